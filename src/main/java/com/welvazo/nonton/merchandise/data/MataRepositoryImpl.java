/*
 * Implements the domain Repository by handing each call to a MataTransactionNetworkManager. Where
 * the domain wants a simpler value than the server returns, it reshapes the result with an RxJava
 * map. Most methods pass the manager's Observable straight through; the rest reduce a response to
 * a Boolean, a String id or result, or a model object. Nothing runs until the caller subscribes. A
 * network or parse error skips the map and reaches the subscriber as onError, so a false Boolean
 * only means the server answered, but not as hoped.
 */
package com.welvazo.nonton.merchandise.data;

import com.welvazo.nonton.merchandise.data.response.CheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.ComplaintResponse;
import com.welvazo.nonton.merchandise.data.response.DeleteResponse;
import com.welvazo.nonton.merchandise.data.response.PostResponse;
import com.welvazo.nonton.merchandise.data.response.PreCheckoutResponse;
import com.welvazo.nonton.merchandise.data.response.ShippingCostResponse;
import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.domain.Repository;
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
import rx.functions.Func1;

public class MataRepositoryImpl implements Repository {

  /**
   * The only collaborator. It is created in the constructor and never replaced, so each repository
   * instance owns its own manager.
   */
  private MataTransactionNetworkManager mataTransactionNetworkManager;

  public MataRepositoryImpl() {
    this.mataTransactionNetworkManager = new MataTransactionNetworkManager();
  }

  @Override public Observable<Merchandise> getProductDetail(String productId) {
    return mataTransactionNetworkManager.getProductDetail(productId);
  }

  @Override public Observable<Promo> getPromoDetail(String promoId) {
    return mataTransactionNetworkManager.getPromoDetail(promoId);
  }

  /**
   * Argument order is limit then skip, matching MataApi.getListProduct.
   */
  @Override public Observable<List<Merchandise>> getListProductMerchandise(int limit, int skip) {
    return mataTransactionNetworkManager.getListProduct(limit, skip);
  }

  @Override
  public Observable<List<Merchandise>> getListProductRelated(String tags, int limit, int skip) {
    return mataTransactionNetworkManager.getListProductRelated(tags, limit, skip);
  }

  /**
   * Null filters are handed on unchanged; MataApi leaves null query values out of the request.
   */
  @Override
  public Observable<List<Merchandise>> getFilterListProduct(String categoryId, String querySearch,
      String tags, String promoId, int limit, int skip) {
    return mataTransactionNetworkManager.getFilterProducts(categoryId, querySearch, tags, promoId,
        limit, skip);
  }

  @Override public Observable<CartMerchandise> addToCart(CartMerchandise cartMerchandise) {
    return mataTransactionNetworkManager.addToCart(cartMerchandise);
  }

  @Override public Observable<List<CartMerchandise>> getListCart(int limit, int skip) {
    return mataTransactionNetworkManager.getListCart(limit, skip);
  }

  @Override public Observable<CartMerchandise> editCartMerchandise(CartMerchandise cartMerchandise) {
    return mataTransactionNetworkManager.editCartMerchandise(cartMerchandise);
  }

  /**
   * The delete counts as done only when the server reports exactly one removed line: count 1 gives
   * true, count 0 (nothing matched) gives false, and so would a count of 2.
   */
  @Override public Observable<Boolean> deleteCart(String productId) {
    return mataTransactionNetworkManager.deleteProductCart(productId)
        .map(new Func1<DeleteResponse, Boolean>() {
          @Override public Boolean call(DeleteResponse deleteResponse) {
            return deleteResponse.getCount() == 1;
          }
        });
  }

  @Override public Observable<PreCheckoutResponse> getListDetailCart() {
    return mataTransactionNetworkManager.getListDetailCart();
  }

  @Override public Observable<List<ProductCategory>> getProductCategory() {
    return mataTransactionNetworkManager.getProductCategory();
  }

  /**
   * The argument order here is skip then limit, the reverse of getListProductMerchandise. Both
   * are int, so swapping them goes unnoticed by the compiler.
   */
  @Override public Observable<List<Order>> getListTransaction(int skip, int limit) {
    return mataTransactionNetworkManager.getListTransaction(skip, limit);
  }

  @Override public Observable<Order> getTransaction(String orderId) {
    return mataTransactionNetworkManager.getTransaction(orderId);
  }

  /**
   * Only the exact, case-sensitive text Success maps to true; success in lower case, an empty
   * string or null give false. Because equals is called on the literal, a null never throws.
   */
  @Override public Observable<Boolean> payWithMata2Credit(String invoiceId, String voucher) {
    return mataTransactionNetworkManager.payWithMata2Credit(invoiceId, voucher)
        .map(new Func1<String, Boolean>() {
          @Override public Boolean call(String s) {
            return "Success".equals(s);
          }
        });
  }

  /**
   * Reduces the server response to the new complaint's id, the value that getComplaint and
   * postReplyComplaint take.
   */
  @Override public Observable<String> postComplaint(String productId, String orderId,
      int merchantId, String subject, String message) {
    return mataTransactionNetworkManager.postComplaint(productId, orderId, merchantId, subject,
        message).map(new Func1<ComplaintResponse, String>() {
      @Override public String call(ComplaintResponse complaintResponse) {
        return complaintResponse.getComplaintId();
      }
    });
  }

  @Override public Observable<List<ComplaintChat>> getAllComplaints() {
    return mataTransactionNetworkManager.getAllComplaints();
  }

  /**
   * Passes on the server's result text as is, with no check of what it says.
   */
  @Override public Observable<String> postReplyComplaint(String complaintId, String message) {
    return mataTransactionNetworkManager.postReplyComplaint(complaintId, message)
        .map(new Func1<PostResponse, String>() {
          @Override public String call(PostResponse postResponse) {
            return postResponse.getResult();
          }
        });
  }

  @Override public Observable<ComplaintChat> getComplaint(String complaintId) {
    return mataTransactionNetworkManager.getComplaint(complaintId);
  }

  @Override public Observable<List<District>> getAllDistrict(int countryId, int provinceId, int cityId) {
    return mataTransactionNetworkManager.getAllDistrict(countryId, provinceId, cityId);
  }

  @Override public Observable<List<City>> getAllCity(int countryId, int provinceId) {
    return mataTransactionNetworkManager.getAllCity(countryId, provinceId);
  }

  @Override public Observable<List<Province>> getAllProvince(int countryId) {
    return mataTransactionNetworkManager.getAllProvince(countryId);
  }

  /**
   * The area ids travel separately from shipAddress, so the caller must supply them from the
   * province, city and district it chose.
   */
  @Override public Observable<ShipAddress> postAddAddress(ShipAddress shipAddress, int countryId,
      int provinceId, int cityId, int districtId) {
    return mataTransactionNetworkManager.postAddAddress(shipAddress, countryId, provinceId, cityId,
        districtId);
  }

  @Override public Observable<List<ShipAddress>> getAllAddress(int limit, int skip) {
    return mataTransactionNetworkManager.getAllAddress(limit, skip);
  }

  /**
   * As with postAddAddress, the area ids come as separate arguments, and addressId picks the
   * record to overwrite.
   */
  @Override public Observable<ShipAddress> editAddress(String addressId, ShipAddress shipAddress,
      int countryId, int provinceId, int cityId, int districtId) {
    return mataTransactionNetworkManager.editAddress(addressId, shipAddress, countryId, provinceId,
        cityId, districtId);
  }

  /**
   * Same rule as deleteCart: true only when exactly one address was removed.
   */
  @Override public Observable<Boolean> deleteAddress(String addressId) {
    return mataTransactionNetworkManager.deleteAddress(addressId).map(new Func1<DeleteResponse, Boolean>() {
      @Override public Boolean call(DeleteResponse deleteResponse) {
        return deleteResponse.getCount() == 1;
      }
    });
  }

  @Override public Observable<List<Courier>> getCourierList() {
    return mataTransactionNetworkManager.getCourierList();
  }

  @Override public Observable<Invoice> getInvoiceDetail(String invoiceId) {
    return mataTransactionNetworkManager.getInvoiceDetail(invoiceId);
  }

  /**
   * rating is a double and is handed on unchanged; no range is checked here.
   */
  @Override public Observable<Review> postReview(String orderId, String productId, String text,
      double rating) {
    return mataTransactionNetworkManager.postReview(orderId, productId, text, rating);
  }

  /**
   * Note skip before limit, as in getListTransaction and getPromoList.
   */
  @Override public Observable<List<Review>> getReviewList(String productId, int skip, int limit) {
    return mataTransactionNetworkManager.getReviewList(productId, skip, limit);
  }

  @Override public Observable<BalanceCreditMata2> getBalanceCreditMata2() {
    return mataTransactionNetworkManager.getBalanceCreditMata2();
  }

  /**
   * Unwraps the response to its ShippingCost, so the subscriber gets whatever getShippingCost
   * returns, null included.
   */
  @Override
  public Observable<ShippingCost> getShippingCost(int courierId, int courierPackageId, String shippingAddressId) {
    return mataTransactionNetworkManager.getShippingCost(courierId,courierPackageId,shippingAddressId)
        .map(new Func1<ShippingCostResponse, ShippingCost>() {
          @Override public ShippingCost call(ShippingCostResponse shippingCostResponse) {
            return shippingCostResponse.getShippingCost();
          }
        });
  }

  @Override
  public Observable<InvoiceCheckout> postCheckoutTransaction(String shippingAddressId, int courierId,
      int courierPackageId) {
    // Builds a fresh InvoiceCheckout holding only the invoice id. Anything else in the response is
    // dropped, so the id is all the caller gets, for example to pass to getInvoiceDetail or
    // payWithMata2Credit.
    return mataTransactionNetworkManager.postCheckoutTransaction(shippingAddressId,courierId,courierPackageId).map(new Func1<CheckoutResponse, InvoiceCheckout>() {
      @Override public InvoiceCheckout call(CheckoutResponse checkoutResponse) {
        InvoiceCheckout invoiceCheckout = new InvoiceCheckout();
        invoiceCheckout.setInvoiceId(checkoutResponse.getInvoiceId());
        return invoiceCheckout;
      }
    });
  }

  /**
   * recipientName is forwarded to the manager, although MataApi's pick-up list endpoint itself
   * takes no arguments.
   */
  @Override public Observable<List<ShipAddress>> getAllPickupAddress(String recipientName) {
    return mataTransactionNetworkManager.getAllPickupAddress(recipientName);
  }

  /**
   * Confirmation means any non-null result: an empty string still gives true, and a missing result
   * gives false.
   */
  @Override public Observable<Boolean> confirmShipping(String orderId) {
    return mataTransactionNetworkManager.confirmShipping(orderId).map(new Func1<PostResponse, Boolean>() {
      @Override public Boolean call(PostResponse postResponse) {
        return postResponse.getResult() != null;
      }
    });
  }

  /**
   * Same test as confirmShipping: a non-null result counts as confirmed.
   */
  @Override public Observable<Boolean> confirmSuccess(String orderId) {
    return mataTransactionNetworkManager.confirmSuccess(orderId).map(new Func1<PostResponse, Boolean>() {
      @Override public Boolean call(PostResponse postResponse) {
        return postResponse.getResult() != null;
      }
    });
  }

  /**
   * Same non-null test; the cancel is keyed by invoice id, not order id.
   */
  @Override public Observable<Boolean> cancelOrder(String invoiceId) {
    return mataTransactionNetworkManager.cancelOrder(invoiceId).map(new Func1<PostResponse, Boolean>() {
      @Override public Boolean call(PostResponse postResponse) {
        return postResponse.getResult() != null;
      }
    });
  }

  @Override public Observable<TraceOrder> getTraceOrder(String orderId) {
    return mataTransactionNetworkManager.getTraceOrder(orderId);
  }

  /**
   * skip then limit, the reverse of getListProductMerchandise.
   */
  @Override public Observable<List<Promo>> getPromoList(int skip, int limit) {
    return mataTransactionNetworkManager.getPromoList(skip, limit);
  }

  /**
   * Returns the raw validation response unchanged, leaving its meaning to the caller.
   */
  @Override public Observable<VoucherValidationResponse> validateVoucherCode(String voucherCode) {
    return mataTransactionNetworkManager.validateVoucherCode(voucherCode);
  }
}
