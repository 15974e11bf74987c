/*
 * Posts a review with a rating for one product of one order and tells the view whether it
 * succeeded. The PostReview interactor is built from the Repository with all the review values and
 * executed with a DefaultSubscriber; destroyView unsubscribes it if one was made.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.PostReview;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.FeedbackContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;

import retrofit.RetrofitError;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private Repository repository;
    private FeedbackContract.View view;

    private PostReview postReview;

    public FeedbackPresenter(Repository repository, FeedbackContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * The rating is passed on as given; no range check is made here.
     */
    @Override
    public void postFeedback(String orderId, String productId, String text, double rating) {
        postReview = new PostReview(repository, orderId, productId, text, rating);
        postReview.execute(new DefaultSubscriber<Review>() {
            @Override
            public void onError(Throwable e) {
                // HTTP 400 is shown as the order not being complete yet. Other errors go to the
                // view as they are.
                if (e instanceof RetrofitError){
                    RetrofitError error = (RetrofitError) e;
                    if (error.getResponse() != null && error.getResponse().getStatus() == 400){
                        view.showErrorMessage(new Throwable("Order is not yet or not success"));
                    }else{
                        view.showErrorMessage(e);
                    }
                }else{
                    view.showErrorMessage(e);
                }
            }

            @Override
            public void onNext(Review review) {
                // A null Review counts as failure and is shown as "Failed to make review"; a
                // non-null one triggers successPostFeedback.
                if (review != null) {
                    view.successPostFeedback();
                }else{
                    view.showErrorMessage(new Throwable("Failed to make review"));
                }
            }
        });
    }

    @Override
    public void destroyView() {
        if (postReview != null){
            postReview.unsubscribe();
        }
    }
}
