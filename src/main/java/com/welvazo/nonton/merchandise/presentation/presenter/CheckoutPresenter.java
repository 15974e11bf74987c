/*
 * Drives a checkout screen: it loads the courier list and the cart's pre-checkout orders and
 * totals, prices shipping for a chosen courier package and address, validates a voucher code,
 * checks for pickup addresses and posts the checkout. Every request builds a domain interactor
 * from the shared Repository, stores it in a field and executes it with a DefaultSubscriber that
 * turns the result into a view call. Errors take different paths per request: showErrorMessage,
 * showErrorCheckout, onValidateVoucherCodeError, or only a printed stack trace. destroyView
 * unsubscribes the courier, cart, shipping, checkout and pickup requests.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.data.response.PreCheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.domain.GetAllPickupAddress;
import com.welvazo.nonton.merchandise.domain.GetCourierList;
import com.welvazo.nonton.merchandise.domain.GetListDetailCart;
import com.welvazo.nonton.merchandise.domain.GetShippingCost;
import com.welvazo.nonton.merchandise.domain.GetValidatedVoucherCode;
import com.welvazo.nonton.merchandise.domain.PostCheckout;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.CheckoutContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.InvoiceCheckout;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.modelview.ShippingCost;

import java.util.List;

public class CheckoutPresenter implements CheckoutContract.Presenter {

    private Repository repository;
    private CheckoutContract.View view;

    /**
     * Each field keeps only the latest interactor of its kind; a newer call overwrites it.
     */
    private GetCourierList getCourierList;
    private GetShippingCost getShippingCost;
    private PostCheckout postCheckout;
    private GetListDetailCart getListDetailCart;
    private GetValidatedVoucherCode getValidatedVoucherCode;
    private GetAllPickupAddress getAllPickupAddress;

    public CheckoutPresenter(Repository repository, CheckoutContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * An empty courier list is reported as the message "Empty List" rather than loaded; errors
     * pass the exception's own message to the view.
     */
    @Override
    public void getCourier() {
        getCourierList = new GetCourierList(repository);
        getCourierList.execute(new DefaultSubscriber<List<Courier>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e.getMessage());
            }

            @Override
            public void onNext(List<Courier> couriers) {
                if (couriers.size() > 0)
                    view.loadCourier(couriers);
                else
                    view.showErrorMessage("Empty List");
            }
        });
    }

    @Override
    public void getListDetailCart() {
        getListDetailCart = new GetListDetailCart(repository);
        getListDetailCart.execute(new DefaultSubscriber<PreCheckoutResponse>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e.getMessage());
            }

            // The orders list decides the case: with orders, the view gets them and then the four
            // totals in the order net total, discount, taxes, shipping cost; with none, only
            // "Empty List" is shown and the totals are not sent.
            @Override
            public void onNext(PreCheckoutResponse preCheckoutResponse) {
                if (preCheckoutResponse.getOrders().size() > 0) {
                    view.loadListDetailCart(preCheckoutResponse.getOrders());
                    view.loadPreCalculateProduct(preCheckoutResponse.getNetTotal(), preCheckoutResponse.getTotalDiscount()
                            , preCheckoutResponse.getTotalTaxes(), preCheckoutResponse.getTotalShippingCost());
                }else {
                    view.showErrorMessage("Empty List");
                }
            }
        });
    }

    @Override
    public void getShippingCost(int courierId, int courierPackageId,String shippingAddressId) {
        // Only the newest cost counts: the request it replaces is unsubscribed.
        if (getShippingCost != null) {
            getShippingCost.unsubscribe();
        }
        getShippingCost = new GetShippingCost(repository, courierId, courierPackageId,shippingAddressId);
        getShippingCost.execute(new DefaultSubscriber<ShippingCost>() {
            // The exception is neither shown nor printed; the view gets a fixed retry message
            // instead.
            @Override
            public void onError(Throwable e) {
                view.showErrorCheckout("Failed get shipping cost, try again please");
            }
            @Override
            public void onNext(ShippingCost shippingCost) {
                // A null cost shows as 0, so on success the view always receives a number.
                if (shippingCost != null)
                    view.showShippingCost(shippingCost.getTotalShippingCost());
                else
                    view.showShippingCost(0);
            }
        });
    }

    /**
     * Sends the chosen address and courier package; a non-null invoice moves the view to payment,
     * and errors show their own message through showErrorCheckout.
     */
    @Override
    public void postCheckout(String shippingAddressId, int courierId, int courierPackageId) {
        postCheckout = new PostCheckout(repository, shippingAddressId, courierId, courierPackageId);
        postCheckout.execute(new DefaultSubscriber<InvoiceCheckout>() {
            @Override
            public void onError(Throwable e) {
                view.showErrorCheckout(e.getMessage());
            }
            @Override
            public void onNext(InvoiceCheckout invoiceCheckout) {
                if (invoiceCheckout != null)
                    view.directPageToPayment(invoiceCheckout);
            }
        });
    }

    /**
     * Looks up pickup addresses for a recipient name and tells the view only whether at least one
     * exists, as a boolean; the list itself is not passed on, and an error is only printed.
     */
    @Override
    public void getPickAddress(String recipientName) {
        getAllPickupAddress = new GetAllPickupAddress(repository, recipientName);
        getAllPickupAddress.execute(new DefaultSubscriber<List<ShipAddress>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<ShipAddress> shipAddresses) {
                view.showPickupAddress(!shipAddresses.isEmpty());
            }
        });
    }

    @Override
    public void destroyView() {
        if (getCourierList != null) {
            getCourierList.unsubscribe();
        }
        if (getShippingCost != null) {
            getShippingCost.unsubscribe();
        }
        if (postCheckout != null) {
            postCheckout.unsubscribe();
        }
        if (getListDetailCart != null) {
            getListDetailCart.unsubscribe();
        }
        if (getAllPickupAddress != null){
            getAllPickupAddress.unsubscribe();
        }
    }

    /**
     * Each call creates a new validation request. The base DefaultSubscriber handling runs first
     * in both callbacks, then the view gets either the whole VoucherValidationResponse or the
     * fixed text "Voucher is invalid", whatever the error was.
     */
    @Override
    public void validateVoucherCode(String voucherCode) {
        getValidatedVoucherCode = new GetValidatedVoucherCode(repository, voucherCode);
        getValidatedVoucherCode.execute(new DefaultSubscriber<VoucherValidationResponse>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onValidateVoucherCodeError("Voucher is invalid");
            }

            @Override
            public void onNext(VoucherValidationResponse voucherValidationResponse) {
                super.onNext(voucherValidationResponse);
                view.onValidateVoucherCodeSuccess(voucherValidationResponse);
            }
        });
    }
}
