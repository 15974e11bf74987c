/*
 * Shows a horizontal strip of products that share a film's tags, with a link to the full list.
 * newInstance stores the film id, title and tags as arguments. onViewCreated reads them, sets the
 * heading, hides the block, builds the list and asks RelatedProductMoviePresenter for products by
 * tags. The presenter answers with showDataView, which fills and reveals the block, or with
 * showEmptyView. A tap opens MerchandiseDetailActivity for one product, or
 * RelatedMerchandiseActivity for all of them using the stored title and tags.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.BaseRxFragment;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.RelatedProductMovieContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.presenter.RelatedProductMoviePresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.RelatedMerchandiseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of products related to a film by its tags, shown inside the film's info page. It stays
 * hidden until products arrive and hides itself when there are none.
 */
public class RelatedProductMovieFragment extends BaseRxFragment implements RelatedProductMovieContract.View {

    /**
     * These are the argument keys that newInstance writes and onViewCreated reads back.
     */
    public static final String MOVIE_ID = "movie_id";
    public static final String MOVIE_TITLE = "movie_title";
    public static final String MOVIE_TAGS = "movie_tags";

    @BindView(R.id.layout_related_merchandise)
    LinearLayout layoutRelatedMerchandise;
    @BindView(R.id.related_title)
    TextView relatedTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private RelatedProductMoviePresenter presenter;
    private RelatedMerchandiseAdapter adapter;
    private String movieId;
    private String movieTitle;
    private String tags;

    public RelatedProductMovieFragment() {
        // Required empty public constructor
    }

    public static RelatedProductMovieFragment newInstance(String movieId, String movieTitle, String tags) {
        Bundle args = new Bundle();
        args.putString(MOVIE_ID, movieId);
        args.putString(MOVIE_TITLE, movieTitle);
        args.putString(MOVIE_TAGS, tags);
        RelatedProductMovieFragment fragment = new RelatedProductMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_merchandise_related_movie, container, false);
        // The views are bound here so that onViewCreated can use them. onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        movieId = getArguments().getString(MOVIE_ID);
        movieTitle = getArguments().getString(MOVIE_TITLE);
        tags = getArguments().getString(MOVIE_TAGS);
        relatedTitle.setText(getString(R.string.shop_related_title, movieTitle));
        // The block is hidden before loading, so nothing shows until showDataView makes it
        // visible.
        layoutRelatedMerchandise.setVisibility(View.GONE);
        setRecyclerView();
        presenter = new RelatedProductMoviePresenter(new MataRepositoryImpl(), this);
        // Setup order matters: the adapter and listener exist before the request, because
        // showDataView writes into the adapter.
        presenter.getProductList(tags);
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off, so the strip does not join the nested scrolling of the
        // page around it.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RelatedMerchandiseAdapter(new ArrayList<Merchandise>());
        adapter.setListener(new RelatedMerchandiseAdapter.ClickItemMerchandise() {
            @Override
            public void onClickItemMerchandise(Merchandise merchandise) {
                Intent intent = new Intent(getContext(), MerchandiseDetailActivity.class);
                // The whole Merchandise object is passed under ID_PRODUCT, not just an id.
                intent.putExtra(MerchandiseDetailActivity.ID_PRODUCT, merchandise);
                startActivity(intent);
            }

            @Override
            public void onClickMore() {
                // The stored title and tags are passed on, so the full list shows the same heading
                // and filter as the strip.
                RelatedMerchandiseActivity.start(getContext(), movieTitle, tags);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showDataView(List<Merchandise> merchandise) {
        // A full strip of five may have more behind it: the "more" footer opens them all.
        adapter.setNeedMoreShown(merchandise.size() == 5);
        // Example: five products set the footer flag to true and four set it to false. The flag is
        // set before the items are added.
        adapter.addMerchandise(merchandise);
        layoutRelatedMerchandise.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // This hides the whole block, heading included, not just the list.
        layoutRelatedMerchandise.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens here rather than in onDestroy, because the fragment can outlive its
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroyView();
        super.onDestroy();
    }
}
