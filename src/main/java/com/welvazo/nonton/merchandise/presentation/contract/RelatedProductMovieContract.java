/*
 * MVP contract for products related by tags, shown as one list with no load-more flag and no error
 * callback. An empty result has its own callback, which takes no message.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;

import java.util.List;

public interface RelatedProductMovieContract {

    interface View {

        void showDataView(List<Merchandise> merchandise);

        void showEmptyView();
    }

    interface Presenter {

        void destroyView();

        void getProductList(String tags);
    }
}
