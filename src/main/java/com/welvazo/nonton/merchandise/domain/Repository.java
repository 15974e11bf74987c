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

/**
 * Data source for the merchandise feature. Every operation returns an RxJava Observable, which the
 * use cases hand back from buildUseCaseObservable.
 */
public interface Repository {

    Observable<TraceOrder> getTraceOrder(String trackingNumber);

    Observable<List<Courier>> getCourierList();

    Observable<List<ProductCategory>> getProductCategory();

    Observable<List<Promo>> getPromoList(int page, int size);

    Observable<Promo> getPromoDetail(String promoId);

    Observable<List<Merchandise>> getListProductMerchandise(int page, int size);

    Observable<Merchandise> getProductDetail(String productId);

    Observable<List<Merchandise>> getListProductRelated(String productId, int page, int size);

    Observable<CartMerchandise> addToCart(CartMerchandise cartMerchandise);

    Observable<CartMerchandise> editCartMerchandise(CartMerchandise cartMerchandise);

    Observable<List<CartMerchandise>> getListCart(int page, int size);

    Observable<PreCheckoutResponse> getListDetailCart();

    Observable<List<Order>> getListTransaction(int page, int size);

    Observable<Order> getTransaction(String orderId);

    Observable<Boolean> cancelOrder(String orderId);

    Observable<Boolean> confirmShipping(String orderId);

    Observable<Boolean> confirmSuccess(String orderId);

    Observable<List<ShipAddress>> getAllAddress(int page, int size);

    /**
     * Region ids travel beside shipAddress in the order country, province, city, district.
     * editAddress uses the same order after the id.
     */
    Observable<ShipAddress> postAddAddress(ShipAddress shipAddress, int country_id, int province_id, int city_id, int district_id);

    Observable<Boolean> deleteAddress(String addressId);

    Observable<List<ShipAddress>> getAllPickupAddress(String status);

    Observable<ShipAddress> editAddress(String id, ShipAddress shipAddress, int country_id,
                                        int province_id, int city_id, int district_id);

    Observable<List<Province>> getAllProvince(int country_id);

    /**
     * Argument order is not uniform. getAllCity takes the province before the country, while
     * getAllDistrict takes the country first, so match by position with care.
     */
    Observable<List<City>> getAllCity(int province_id, int country_id);

    Observable<List<District>> getAllDistrict(int country_id, int province_id, int city_id);

    Observable<ShippingCost> getShippingCost(int merchantId, int courierId, String productId);

    Observable<Boolean> deleteCart(String cartId);

    /**
     * Posting a complaint or a reply returns a String, not a ComplaintChat.
     */
    Observable<String> postComplaint(String productId, String orderId, int merchantId, String subject, String message);

    Observable<List<ComplaintChat>> getAllComplaints();

    Observable<ComplaintChat> getComplaint(String complaintId);

    Observable<String> postReplyComplaint(String complaintId, String message);

    /**
     * The product id is a String, but the address and courier ids are ints.
     */
    Observable<InvoiceCheckout> postCheckoutTransaction(String productId, int addressId, int courierId);

    Observable<Boolean> payWithMata2Credit(String invoiceId, String pin);

    Observable<Invoice> getInvoiceDetail(String invoiceId);

    Observable<BalanceCreditMata2> getBalanceCreditMata2();

    /**
     * Price bounds and the category id are passed as Strings, not numbers.
     */
    Observable<List<Merchandise>> getFilterListProduct(String sort_by, String min_price, String max_price,
                                                       String category_id, int page, int size);

    /**
     * The rating is a double here. The review list elsewhere is paged by page and size like the
     * other lists.
     */
    Observable<Review> postReview(String orderId, String productId, String text, double rating);

    Observable<VoucherValidationResponse> validateVoucherCode(String code);

    Observable<List<Review>> getReviewList(String productId, int page, int size);
}
