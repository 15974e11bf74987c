/*
 * Wraps a Retrofit REST interface for the merchandise shop and exposes each remote call as an
 * RxJava Observable. The constructor builds the client against the shop endpoint from MataSession,
 * using a Gson converter that unwraps a "result" envelope in responses. It also reads the user's
 * access token from MonggoSession once. Calls that act for a signed-in user pass that stored
 * token. Catalogue, region, courier, review, promo and pickup-address lookups send none. A later
 * login or endpoint change is only seen after initializeNetwork runs again.
 */
package com.welvazo.nonton.merchandise.data;

import com.welvazo.monggosdk.MonggoSession;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.welvazo.nonton.MataSession;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.functions.Func1;

public class MataTransactionNetworkManager {

    /**
     * Retrofit proxy for MataApi. Each initializeNetwork call replaces it, so callers holding an
     * earlier reference from getNetworkService keep the old endpoint.
     */
    private MataApi networkService;
    /**
     * Null until a credential exists when initializeNetwork runs. A later run with no credential
     * leaves the token from an earlier run in place.
     */
    private String accessToken;

    /**
     * Builds the client at once, so MataSession must already hold a shop endpoint before this
     * object is created.
     */
    public MataTransactionNetworkManager() {
        initializeNetwork();
    }

    private String getBaseUrl() {
        return MataSession.getSession().getShopEndpoint();
    }

    /**
     * The Gson instance must be built before the RestAdapter because the converter captures it;
     * the token is read last and independently of the adapter.
     */
    public void initializeNetwork() {
        // Pretty printing only changes how request bodies are serialized; parsing goes through the
        // response factory registered in gsonHandler.
        Gson gson = gsonHandler(new GsonBuilder().setPrettyPrinting()).create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getBaseUrl())
                .setClient(new MataOkClient())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        // Every request method below goes through this proxy, using the endpoint read at this
        // moment.
        networkService = restAdapter.create(MataApi.class);

        // Only the credential is null-checked; the access-token objects inside it are dereferenced
        // directly.
        if(MonggoSession.getSession().getCurrentCredential() != null)
            accessToken = MonggoSession.getSession().getCurrentCredential().getAccessToken().getAccessToken();
    }

    /**
     * Registers the factory globally, so it handles every type Gson reads, including nested
     * fields, not just top-level responses.
     */
    private GsonBuilder gsonHandler(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapterFactory(new ResponseTypeAdapterFactory());
        return gsonBuilder;
    }

    // Unwraps the "result" member of a response object when it holds an object or an array
    private class ResponseTypeAdapterFactory implements TypeAdapterFactory {
        /**
         * Wraps the normal adapter for any type T: writes pass straight through, reads may first
         * strip a "result" wrapper.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Passing this factory to getDelegateAdapter skips it when finding the inner adapter,
            // so the wrapper does not recurse into itself.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            // Reads the raw tree first so its shape can be inspected before binding to T.
            final TypeAdapter<JsonElement> elementTypeAdapter = gson.getAdapter(JsonElement.class);

            // nullSafe makes a JSON null read as null and a null value write as null without
            // reaching the delegate.
            return new TypeAdapter<T>() {
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                // Example: {"result":{"id":"7"}} is bound as {"id":"7"} and {"result":[1,2]} as
                // [1,2], but {"result":"ok"} is bound whole, so a type with its own result string
                // field still sees it. Any nested object that has an object or array result member
                // is unwrapped the same way.
                public T read(JsonReader in) throws IOException {
                    final JsonElement jsonElement = elementTypeAdapter.read(in);

                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        if (jsonObject.has("result") && jsonObject.get("result").isJsonObject()) {
                            return delegate.fromJsonTree(jsonObject.get("result"));
                        } else if (jsonObject.has("result") && jsonObject.get("result").isJsonArray()){
                            // Same effect as the object branch; the array is passed on as the tree
                            // for list types.
                            return delegate.fromJsonTree(jsonObject.get("result").getAsJsonArray());
                        }
                    }

                    // Non-objects, objects without result, and objects whose result is a primitive
                    // or null fall through here unchanged.
                    return delegate.fromJsonTree(jsonElement);
                }
            }.nullSafe();
        }
    }

    /**
     * Calls made directly on the proxy bypass the token handling and request building done by the
     * methods below.
     */
    public MataApi getNetworkService() {
        return networkService;
    }

    public Observable<Merchandise> getProductDetail(String productId){
        return networkService.getProductDetail(productId);
    }

    public Observable<Promo> getPromoDetail(String promoId){
        return networkService.getPromoDetail(promoId);
    }

    /**
     * Takes limit before offset, unlike the transaction, review and promo lists, which take skip
     * first.
     */
    public Observable<List<Merchandise>> getListProduct(int limit, int offset) {
        return getNetworkService().getListProduct(limit, offset);
    }

    public Observable<List<Merchandise>> getListProductRelated(String tags, int limit, int offset){
        return getNetworkService().getListProductRelated(tags,limit,offset);
    }

    public Observable<List<ProductCategory>> getProductCategory() {
        return getNetworkService().getProductCategory();
    }

    /**
     * Any of the filter strings is forwarded as given to the remote filter call, together with the
     * paging values.
     */
    public Observable<List<Merchandise>> getFilterProducts(String categoryId, String querySearch, String tags, String promoId, int limit, int offset){
        return getNetworkService().getResultFilterProducts(categoryId,querySearch,tags,promoId,limit,offset);
    }

    //Membutuhkan access Token
    public Observable<List<CartMerchandise>> getListCart(int limit, int skip) {
        return getNetworkService().getListCart(accessToken,limit,skip);
    }

    /**
     * Builds the body from the nested merchandise id, so getMerchandise must be non-null; quantity
     * and seller notes come from the cart entry.
     */
    public Observable<CartMerchandise> addToCart(CartMerchandise cartMerchandise) {
        CartRequest cartRequest = new CartRequest();
        cartRequest.setProductId(cartMerchandise.getMerchandise().getId());
        cartRequest.setQuantity(cartMerchandise.getTotalItem());
        cartRequest.setNotes(cartMerchandise.getMessageToSeller());

        return getNetworkService().addToCart(accessToken, cartRequest);
    }

    /**
     * The product id travels as a separate argument taken from the cart entry itself, and the body
     * carries only quantity and notes, unlike addToCart.
     */
    public Observable<CartMerchandise> editCartMerchandise(CartMerchandise cartMerchandise) {
        CartRequest cartRequest = new CartRequest();
        cartRequest.setQuantity(cartMerchandise.getTotalItem());
        cartRequest.setNotes(cartMerchandise.getMessageToSeller());

        return getNetworkService().editCart(accessToken, cartMerchandise.getProductId(), cartRequest);
    }

    public Observable<DeleteResponse> deleteProductCart(String productId){
        return getNetworkService().deleteProductCart(accessToken, productId);
    }

    public Observable<PreCheckoutResponse> getListDetailCart(){
        return getNetworkService().getListDetailCart(accessToken);
    }

    /**
     * Argument order is skip then limit, and both are forwarded in that order.
     */
    public Observable<List<Order>> getListTransaction(int skip,int limit){
        return getNetworkService().getListTransaction(accessToken,skip,limit);
    }

    public Observable<Order> getTransaction(String orderId){
        return getNetworkService().getTransaction(accessToken,orderId);
    }

    /**
     * Returns the result field of the payment response.
     * */
    public Observable<String> payWithMata2Credit(String invoiceId, String voucherId) {
        // PostResponse keeps its result because the factory leaves a primitive result member in
        // place; the map then emits just that value.
        return getNetworkService().payWithMata2Credit(accessToken, invoiceId, voucherId)
                .map(new Func1<PostResponse, String>() {
                    @Override
                    public String call(PostResponse postResponse) {
                        return postResponse.getResult();
                    }
                });
    }

    public Observable<ComplaintResponse> postComplaint(String productId, String orderId, int merchantId, String subject, String message){
        return getNetworkService().postComplaint(accessToken,productId,orderId,merchantId,subject,message);
    }

    public Observable<List<ComplaintChat>> getAllComplaints(){
        return getNetworkService().getAllComplaints(accessToken);
    }

    public Observable<PostResponse> postReplyComplaint(String complaintId, String message){
        return getNetworkService().postReplyComplaint(accessToken, complaintId, message);
    }

    public Observable<ComplaintChat> getComplaint(String complaintId){
        // Always requests the complaint with the fixed "createdAt ASC" argument, so callers cannot
        // choose another.
        return getNetworkService().getComplaint(accessToken,complaintId,"createdAt ASC");
    }

    /**
     * Region lookups cascade: the province id comes from getAllProvince, the city id from
     * getAllCity, and all three ids narrow the district list.
     */
    public Observable<List<District>> getAllDistrict(int countryId, int provinceId, int cityId){
        return getNetworkService().getAllDistrict(countryId,provinceId,cityId);
    }

    public Observable<List<City>> getAllCity(int countryId,int provinceId){
        return getNetworkService().getAllCity(countryId,provinceId);
    }

    public Observable<List<Province>> getAllProvince(int countryId){
        return getNetworkService().getAllProvince(countryId);
    }

    /**
     * Sends address fields as separate arguments, whereas editAddress packs the same fields into
     * an AddressRequest body.
     */
    public Observable<ShipAddress> postAddAddress(ShipAddress shipAddress, int countryId, int provinceId, int cityId, int districtId){
        return getNetworkService().addShipAddress(accessToken, shipAddress.getName(),shipAddress.getAddress(),countryId,provinceId,cityId,districtId,shipAddress.getZipCode(),shipAddress.getRecipientName(),shipAddress.getRecipientPhone());

    }

    public Observable<List<ShipAddress>> getAllAddress(int limit, int offset){
        return getNetworkService().getAllAddress(accessToken,limit,offset);
    }

    /**
     * Region ids are passed separately rather than read from shipAddress, so they must match the
     * lookups the user picked.
     */
    public Observable<ShipAddress> editAddress(String addressId,ShipAddress shipAddress, int countryId, int provinceId, int cityId, int districtId){
        AddressRequest addressRequest = new AddressRequest();
        addressRequest.setName(shipAddress.getName());
        addressRequest.setAddress(shipAddress.getAddress());
        addressRequest.setCountryId(countryId);
        addressRequest.setProvinceId(provinceId);
        addressRequest.setCityId(cityId);
        addressRequest.setDistrictId(districtId);
        addressRequest.setZipCode(shipAddress.getZipCode());
        addressRequest.setRecipientName(shipAddress.getRecipientName());
        addressRequest.setRecipientPhone(shipAddress.getRecipientPhone());

        return getNetworkService().editAddress(accessToken,addressId,addressRequest);
    }

    public Observable<DeleteResponse> deleteAddress(String addressId){
        return getNetworkService().deleteAddress(accessToken,addressId);
    }

    public Observable<List<Courier>> getCourierList(){
        return getNetworkService().getCourierList();
    }

    public Observable<Invoice> getInvoiceDetail(String invoiceId){
        return getNetworkService().getInvoiceDetail(accessToken,invoiceId);
    }

    /**
     * Rating is sent as a double exactly as given; no range check happens here.
     */
    public Observable<Review> postReview(String orderId, String productId, String text, double rating){
        ReviewRequest reviewRequest = new ReviewRequest();
        reviewRequest.setOrderId(orderId);
        reviewRequest.setProductId(productId);
        reviewRequest.setText(text);
        reviewRequest.setRating(rating);
        return getNetworkService().postFeedback(accessToken,reviewRequest);
    }

    public Observable<List<Review>> getReviewList(String productId,int skip, int limit){
        return getNetworkService().getReviewList(productId,skip,limit);
    }

    public Observable<BalanceCreditMata2> getBalanceCreditMata2(){
        return getNetworkService().getBalanceCreditMata2(accessToken);
    }

    /**
     * The access token is the last argument here, after the courier, package and address ids.
     */
    public Observable<ShippingCostResponse> getShippingCost(int courierId, int courierPackageId, String shippingAddressId){
        return getNetworkService().getShippingCost(courierId,courierPackageId,shippingAddressId,accessToken);
    }

    /**
     * The courier and package ids should be the ones used for getShippingCost so that the checkout
     * matches the quoted cost.
     */
    public Observable<CheckoutResponse> postCheckoutTransaction(String shippingAddressId, int courierId, int courierPackageId){
        return getNetworkService().postCheckoutTransaction(accessToken,shippingAddressId,courierId,courierPackageId);
    }

    /**
     * Flattens the server list into single addresses, keeps those whose recipient name equals the
     * argument ignoring case, and gathers them back into one list in the original order. With a
     * null recipientName the filter throws, and the error handler turns that into an empty list.
     */
    public Observable<List<ShipAddress>> getAllPickupAddress(final String recipientName){
        return getNetworkService()
                .getAllPickUpAddress()
                .flatMap(new Func1<List<ShipAddress>, Observable<ShipAddress>>() {
                    @Override
                    public Observable<ShipAddress> call(List<ShipAddress> shipAddresses) {
                        // Emits each address separately so the filter can test them one by one.
                        return Observable.from(shipAddresses);
                    }
                })
                .filter(new Func1<ShipAddress, Boolean>() {
                    @Override
                    public Boolean call(ShipAddress shipAddress) {
                        // An address without a recipient name does not match.
                        return recipientName.equalsIgnoreCase(shipAddress.getRecipientName());
                    }
                })
                .toList()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ShipAddress>>>() {
                    // Every error becomes an empty list, including network failures. Subscribers
                    // cannot tell a failed request from one with no matches.
                    @Override
                    public Observable<? extends List<ShipAddress>> call(Throwable throwable) {
                        // A fresh list is built on each error, so subscribers may modify it.
                        return Observable.just(new ArrayList<ShipAddress>());
                    }
                });
    }

    public Observable<PostResponse> confirmShipping(String orderId) {
        // Order id comes before the token here, the reverse of most authenticated calls in this
        // class.
        return getNetworkService().confirmShipping(orderId, accessToken);
    }

    public Observable<PostResponse> confirmSuccess(String orderId) {
        return getNetworkService().confirmSuccess(orderId, accessToken);
    }

    public Observable<TraceOrder> getTraceOrder(String orderId){
        // Forwards the order id and stored token; the result is the remote trace of that order.
        return getNetworkService().traceOrder(orderId, accessToken);
    }

    public Observable<List<Promo>> getPromoList(int skip, int limit){
        return getNetworkService().getPromoList(skip, limit);
    }

    /**
     * Takes an invoice id, not an order id, despite cancelling an order.
     */
    public Observable<PostResponse> cancelOrder(String invoiceId) {
        return getNetworkService().cancelOrder(invoiceId, accessToken);
    }

    /**
     * The voucher code is checked remotely with the user's token. The voucher id from the response
     * can then be passed to payWithMata2Credit.
     */
    public Observable<VoucherValidationResponse> validateVoucherCode(String voucherCode) {
        return getNetworkService().validateVoucherCode(accessToken, voucherCode);
    }
}
