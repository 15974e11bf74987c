/*
 * Declares the Retrofit 1 REST interface for the merchandise shop: catalogue and promos, the
 * customer's cart, checkout, invoices and orders, complaints, reviews, credit balance and the
 * address lookup tree. Each method returns an RxJava Observable that sends its request when
 * subscribed and emits the parsed body. Calls for the signed-in customer carry the token as an
 * access_token query parameter. MataOkClient rewrites that parameter when it retries after a 401
 * or 403, so a token sent any other way would not be replaced. Paths are relative to the endpoint
 * the RestAdapter is built with.
 */
package com.welvazo.nonton.merchandise.data;

import com.welvazo.nonton.merchandise.data.request.AddressRequest;
import com.welvazo.nonton.merchandise.data.request.CartRequest;
import com.welvazo.nonton.merchandise.data.request.ReviewRequest;
import com.welvazo.nonton.merchandise.data.response.CheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.ComplaintResponse;
import com.welvazo.nonton.merchandise.data.response.DeleteResponse;
import com.welvazo.nonton.merchandise.data.response.PostResponse;
import com.welvazo.nonton.merchandise.data.response.PreCheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.ShippingCostResponse;
import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.presentation.modelview.BalanceCreditMata2;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.City;
import com.welvazo.nonton.merchandise.presentation.modelview.ComplaintChat;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.District;
import com.welvazo.nonton.merchandise.presentation.modelview.Invoice;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.modelview.Province;
import com.welvazo.nonton.merchandise.presentation.modelview.Review;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.modelview.TraceOrder;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, so a method's verb, path and
 * parameter keys are its whole contract: renaming a Java parameter changes nothing on the wire,
 * while changing an annotation key does.
 */
public interface MataApi {

  /**
   * Paging is by offset: limit is the page size and skip the number of items passed over, so the
   * third page of 10 is limit 10, skip 20.
   */
  @GET("/api/Products") Observable<List<Merchandise>> getListProduct(
      @Query("limit") int limit, @Query("skip") int skip);

  @GET("/api/Products/{id}") Observable<Merchandise> getProductDetail(@Path("id") String id);

  @GET("/api/Promos/{id}") Observable<Promo> getPromoDetail(@Path("id") String id);

  /**
   * Same endpoint as getListProduct, narrowed by tags; Retrofit URL-encodes the tag text as a
   * query value.
   */
  @GET("/api/Products") Observable<List<Merchandise>> getListProductRelated(
      @Query("tags") String tags, @Query("limit") int limit, @Query("skip") int skip);

  /**
   * The query keys decide what the server sees: querySearch, the search text, is sent as name.
   * Retrofit leaves out a query parameter whose value is null, so unused filters can be passed as
   * null.
   */
  @GET("/api/Products") Observable<List<Merchandise>> getResultFilterProducts(
      @Query("categoryId") String categoryId, @Query("name") String querySearch,
      @Query("tags") String tags, @Query("promoId") String promoId, @Query("limit") int limit,
      @Query("skip") int skip);

  /**
   * The CartRequest is serialized by the adapter's converter as the request body, while the token
   * stays in the URL.
   */
  @POST("/api/Customers/cart") Observable<CartMerchandise> addToCart(
      @Query("access_token") String accessToken, @Body CartRequest cartRequest);

  @GET("/api/Customers/cart") Observable<List<CartMerchandise>> getListCart(
      @Query("access_token") String accessToken, @Query("limit") int limit,
      @Query("skip") int skip);

  /**
   * The item to change is picked by the productId query parameter, separately from the CartRequest
   * body.
   */
  @PUT("/api/Customers/cart") Observable<CartMerchandise> editCart(
      @Query("access_token") String accessToken, @Query("productId") String productId,
      @Body CartRequest cartRequest);

  /**
   * Removes the cart line picked by productId; the DeleteResponse count says how many were
   * removed, which MataRepositoryImpl turns into a Boolean.
   */
  @DELETE("/api/Customers/cart") Observable<DeleteResponse> deleteProductCart(
      @Query("access_token") String accessToken, @Query("productId") String productId);

  @GET("/api/Customers/cart/detail") Observable<PreCheckoutResponse> getListDetailCart(
      @Query("access_token") String accessToken);

  @GET("/api/Products/categories") Observable<List<ProductCategory>> getProductCategory();

  /**
   * The fixed query order=updatedAt%20desc is already percent-encoded in the path, so the list
   * comes newest-updated first; Retrofit appends the token, skip and limit after it with &. The
   * argument order here is skip then limit.
   */
  @GET("/api/Customers/orders?order=updatedAt%20desc") Observable<List<Order>> getListTransaction(
      @Query("access_token") String accessToken, @Query("skip") int skip,
      @Query("limit") int limit);

  @GET("/api/Customers/order") Observable<Order> getTransaction(
      @Query("access_token") String accessToken, @Query("orderId") String orderId);

  /**
   * FormUrlEncoded sends the Field values as an application/x-www-form-urlencoded body, with only
   * the token in the URL.
   */
  @FormUrlEncoded @POST("/api/Customers/invoice/pay") Observable<PostResponse> payWithMata2Credit(
      @Query("access_token") String accessToken, @Field("invoiceId") String invoiceId,
      @Field("voucherId") String voucherId);

  /**
   * merchantId is an int field and goes into the form as its decimal text; the response carries
   * the new complaint's id.
   */
  @FormUrlEncoded @POST("/api/Customers/complaint") Observable<ComplaintResponse> postComplaint(
      @Query("access_token") String accessToken, @Field("productId") String productId,
      @Field("orderId") String orderId, @Field("merchantId") int merchantId,
      @Field("subject") String subject, @Field("message") String message);

  @GET("/api/Customers/complaints") Observable<List<ComplaintChat>> getAllComplaints(
      @Query("access_token") String accessToken);

  /**
   * complaintId goes in the path and the message in the form body, so a reply needs an id that an
   * earlier complaint call returned.
   */
  @FormUrlEncoded @POST("/api/Customers/complaint/{complaintId}/reply")
  Observable<PostResponse> postReplyComplaint(@Query("access_token") String accessToken,
      @Path("complaintId") String complaintId, @Field("message") String message);

  /**
   * order is passed to the server as given; a null order is left out of the query, as with the
   * other Query values.
   */
  @GET("/api/Customers/complaint/{complaintId}") Observable<ComplaintChat> getComplaint(
      @Query("access_token") String accessToken, @Path("complaintId") String complaintId,
      @Query("order") String order);

  @GET("/api/address/pick-up") Observable<List<ShipAddress>> getAllPickUpAddress();

  /**
   * The address lookup is a tree: provinces need a country id, cities a country and province,
   * districts all three, so each level uses ids taken from the level above.
   */
  @GET("/api/address/country/{countryId}/province/{provinceId}/city/{cityId}/districts")
  Observable<List<District>> getAllDistrict(@Path("countryId") int countryId,
      @Path("provinceId") int provinceId, @Path("cityId") int cityId);

  @GET("/api/address/country/{countryId}/province/{provinceId}/cities")
  Observable<List<City>> getAllCity(@Path("countryId") int countryId,
      @Path("provinceId") int provinceId);

  @GET("/api/address/country/{countryId}/provinces") Observable<List<Province>> getAllProvince(
      @Path("countryId") int countryId);

  /**
   * Java names differ from the wire keys: addressTitle is sent as name and phoneNumber as
   * recipientPhone, and the four area ids and zipCode go as decimal text.
   */
  @FormUrlEncoded @POST("/api/Customers/address") Observable<ShipAddress> addShipAddress(
      @Query("access_token") String accessToken, @Field("name") String addressTitle,
      @Field("address") String address, @Field("countryId") int countryId,
      @Field("provinceId") int provinceId, @Field("cityId") int cityId,
      @Field("districtId") int districtId, @Field("zipCode") int zipCode,
      @Field("recipientName") String recipientName, @Field("recipientPhone") String phoneNumber);

  @GET("/api/Customers/address") Observable<List<ShipAddress>> getAllAddress(
      @Query("access_token") String accessToken, @Query("limit") int limit,
      @Query("skip") int skip);

  /**
   * Unlike addShipAddress, editing sends a converter-serialized AddressRequest body rather than
   * form fields, with the address id in the path.
   */
  @PUT("/api/Customers/address/{addressId}") Observable<ShipAddress> editAddress(
      @Query("access_token") String accessToken, @Path("addressId") String addressId,
      @Body AddressRequest address);

  @DELETE("/api/Customers/address/{addressId}") Observable<DeleteResponse> deleteAddress(
      @Query("access_token") String accessToken, @Path("addressId") String addressId);

  @GET("/api/Couriers") Observable<List<Courier>> getCourierList();

  @GET("/api/Customers/invoice") Observable<Invoice> getInvoiceDetail(
      @Query("access_token") String accessToken, @Query("invoiceId") String invoiceId);

  @POST("/api/Customers/review") Observable<Review> postFeedback(
      @Query("access_token") String accessToken, @Body ReviewRequest reviewRequest);

  /**
   * The product id is sent under the key id, and the order here is skip then limit.
   */
  @GET("/api/Products/reviews") Observable<List<Review>> getReviewList(@Query("id") String productId,
      @Query("skip") int skip, @Query("limit") int limit);

  @GET("/api/Customers/credit/balance") Observable<BalanceCreditMata2> getBalanceCreditMata2(
      @Query("access_token") String accessToken);

  /**
   * Prices the cart for a chosen courier package and address; postCheckoutTransaction is later
   * sent the same three values.
   */
  @GET("/api/Customers/cart/shipping-cost") Observable<ShippingCostResponse> getShippingCost(
      @Query("courierId") int courierId, @Query("courierPackageId") int courierPackageId,
      @Query("shippingAddressId") String shippingAddressId,
      @Query("access_token") String accessToken);

  /**
   * Sends the same courier, package and address ids as getShippingCost, but as form fields; the
   * response carries the invoice id that the invoice calls take.
   */
  @FormUrlEncoded @POST("/api/Customers/cart/checkout") Observable<CheckoutResponse> postCheckoutTransaction(
      @Query("access_token") String accessToken, @Field("shippingAddressId") String shippingAddressId,
      @Field("courierId") int courierId, @Field("courierPackageId") int courierPackageId);

  @GET("/api/Customers/order/trace") Observable<TraceOrder> traceOrder(
      @Query("orderId") String orderId, @Query("access_token") String accessToken);

  /**
   * This call and the two after it declare no body; before sending, MataOkClient attaches an empty
   * one, since OkHttp will not send a POST without one.
   */
  @POST("/api/Customers/order/delivered") Observable<PostResponse> confirmShipping(
      @Query("orderId") String orderId, @Query("access_token") String accessToken);

  @POST("/api/Customers/order/success") Observable<PostResponse> confirmSuccess(
      @Query("orderId") String orderId, @Query("access_token") String accessToken);

  @POST("/api/Customers/invoice/cancel") Observable<PostResponse> cancelOrder(
      @Query("invoiceId") String invoiceId, @Query("access_token") String accessToken);

  /**
   * skip comes before limit here too.
   */
  @GET("/api/Promos") Observable<List<Promo>> getPromoList(@Query("skip") int skip,
      @Query("limit") int limit);

  /**
   * The voucher code goes into the URL as a query value, URL-encoded by Retrofit.
   */
  @GET("/api/Customers/cart/validate-voucher") Observable<VoucherValidationResponse> validateVoucherCode(
      @Query("access_token") String accessToken, @Query("voucherCode") String voucherCode);
}
