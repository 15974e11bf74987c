/*
 * Shows one product's name and rating above a list of its reviews that grows page by page.
 * onCreate reads the product from the intent, fills the header, builds the list with an
 * endless-scroll listener and then asks ReviewPresenter for the first page. The presenter answers
 * through showAllReview, showErrorMessage or showEmptyList. The loadMore flag, set from each page,
 * gates the scroll listener's further requests, and the adapter's item count decides whether a
 * failure replaces the screen or only shows a toast.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.ReviewContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;
import com.welvazo.nonton.merchandise.presentation.presenter.ReviewPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.EndlessScrollLinearLayoutListener;
import com.welvazo.nonton.merchandise.presentation.view.adapter.ReviewListAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews of one product, page by page, under the product's name and rating. Needs the
 * product under the extra "Merchandise".
 */
public class ReviewProductActivity extends BaseAppCompatActivity implements ReviewContract.View {

    public static final String EXTRA_MERCHANDISE = "Merchandise";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rate)
    TextView ratingText;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ReviewPresenter presenter;
    private ReviewListAdapter adapter;
    private Merchandise merchandise;
    /**
     * hasNextPage of the last page; the endless-scroll listener asks for more only while it is true.
     */
    private boolean loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, because setProductInfo and every review request read merchandise
        // without a null check.
        merchandise = getIntent().getParcelableExtra(EXTRA_MERCHANDISE);
        setToolbar();
        setProductInfo();
        // The adapter must exist before initPresenter asks for the first page, since that answer
        // goes straight into adapter.
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_review;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is not null here because setSupportActionBar was just given the
            // toolbar. The built-in title is hidden and titleToolbar carries the text instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_review_title));
        }
    }

    private void setProductInfo() {
        productName.setText(merchandise.getName());
        ratingBar.setRating(merchandise.getRatings());
        // The summary string is formatted with the rating and then the review count. For example,
        // a product rated 4.5 with 12 reviews passes 4.5 and then 12.
        ratingText.setText(getString(R.string.shop_review_summary, merchandise.getRatings(), merchandise.getReviewCount()));
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReviewListAdapter(new ArrayList<Review>());
        recyclerView.addOnScrollListener(new EndlessScrollLinearLayoutListener(layoutManager, 3) {
            @Override
            public void onLoadMore() {
                // loadMore is false until the first page arrives, so scrolling before then starts
                // no request. No page number is passed, so which page comes next is left to the
                // presenter.
                if (loadMore) {
                    presenter.getReviewList(merchandise.getId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new ReviewPresenter(new MataRepositoryImpl(), this);
        // The loading state shows until the presenter answers with content, an error or an empty
        // list.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getReviewList(merchandise.getId());
    }

    @Override
    public void showAllReview(List<Review> review, boolean showLoadMore) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        adapter.addReviewList(review);
        // loadMore takes the newest page's flag, so a page with showLoadMore false stops further
        // scroll requests.
        loadMore = showLoadMore;
    }

    @Override
    public void showErrorMessage(Throwable t) {
        // A failed later page keeps the reviews already shown.
        if (adapter.getItemCount() == 0) {
            ErrorHandler.handleRxError(getApplicationContext(), multiStateView, t, null);
        } else {
            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmptyList(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // Retry shows loading again and repeats the same request, leaving loadMore as it was.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getReviewList(merchandise.getId());
    }

    @Override
    protected void onDestroy() {
        // The presenter is told the view is going before the base class tears the activity down.
        presenter.destroyView();
        super.onDestroy();
    }
}
