/*
 * Shows one onboarding slide whose title, picture and text come from its arguments. newInstance
 * writes the three values into a Bundle, and onCreateView inflates and binds the views.
 * onActivityCreated then reads the arguments into the views, and onDestroyView unbinds them.
 */
package com.welvazo.nonton.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.nonton.R;

/**
 * One intro slide of the onboarding pager: a picture with a title and a short text.
 */
public class OnboardingFragment extends Fragment {

    /**
     * These Bundle keys are shared by newInstance and onActivityCreated, and both sides must use
     * the same constant.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_CONTENT = "content";

    @BindView(R.id.imgOnboarding)
    ImageView imgOnboarding;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtContent)
    TextView txtContent;

    private Unbinder unbinder;

    /**
     * The values go into the arguments bundle, so the slide survives re-creation.
     */
    public static OnboardingFragment newInstance(String title, int drawableRes, String content) {
        OnboardingFragment f = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_DRAWABLE, drawableRes);
        args.putString(ARG_CONTENT, content);
        // The arguments are set before the fragment is attached, which setArguments requires.
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fragment built with the plain constructor has no arguments, so getArguments returns
        // null and this line throws.
        txtTitle.setText(getArguments().getString(ARG_TITLE));
        imgOnboarding.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        txtContent.setText(getArguments().getString(ARG_CONTENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the three view fields, so the fragment holds no views once
        // its view is destroyed.
        unbinder.unbind();
    }
}
