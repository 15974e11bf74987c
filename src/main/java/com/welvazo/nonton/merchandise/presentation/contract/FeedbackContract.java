/*
 * MVP contract for posting a product review. postFeedback takes the same four values, in the same
 * order, as the PostReview constructor after the repository.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

public interface FeedbackContract {

    interface View {

        void showErrorMessage(Throwable throwable);

        void successPostFeedback();
    }

    interface Presenter {

        void destroyView();

        void postFeedback(String orderId, String productId,
                          String text, double rating);
    }
}
