/*
 * MVP contract for a paged list of products related by tags. getProductList takes only the tags
 * and leaves the limit and skip of Repository.getListProductRelated out of the caller's hands.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

public interface RelatedMerchandiseListContract {

    interface View {

        /**
         * Unlike MerchandiseListContract, this has only showLoadMore and no flagSearch flag.
         */
        void showDataView(List<Merchandise> merchandise, boolean showLoadMore);

        void showErrorMessage(Throwable throwable);

        void showEmptyView(String message);
    }

    interface Presenter {

        void destroyView();

        void getProductList(String tags);
    }
}
