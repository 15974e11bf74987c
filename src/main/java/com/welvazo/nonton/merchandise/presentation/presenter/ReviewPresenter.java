/*
 * Pages through a product's reviews ten at a time, handing each page to the view with a flag for
 * whether more may follow. skip is shared across calls and read when GetReviewList is built, so
 * onNext's update steers the next request. skip is not tied to productId, so a different product
 * continues from the current skip.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetReviewList;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.ReviewContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;

import java.util.ArrayList;
import java.util.List;

public class ReviewPresenter implements ReviewContract.Presenter {

    private Repository repository;
    private GetReviewList getReviewList;
    private ReviewContract.View view;
    private int skip = 0;
    /**
     * Page size; a page of exactly this many reviews counts as full.
     */
    private int limit = 10;

    public ReviewPresenter(Repository repository, ReviewContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getReviewList(String productId) {
        getReviewList = new GetReviewList(repository, productId, skip, limit);
        getReviewList.execute(new DefaultSubscriber<List<Review>>() {
            @Override
            public void onError(Throwable e) {
                // The error goes to the view as is, without printing a stack trace.
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<Review> reviews) {
                if (!reviews.isEmpty()) {
                    // A full page advances skip by 10 (0, 10, 20), while a short page resets it to
                    // 0. Results are delivered through showAllReview.
                    if (reviews.size() == limit) {
                        skip = skip + limit;
                        view.showAllReview(reviews, true);
                    } else {
                        skip = 0;
                        view.showAllReview(reviews, false);
                    }
                } else {
                    if (reviews != null && reviews.isEmpty()) {
                        // With exactly 20 reviews the call at skip 20 is empty; skip > 0 turns it
                        // into an empty page with false instead of the empty-list message.
                        if (skip > 0) {
                            skip = 0;
                            view.showAllReview(new ArrayList<Review>(), false);
                        } else {
                            view.showEmptyList("Empty list");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void destroyView() {
        if (getReviewList != null)
            getReviewList.unsubscribe();
    }
}
