/*
 * Data-access boundary for the merchandise feature. Every method returns an RxJava 1 Observable,
 * and use cases in this package such as PostComplaint and PostReview return these observables from
 * buildUseCaseObservable. It covers the catalog, promos, cart, checkout and payment, orders and
 * tracking, shipping addresses and regions, complaints, reviews and vouchers. Paged calls differ
 * in argument order: some take limit before skip and others skip before limit, so check each
 * signature. Region lookups nest by id: country, then province, then city.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.data.response.PreCheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.presentation.modelview.BalanceCreditMata2;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.City;
import com.welvazo.nonton.merchandise.presentation.modelview.ComplaintChat;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.District;
import com.welvazo.nonton.merchandise.presentation.modelview.Invoice;
import com.welvazo.nonton.merchandise.presentation.modelview.InvoiceCheckout;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.modelview.Province;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.modelview.ShippingCost;
import com.welvazo.nonton.merchandise.presentation.modelview.TraceOrder;

import java.util.List;

import rx.Observable;

public interface Repository {

    Observable<TraceOrder> getTraceOrder(String orderId);

    Observable<List<Courier>> getCourierList();

    Observable<List<ProductCategory>> getProductCategory();

    /**
     * Paged with skip before limit, the reverse of getListProductMerchandise below.
     */
    Observable<List<Promo>> getPromoList(int skip, int limit);

    Observable<Promo> getPromoDetail(String promoId);

    /**
     * Limit comes before skip here, so a first page of 10 items is requested as (10, 0).
     */
    Observable<List<Merchandise>> getListProductMerchandise(int limit, int skip);

    Observable<Merchandise> getProductDetail(String productId);

    /**
     * tags selects the related products, and paging is limit then skip, as in
     * getListProductMerchandise.
     */
    Observable<List<Merchandise>> getListProductRelated(String tags, int limit, int skip);

    /**
     * Sends a whole CartMerchandise and is typed to emit one back; editCartMerchandise has the
     * same shape.
     */
    Observable<CartMerchandise> addToCart(CartMerchandise cartMerchandise);

    Observable<CartMerchandise> editCartMerchandise(CartMerchandise cartMerchandise);

    /**
     * Limit then skip, like getListProductMerchandise.
     */
    Observable<List<CartMerchandise>> getListCart(int limit, int skip);

    /**
     * Emits the data-layer PreCheckoutResponse itself rather than a presentation model.
     */
    Observable<PreCheckoutResponse> getListDetailCart();

    /**
     * Skip then limit, the reverse of getListCart.
     */
    Observable<List<Order>> getListTransaction(int skip, int limit);

    Observable<Order> getTransaction(String orderId);

    /**
     * Keyed by invoice id, while confirmShipping and confirmSuccess take an order id.
     */
    Observable<Boolean> cancelOrder(String invoiceId);

    Observable<Boolean> confirmShipping(String orderId);

    Observable<Boolean> confirmSuccess(String orderId);

    /**
     * Limit then skip.
     */
    Observable<List<ShipAddress>> getAllAddress(int limit, int skip);

    /**
     * Region ids travel beside shipAddress in the order country, province, city, district.
     * editAddress uses the same order after the id.
     */
    Observable<ShipAddress> postAddAddress(ShipAddress shipAddress, int countryId, int provinceId, int cityId, int districtId);

    Observable<Boolean> deleteAddress(String addressId);

    /**
     * Filtered by recipient name and not paged.
     */
    Observable<List<ShipAddress>> getAllPickupAddress(String recipientName);

    Observable<ShipAddress> editAddress(String addressId, ShipAddress shipAddress, int countryId,
                                        int provinceId, int cityId, int districtId);

    /**
     * The province list needs only the country; cities and districts also need the ids of the
     * levels above them.
     */
    Observable<List<Province>> getAllProvince(int countryId);

    /**
     * Like getAllDistrict, getAllCity takes the country before the province.
     */
    Observable<List<City>> getAllCity(int countryId, int provinceId);

    Observable<List<District>> getAllDistrict(int countryId, int provinceId, int cityId);

    /**
     * The address id comes last here, while postCheckoutTransaction takes it first.
     */
    Observable<ShippingCost> getShippingCost(int courierId, int courierPackageId, String shippingAddressId);

    /**
     * Keyed by product id, not by a cart line id.
     */
    Observable<Boolean> deleteCart(String productId);

    /**
     * Emits a String rather than a ComplaintChat; postReplyComplaint does the same.
     */
    Observable<String> postComplaint(String productId, String orderId, int merchantId, String subject, String message);

    /**
     * Takes no filter and no paging, unlike getComplaint, which selects one complaint by id.
     */
    Observable<List<ComplaintChat>> getAllComplaints();

    Observable<ComplaintChat> getComplaint(String complaintId);

    Observable<String> postReplyComplaint(String complaintId, String message);

    /**
     * The address id is a String, but the courier and package ids are ints.
     */
    Observable<InvoiceCheckout> postCheckoutTransaction(String shippingAddressId, int courierId, int courierPackageId);

    /**
     * The pin travels as a String next to the invoice id.
     */
    Observable<Boolean> payWithMata2Credit(String invoiceId, String pin);

    Observable<Invoice> getInvoiceDetail(String invoiceId);

    Observable<BalanceCreditMata2> getBalanceCreditMata2();

    /**
     * The category id, search text, tags and promo id are passed as Strings.
     */
    Observable<List<Merchandise>> getFilterListProduct(String categoryId, String querySearch, String tags,
                                                       String promoId, int limit, int skip);

    /**
     * The rating is a double here. The review list is paged by skip then limit, like the
     * transaction list.
     */
    Observable<Review> postReview(String orderId, String productId, String text, double rating);

    /**
     * Emits the data-layer VoucherValidationResponse itself rather than a presentation model.
     */
    Observable<VoucherValidationResponse> validateVoucherCode(String voucherCode);

    Observable<List<Review>> getReviewList(String productId, int skip, int limit);
}
