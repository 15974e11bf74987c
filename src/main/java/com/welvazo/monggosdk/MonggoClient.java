/*
 * Declares the HTTP calls of a loyalty service as Retrofit 1 interfaces that hold only annotated
 * signatures. Retrofit generates each implementation at runtime and turns every call into a
 * request to the annotated path, sending @Field values as a form-encoded body and appending @Query
 * values to the URL. Most methods return an RxJava Observable, refreshToken returns its result
 * directly, and the MonggoApps methods report through a Callback, so callers must handle three
 * delivery styles.
 */
package com.welvazo.monggosdk;

import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.monggosdk.model.CapabilityList;
import com.welvazo.monggosdk.model.Customer;
import com.welvazo.monggosdk.model.CustomerDetail;
import com.welvazo.monggosdk.model.Inventory;
import com.welvazo.monggosdk.model.InventoryList;
import com.welvazo.monggosdk.model.LocationInfo;
import com.welvazo.monggosdk.model.LoginCredential;
import com.welvazo.monggosdk.model.MembershipAcceptanceResult;
import com.welvazo.monggosdk.model.MembershipInfo;
import com.welvazo.monggosdk.model.MembershipList;
import com.welvazo.monggosdk.model.TransactionList;
import com.welvazo.monggosdk.model.UserActivityList;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public class MonggoClient {
    /**
     * Base address for the service. The annotated paths below are relative and begin with a slash,
     * as Retrofit 1 requires.
     */
    public static final String API_URL = "https://api.loyalty.example/";

    /**
     * Session calls: login obtains a LoginCredential, refreshToken exchanges a previous access
     * token and a refresh token for a new one, and logout revokes a refresh token.
     */
    public interface MonggoCustomerAuth {
        /**
         * An Observable from Retrofit 1 sends its request when subscribed, and sends it again on
         * each further subscription. offline is an int, so it travels as decimal text: 1 becomes
         * offline=1.
         */
        @FormUrlEncoded
        @POST("/customer/authentication/login")
        Observable<LoginCredential> login(
                @Field("email") String email,
                @Field("password") String password,
                @Field("iss") String iss,
                @Field("offline") int offline,
                @Field("source") String source
        );

        /**
         * This method returns LoginCredential itself, so Retrofit 1 runs the request synchronously
         * on the calling thread and reports failure by throwing RetrofitError. Call it only from a
         * thread that may block.
         */
        @FormUrlEncoded
        @POST("/customer/authentication/refresh")
        LoginCredential refreshToken(
                @Field("previous_access_token") String previousAccessToken,
                @Field("refresh_token") String refreshToken
        );

        @FormUrlEncoded
        @POST("/customer/authentication/revoke_refresh")
        Observable<BaseModel> logout(
                @Field("refresh_token") String refreshToken
        );

    }

    /**
     * Calls for customer profile, membership, location, activity, inventory and transaction
     * history. getMembershipAcceptance takes page and per_page as Strings, while the other paging
     * calls take ints.
     */
    public interface MonggoCustomer {
        @FormUrlEncoded
        @POST("/customer/customer/create")
        Observable<LoginCredential> createCustomer(
                @Field("salutation") String salutation,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("dob") String dob,
                @Field("email") String email,
                @Field("password") String password,
                @Field("confirm_password") String confirmPassword,
                @Field("offline") int offline
        );

        /**
         * Posts to create_simple instead of create, adds username and drops offline. Field order
         * does not matter, because each form field is keyed by name.
         */
        @FormUrlEncoded
        @POST("/customer/customer/create_simple")
        Observable<LoginCredential> createCustomerSimple(
                @Field("email") String email,
                @Field("password") String password,
                @Field("confirm_password") String confirmPassword,
                @Field("username") String username,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("salutation") String salutation,
                @Field("dob") String dob
        );

        @FormUrlEncoded
        @POST("/customer/authentication/forgot_password")
        Observable<BaseModel> forgotPassword(
                @Field("iss") String iss,
                @Field("email") String email
        );

        /**
         * The overload with no arguments reads the current customer from /customer/me/info as
         * CustomerDetail. The overload that takes an oid reads from the lookup router as Customer.
         */
        @GET("/customer/me/info")
        Observable<CustomerDetail> getCustomerInfo();

        /**
         * getLocationInfoSingle uses this same path and oid query but parses the response as
         * LocationInfo. The declared return type alone decides how the body is converted.
         */
        @GET("/lookup/router/info")
        Observable<Customer> getCustomerInfo(
                @Query("oid") String customerOid
        );

        @FormUrlEncoded
        @POST("/customer/me/update")
        Observable<BaseModel> updateCustomer(
                @Field("customer_oid") String customerOid,
                @Field("salutation") String salutation,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("dob") String dob
        );

        /**
         * Shares its path with updateCustomer, but it sends no customer_oid and adds username,
         * mobile and country. The Java name countryCode is sent under the key country.
         */
        @FormUrlEncoded
        @POST("/customer/me/update")
        Observable<BaseModel> updateCustomer2(
                @Field("salutation") String salutation,
                @Field("username") String username,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("dob") String dob,
                @Field("mobile") String mobile,
                @Field("country") String countryCode
        );

        @FormUrlEncoded
        @POST("/customer/authentication/change_password")
        Observable<BaseModel> changePassword(
                @Field("current_password") String currentPassword,
                @Field("new_password") String newPassword,
                @Field("new_password_confirm") String newPasswordConfirm
        );

        /**
         * Sent as a multipart body with one part named picture; the TypedFile supplies both the
         * file contents and its MIME type.
         */
        @Multipart
        @POST("/customer/me/upload_picture")
        Observable<BaseModel> uploadProfilePicture(@Part("picture") final TypedFile picture);

        @GET("/membership/capability/list")
        Observable<List<CapabilityList>> getCapabilityList(
                @Query("membership_oid") String membershipOid
        );

        // Membership
        @GET("/membership/membership/list")
        Observable<MembershipList> getMembershipList(
                @Query("page") int page,
                @Query("per_page") int perPage
        );

        @GET("/membership/membership/info")
        Observable<MembershipInfo> getMembershipInfo(
                @Query("membership_oid") String membershipOid,
                @Query("_expand") String expandContent
        );

        @GET("/brand/location/info")
        Observable<LocationInfo> getLocationInfo(
                @Query("location_oid") String locationOid
        );

        @GET("/lookup/router/info")
        Observable<LocationInfo> getLocationInfoSingle(
                @Query("oid") String locationOid
        );

        /**
         * Declared as POST, but the oids travel in the query string and no body is declared. One
         * string carries every requested id, and the reply is parsed as a list of LocationInfo.
         */
        @POST("/lookup/router/multi")
        Observable<List<LocationInfo>> getLocationListMulti(
                @Query("oids") String locationOids
        );

        // User Activity
        @GET("/customer/activity/list")
        Observable<UserActivityList> getCustomerActivity(
                @Query("status") String status,
                @Query("type") String type,
                @Query("page") int page,
                @Query("per_page") int perPage
        );

        @POST("/customer/activity/change_state")
        Observable<UserActivityList> setCustomerActivityRead();

        // Inventory
        @GET("/customer/inventory/list")
        Observable<InventoryList> getInventoryList(
                @Query("status") String status,
                @Query("page") int page,
                @Query("per_page") int perPage
        );

        @GET("/customer/inventory/info")
        Observable<Inventory> getInventoryInfo(
                @Query("inventory_oid") String inventoryOid
        );

        // Membership Acceptance
        @GET("/membership/membership/acceptance")
        Observable<MembershipAcceptanceResult> getMembershipAcceptance(
                @Query("membership_oid") String membershipOid,
                @Query("page") String page,
                @Query("per_page") String perPage
        );

        // History
        @GET("/transaction/history/list")
        Observable<TransactionList> getTransactionHistoryList(
                @Query("membership_oid") String membershipOid,
                @Query("capability_oid") String capabilityCode,
                @Query("page") int page,
                @Query("per_page") int perPage,
                @Query("_expand") String expandContent
        );
    }

    /**
     * Each method returns void. Retrofit 1 requires the Callback to be the last parameter and
     * delivers the reply or the failure to it asynchronously instead of returning a value.
     */
    public interface MonggoApps {
        @GET("/application/application/info")
        void statusInfo(Callback<String> callback);

        @FormUrlEncoded
        @POST("/application/verify/otp")
        void verifyOtp(
                @Field("otp") String otp,
                @Field("secret") String secret,
                Callback<String> callback
        );
    }

    /**
     * Sign-in through an external provider: verifyUserToken answers with VerifyResult,
     * thirdPartySignUp returns a LoginCredential, and getServerClientKey returns a key as a
     * String.
     */
    public interface MonggoThirdParty {
        @FormUrlEncoded
        @POST("/thirdparty/signin/verify")
        Observable<VerifyResult> verifyUserToken(
                @Field("method") String method,
                @Field("email") String email,
                @Field("token") String token,
                @Field("app") String app,
                @Field("picture") String picUrl,
                @Field("firebase_id") String firebaseId,
                @Field("source") String source
        );

        @FormUrlEncoded
        @POST("/thirdparty/signin/signup")
        Observable<LoginCredential> thirdPartySignUp(
                @Field("firstname") String firstName,
                @Field("lastname") String lastName,
                @Field("email") String email,
                @Field("password") String password,
                @Field("firebase_id") String firebaseId,
                @Field("app") String app,
                @Field("picture") String picUrl
        );

        /**
         * appCode and appSecret are sent under the keys app and appsecret. The reply is converted
         * straight to a String rather than to a model.
         */
        @FormUrlEncoded
        @POST("/thirdparty/signin/serverkey")
        Observable<String> getServerClientKey(
                @Field("app") String appCode,
                @Field("appsecret") String appSecret,
                @Field("method") String method,
                @Field("source") String source
        );

        /**
         * A class declared inside an interface is implicitly public and static, so callers use it
         * as MonggoThirdParty.VerifyResult without any instance. The response of verifyUserToken
         * is converted into these two public fields.
         */
        final class VerifyResult {
            public boolean isExists;
            public LoginCredential credential;
        }
    }
}
