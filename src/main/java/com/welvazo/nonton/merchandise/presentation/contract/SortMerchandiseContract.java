/*
 * MVP contract for picking a product category. The presenter loads the categories with no
 * arguments, and the view gets the list, an error or an empty-list message.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;

import java.util.List;

public interface SortMerchandiseContract {

    interface View {

        void loadListProductCategory(List<ProductCategory> productCategory);

        void showErrorMessage(Throwable throwable);

        void showEmptyList(String message);
    }

    interface Presenter {

        void destroyView();

        void getProductCategoryList();
    }
}
