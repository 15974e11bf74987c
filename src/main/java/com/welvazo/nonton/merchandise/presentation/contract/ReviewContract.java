package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Review;

import java.util.List;

public interface ReviewContract {

    interface View {

        void showErrorMessage(Throwable t);

        /**
         * showAllAddress receives the Review list here. isFirstLoad marks the first page.
         */
        void showAllAddress(List<Review> review, boolean isFirstLoad);

        void showEmptyList(String message);
    }

    interface Presenter {

        void destroyView();

        void getReviewList(String productId);
    }
}
