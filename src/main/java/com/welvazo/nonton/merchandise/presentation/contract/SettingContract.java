package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.List;

public interface SettingContract {

    interface View {

        void deleteSuccess();

        void showErrorMessage(Throwable throwable);

        void showAllAddress(List<ShipAddress> shipAddress, boolean isFirstSearch);

        void showEmptyList(String message);
    }

    interface Presenter {

        void destroyView();

        void getAddressList();

        /**
         * getPickAddress takes an id here, while CheckoutContract passes a status to a method of
         * the same name.
         */
        void getPickAddress(String id);

        void deleteAddress(String id);
    }
}
