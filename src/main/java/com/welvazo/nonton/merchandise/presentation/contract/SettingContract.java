package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.List;

public interface SettingContract {

    interface View {

        void deleteSuccess();

        void showErrorMessage(Throwable throwable);

        void showAllAddress(List<ShipAddress> shipAddress, boolean showLoadMore);

        void showEmptyList(String message);
    }

    interface Presenter {

        void destroyView();

        void getAddressList();

        /**
         * getPickAddress takes a recipient name here, as does the method of the same name in
         * CheckoutContract.
         */
        void getPickAddress(String recipientName);

        void deleteAddress(String addressId);
    }
}
