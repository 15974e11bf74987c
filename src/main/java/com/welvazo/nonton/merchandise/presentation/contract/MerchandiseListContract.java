/*
 * MVP contract for the product list. getProductList loads without filters, and
 * getFilterListProduct takes the category, search text, tags and promo id.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

public interface MerchandiseListContract {

    interface View {

        void showDataView(List<Merchandise> merchandise, boolean showLoadMore, boolean flagSearch);

        void showErrorMessage(Throwable throwable);

        void showEmptyView(String message);
    }

    interface Presenter {

        void destroyView();

        void getProductList();

        /**
         * Takes the filter Strings of Repository.getFilterListProduct without limit and skip, so
         * paging does not come from the caller.
         */
        void getFilterListProduct(String categoryId, String querySearch,
                                  String tags, String promoId);

        void refreshPaginationCounter();
    }
}
