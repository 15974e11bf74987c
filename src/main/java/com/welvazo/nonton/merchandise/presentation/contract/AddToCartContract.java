/*
 * MVP contract for adding or editing a cart line. Both presenter calls take a whole
 * CartMerchandise, and errors reach the view as text, as a login error or as an alert dialog.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

public interface AddToCartContract {

    interface View {

        void directPageToCartList();

        void showErrorMessage(String message);

        void showErrorLogin();

        void showAlertDialog();
    }

    interface Presenter {

        void destroyView();

        void addProductToCart(CartMerchandise cartMerchandise);

        void editProductCart(CartMerchandise cartMerchandise);
    }
}
