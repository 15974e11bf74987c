/*
 * Counts the items in the cart by fetching it one page at a time and reports the running total to
 * the view after each page. The paging state lives in the limit, offset and count fields, which
 * the recursive calls share.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetListCart;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.MainActivityContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import java.util.List;

public class MainActivityPresenter implements MainActivityContract.Presenter {

    private Repository repository;
    private MainActivityContract.View view;

    private GetListCart getListCart;

    /**
     * Page size; a page of exactly this size means another page may follow.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Running total; getCountList only adds to it, and resetCount is the only way to set it back.
     */
    private int count = 0;

    public MainActivityPresenter(Repository repository, MainActivityContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    public void resetCount(int count){
        this.count = count;
    }

    @Override
    public void getCountList() {
        // Each page replaces getListCart, so destroyView stops only the latest page request.
        getListCart = new GetListCart(repository, limit, offset);
        getListCart.execute(new DefaultSubscriber<List<CartMerchandise>>() {
            @Override
            public void onError(Throwable e) {
                // A recount starts again from the first page.
                offset = 0;
                e.printStackTrace();
                view.showErrorMessage(e.getMessage());
            }

            @Override
            public void onNext(List<CartMerchandise> cartMerchandises) {
                // Example with 23 items: pages of 10, 10 and 3 give loadCountList(10), (20) and
                // (23), with offset back at 0. With exactly 20 items, a third, empty page ends the
                // count at 20. The view call comes after the next page is requested, so partial
                // totals are shown along the way.
                if (cartMerchandises.size() == limit){
                    offset = offset + limit;
                    count = count + cartMerchandises.size();
                    getCountList();
                }else {
                    offset = 0;
                    count = count + cartMerchandises.size();
                }
                view.loadCountList(count);
            }
        });
    }

    @Override
    public void destroyView() {
        if (getListCart != null){
            getListCart.unsubscribe();
        }
    }
}
