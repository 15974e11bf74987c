/*
 * Fetches the product category list for the sort screen and passes the result to the view. Each
 * call to getProductCategoryList builds a fresh GetProductCategory on the shared repository and
 * keeps it in a field, so destroyView can unsubscribe the latest request.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetProductCategory;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.SortMerchandiseContract;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;

import java.util.List;

public class SortMerchandisePresenter implements SortMerchandiseContract.Presenter {

    private Repository repository;
    private SortMerchandiseContract.View view;
    private GetProductCategory getProductCategory;

    public SortMerchandisePresenter(Repository repository, SortMerchandiseContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getProductCategoryList() {
        // A new interactor replaces the field on every call, so destroyView only unsubscribes the
        // most recent request.
        getProductCategory = new GetProductCategory(repository);
        getProductCategory.execute(new DefaultSubscriber<List<ProductCategory>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<ProductCategory> productCategoryList) {
                // A list of size 0 goes to showEmptyList instead of loadListProductCategory.
                if (productCategoryList.size() > 0)
                    view.loadListProductCategory(productCategoryList);
                else
                    view.showEmptyList("Empty list");
            }
        });
    }


    @Override
    public void destroyView() {
        // Null when destroyView runs before any request was made.
        if (getProductCategory != null)
            getProductCategory.unsubscribe();
    }
}
