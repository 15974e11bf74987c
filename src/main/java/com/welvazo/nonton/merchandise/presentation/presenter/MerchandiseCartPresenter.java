/*
 * Loads the cart ten items at a time and removes single products, passing every outcome to the
 * view. Each list call builds a GetListCart from the current offset, and its onNext either
 * advances offset or sets it back to 0. Repeated calls therefore walk through the pages and then
 * start over. Deleting leaves offset untouched.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.DeleteProductCart;
import com.welvazo.nonton.merchandise.domain.GetListCart;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.MerchandiseCartContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseCartPresenter implements MerchandiseCartContract.Presenter {

    private Repository repository;
    private GetListCart getListCart;
    private MerchandiseCartContract.View view;
    private DeleteProductCart deleteProductCart;

    private int limit = 10;
    /**
     * Read when GetListCart is built, so onNext's change applies to the next call.
     */
    private int offset = 0;

    public MerchandiseCartPresenter(Repository repository, MerchandiseCartContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getCartMerchandiseList() {
        getListCart = new GetListCart(repository, limit, offset);
        getListCart.execute(new DefaultSubscriber<List<CartMerchandise>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<CartMerchandise> cartMerchandises) {
                if (!cartMerchandises.isEmpty()) {
                    // Example with 23 items: offsets 0 and 10 each return 10 and pass true; offset
                    // 20 returns 3, resets to 0 and passes false.
                    if (cartMerchandises.size() == limit) {
                        offset = offset + limit;
                        view.showDataView(cartMerchandises, true);
                    } else {
                        offset = 0;
                        view.showDataView(cartMerchandises, false);
                    }
                } else {
                    if (cartMerchandises != null && cartMerchandises.isEmpty()) {
                        // With exactly 20 items the call at offset 20 returns nothing; offset > 0
                        // means pages were already shown, so an empty list with false ends paging
                        // rather than the empty-cart message.
                        if (offset > 0) {
                            offset = 0;
                            view.showDataView(new ArrayList<CartMerchandise>(), false);
                        } else {
                            view.showEmptyList("Empty list");
                        }

                    }
                }

            }
        });
    }

    @Override
    public void deleteProductCart(final CartMerchandise cartMerchandise) {
        deleteProductCart = new DeleteProductCart(repository, cartMerchandise.getProductId());
        deleteProductCart.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(Boolean isDeleted) {
                // Runs for either Boolean value and hands back the same CartMerchandise that was
                // passed in.
                view.deleteProductSuccess(cartMerchandise);
            }
        });
    }

    @Override
    public void destroyView() {
        if (getListCart != null)
            getListCart.unsubscribe();
        if (deleteProductCart != null)
            deleteProductCart.unsubscribe();
    }
}
