/*
 * MVP contract for checkout. The presenter loads the cart detail, couriers, pickup address,
 * shipping cost and voucher checks, then posts the checkout, and the view receives each result
 * through its own callback. The view's InvoiceCheckout is the type that
 * Repository.postCheckoutTransaction emits. Voucher validation is the only flow here whose success
 * hands the view a raw data-layer response.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.InvoiceCheckout;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.List;

public interface CheckoutContract {

    interface View {

        /**
         * Takes a list of Order, while Repository.getListDetailCart emits a PreCheckoutResponse.
         */
        void loadListDetailCart(List<Order> orders);

        void loadCourier(List<Courier> couriers);

        void directPageToPayment(InvoiceCheckout invoiceCheckout);

        void showErrorCheckout(String message);

        void showErrorMessage(String message);

        /**
         * Only a found flag reaches the view, not the address itself.
         */
        void showPickupAddress(boolean isFound);

        /**
         * The cost arrives as a plain int, while Repository.getShippingCost emits a ShippingCost
         * object.
         */
        void showShippingCost(int shippingCost);

        /**
         * All amounts are whole ints: total price, discount, taxes and shipping cost.
         */
        void loadPreCalculateProduct(int totalPrice, int totalDiscount, int totalTaxes, int totalShippingCost);

        void onValidateVoucherCodeError(String message);

        void onValidateVoucherCodeSuccess(VoucherValidationResponse response);
    }

    interface Presenter {

        void destroyView();

        void getListDetailCart();

        void getCourier();

        /**
         * The shipping address id is a String, while the courier and its package are int ids.
         */
        void postCheckout(String shippingAddressId, int courierId, int courierPackageId);

        void getPickAddress(String recipientName);

        /**
         * Same ids as postCheckout, but the address id comes last, matching
         * Repository.getShippingCost.
         */
        void getShippingCost(int courierId, int courierPackageId, String shippingAddressId);

        void validateVoucherCode(String voucherCode);
    }
}
