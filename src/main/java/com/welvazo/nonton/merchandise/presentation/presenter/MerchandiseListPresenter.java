/*
 * Pages through products ten at a time and passes each page to the view. The products are either
 * unfiltered or filtered by category, search text, tags and promo. Both paths share one offset, so
 * switching between them continues from the current offset until refreshPaginationCounter resets
 * it.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import android.text.TextUtils;

import com.welvazo.nonton.merchandise.domain.GetFilterListProducts;
import com.welvazo.nonton.merchandise.domain.GetListProduct;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.MerchandiseListContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

import timber.log.Timber;

public class MerchandiseListPresenter implements MerchandiseListContract.Presenter {

    private Repository repository;
    private MerchandiseListContract.View view;
    private GetListProduct getListProduct;
    private GetFilterListProducts getFilterListProducts;
    private int limit = 10;
    private int offset = 0;

    public MerchandiseListPresenter(Repository repository, MerchandiseListContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getProductList() {
        // The unfiltered interactor is created once and reused; limit and offset are set on it
        // before every execute.
        if (getListProduct == null)
            getListProduct = new GetListProduct(repository);
        getListProduct.setLimit(limit);
        getListProduct.setOffset(offset);
        getListProduct.execute(getDefaultSubscriber(false));
    }

    @Override
    public void getFilterListProduct(String categoryId,String querySearch, String tags, String promoId) {
        getFilterListProducts = new GetFilterListProducts(repository, categoryId, querySearch);
        // Commas become pipes before trimming, e.g. "shirt,cap" becomes "shirt|cap"; null or empty
        // tags and promoId are not set at all.
        if (!TextUtils.isEmpty(tags))
            getFilterListProducts.setTags(tags.replace(",", "|").trim());
        if (!TextUtils.isEmpty(promoId))
            getFilterListProducts.setPromoId(promoId);
        getFilterListProducts.setLimit(limit);
        getFilterListProducts.setOffset(offset);
        getFilterListProducts.execute(getDefaultSubscriber(true));
    }

    /**
     * false for the plain list, true for the filtered one; passed unchanged to every showDataView
     * call.
     */
    private DefaultSubscriber<List<Merchandise>> getDefaultSubscriber(final boolean flagSearch) {
        return new DefaultSubscriber<List<Merchandise>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<Merchandise> merchandises) {
                Timber.d(String.valueOf(offset));
                if (!merchandises.isEmpty()) {
                    // A full page of 10 moves offset on by 10 and passes true; a shorter page sets
                    // offset to 0 and passes false.
                    if (merchandises.size() == limit) {
                        offset = offset + limit;
                        view.showDataView(merchandises, true, flagSearch);
                    } else {
                        offset = 0;
                        view.showDataView(merchandises, false, flagSearch);
                    }
                } else {
                    if (merchandises != null && merchandises.isEmpty()) {
                        // An empty page after a full one (offset > 0) resets offset and passes the
                        // empty list with false; only an empty first page reaches showEmptyView.
                        if (offset > 0) {
                            offset = 0;
                            view.showDataView(merchandises, false, flagSearch);
                        } else view.showEmptyView("Empty list");
                    }
                }
            }
        };
    }

    @Override
    public void destroyView() {
        if (getListProduct != null)
            getListProduct.unsubscribe();
        if (getFilterListProducts != null)
            getFilterListProducts.unsubscribe();
    }

    @Override
    public void refreshPaginationCounter() {
        // limit is never changed elsewhere, so in effect this starts paging again from offset 0.
        limit = 10;
        offset = 0;
    }
}
