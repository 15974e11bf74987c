package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.InvoiceCheckout;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.List;

public interface CheckoutContract {

    interface View {

        void loadListDetailCart(List<Order> orders);

        void loadCourier(List<Courier> couriers);

        void directPageToPayment(InvoiceCheckout invoiceCheckout);

        /**
         * Checkout failures and other failures are reported through separate callbacks.
         */
        void showErrorCheckout(String message);

        void showErrorMessage(String message);

        void showPickupAddress(boolean isFound);

        void showShippingCost(int shippingCost);

        /**
         * All amounts are whole ints: subtotal, shipping cost, voucher discount and total.
         */
        void loadPreCalculateProduct(int subTotal, int shippingCost, int vourcherDiscount, int totalPrice);

        /**
         * A failed voucher check reports text. A successful one passes the raw response object.
         */
        void onValidateVourcherCodeError(String message);

        void onValidateVoucherCodeSuccess(VoucherValidationResponse response);
    }

    interface Presenter {

        void destroyView();

        void getListDetailCart();

        void getCourier();

        /**
         * pickupAddress is a String, while the payment method and the courier are int ids.
         */
        void postCheckout(String pickupAddress, int paymentMethod, int courier);

        void getPickAddress(String status);

        void getShippingCost(int merchantId, int courierId, String productId);

        void validateVoucherCode(String code);
    }
}
