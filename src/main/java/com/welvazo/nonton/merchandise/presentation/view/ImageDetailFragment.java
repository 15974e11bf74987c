/*
 * Shows one product image in a fragment. newInstance stores an ImagesMerchandise parcelable in the
 * arguments. onCreateView inflates the layout and binds imageDetail. onViewCreated reads the
 * arguments back, builds a URL from the standard image file name and has Glide load it over a
 * placeholder. onDestroyView releases the bindings before the parent's teardown.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.BaseRxFragment;
import com.welvazo.nonton.merchandise.presentation.modelview.ImagesMerchandise;
import com.bumptech.glide.Glide;

/**
 * One page of the product image pager: the image, loaded with Glide.
 */
public class ImageDetailFragment extends BaseRxFragment {

    /**
     * This is the argument key that newInstance writes the ImagesMerchandise under and that
     * onViewCreated reads it from.
     */
    public static final String IMAGE = "image";

    @BindView(R.id.image_detail)
    ImageView imageDetail;

    private Unbinder unbinder;

    public ImageDetailFragment() {
        // Required empty public constructor
    }

    public static ImageDetailFragment newInstance(ImagesMerchandise imagesMerchandise) {
        Bundle args = new Bundle();
        args.putParcelable(IMAGE, imagesMerchandise);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_merchandise_image_detail, container, false);
        // The unbinder is kept so that onDestroyView can clear imageDetail. Binding happens here,
        // before onViewCreated uses the view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on the arguments that newInstance sets. A fragment made with the bare
        // constructor has none.
        ImagesMerchandise imagesMerchandise = getArguments().getParcelable(IMAGE);
        String urlImage = "";
        // Without a file name Glide gets an empty URL and keeps the placeholder.
        if (imagesMerchandise != null && imagesMerchandise.getImageStandart() != null) {
            urlImage = "https://cdn.example/shop/assets/products/" + imagesMerchandise.getImageStandart();
        }
        // Glide.with(this) ties the request to the fragment's lifecycle, so loading stops along
        // with the fragment.
        Glide.with(this)
                .load(urlImage)
                .placeholder(R.drawable.placeholder_movie_square)
                .into(imageDetail);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
