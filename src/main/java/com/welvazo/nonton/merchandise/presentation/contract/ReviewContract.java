/*
 * MVP contract for a product's review list. getReviewList takes only the product id, so the skip
 * and limit of Repository.getReviewList do not come from the caller.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Review;

import java.util.List;

public interface ReviewContract {

    interface View {

        void showErrorMessage(Throwable t);

        /**
         * showLoadMore tells the view whether a further page may follow.
         */
        void showAllReview(List<Review> review, boolean showLoadMore);

        void showEmptyList(String message);
    }

    interface Presenter {

        void destroyView();

        void getReviewList(String productId);
    }
}
