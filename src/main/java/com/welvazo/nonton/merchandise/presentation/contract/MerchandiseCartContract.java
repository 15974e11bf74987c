package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import java.util.List;

public interface MerchandiseCartContract {

    interface View {

        /**
         * showLoadMore tells the view whether a further page may follow.
         */
        void showDataView(List<CartMerchandise> cartMerchandise, boolean showLoadMore);

        void showErrorMessage(Throwable throwable);

        void showEmptyList(String message);

        /**
         * Called when the server has answered the delete of this cart line.
         */
        void deleteProductSuccess(CartMerchandise cartMerchandise);
    }

    interface Presenter {

        void destroyView();

        void getCartMerchandiseList();

        void deleteProductCart(CartMerchandise cartMerchandise);
    }
}
