/*
 * Adds a product to the signed-in user's cart or updates a cart line, and reports the result to
 * the view. The user id is read from the MonggoSession credential once, in the constructor, and
 * gates only addProductToCart. Each request builds a domain interactor from the Repository, keeps
 * it in a field and executes it with a DefaultSubscriber; destroyView unsubscribes whichever of
 * the two exist.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.merchandise.domain.AddToCartMerchandise;
import com.welvazo.nonton.merchandise.domain.EditCartMerchandise;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.AddToCartContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import retrofit.RetrofitError;

public class AddToCartPresenter implements AddToCartContract.Presenter {

    private Repository repository;
    private AddToCartContract.View view;

    private AddToCartMerchandise addToCartMerchandise;
    private EditCartMerchandise editCartMerchandise;
    /**
     * Set only in the constructor, and only when a credential exists at that moment; while it is
     * null, addProductToCart shows the login error instead of sending anything.
     */
    private String userId;

    public AddToCartPresenter(Repository repository, AddToCartContract.View view) {
        this.repository = repository;
        this.view = view;
        if (MonggoSession.getSession().getCurrentCredential() != null){
            this.userId = MonggoSession.getSession().getCurrentCredential().getOid();
        }

    }

    /**
     * Only the presence of userId is checked; the id itself is not passed on, since the interactor
     * gets just the repository and the cart item.
     */
    @Override
    public void addProductToCart(CartMerchandise cartMerchandise) {
        if (userId != null){
            addToCartMerchandise = new AddToCartMerchandise(repository, cartMerchandise);
            addToCartMerchandise.execute(new DefaultSubscriber<CartMerchandise>() {
                @Override
                public void onError(Throwable e) {
                    // A RetrofitError with an HTTP 400 response is shown as out of stock; any
                    // other failure gets a generic message.
                    if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() != null
                            && ((RetrofitError) e).getResponse().getStatus() == 400){
                        view.showErrorMessage("No stock available");
                    }else{
                        e.printStackTrace();
                        view.showErrorMessage("Failed add cart");
                    }
                }

                @Override
                public void onNext(CartMerchandise cartMerchandiseNew) {
                    // A null result counts as a failure and shows the same message as a non-400
                    // error.
                    if (cartMerchandiseNew != null){
                        view.showAlertDialog();
                    }else{
                        view.showErrorMessage("Failed add cart");
                    }
                }
            });
        }else{
            view.showErrorLogin();
        }
    }

    /**
     * On success the view moves to the cart list; an error and a null result both show "Failed
     * Update product".
     */
    @Override
    public void editProductCart(CartMerchandise cartMerchandise) {
        editCartMerchandise = new EditCartMerchandise(repository, cartMerchandise);
        editCartMerchandise.execute(new DefaultSubscriber<CartMerchandise>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage("Failed Update product");
            }

            @Override
            public void onNext(CartMerchandise cartMerchandiseNew) {
                if (cartMerchandiseNew != null)
                    view.directPageToCartList();
                else
                    view.showErrorMessage("Failed Update product");
            }
        });
    }

    /**
     * Null fields are requests that were never made, so they are skipped.
     */
    @Override
    public void destroyView() {
        if (addToCartMerchandise != null) {
            addToCartMerchandise.unsubscribe();
        }
        if (editCartMerchandise != null) {
            editCartMerchandise.unsubscribe();
        }
    }
}
