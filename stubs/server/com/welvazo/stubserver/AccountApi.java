// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): AccountApi.
package com.welvazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * The account API (the SDK's MonggoClient): login, token refresh and revoke, sign-up, forgot and
 * change password, profile, picture upload, customer lookup (balance) and third-party sign-in.
 * Customers are the store's "customers" list; registered apps (id, secret, sign-in server keys)
 * its "apps" list; forgot-password requests go to "password_reset_requests".
 */
public class AccountApi {

    /**
     * Customer fields the API shows; password and sign-in links stay in the store.
     */
    private static final String[] PROFILE = {"oid", "salutation", "firstname", "lastname", "picture",
            "timezone", "created_at", "dob", "email", "username", "mobile", "balance", "is_send_url",
            "is_moderate_comments"};

    public static final String PICTURE_PATH = "/uploads/pictures/";

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("/customer/authentication/login", this::login);
        router.post("/customer/authentication/refresh", this::refresh);
        router.post("/customer/authentication/revoke_refresh", this::revokeRefresh);
        router.post("/customer/authentication/forgot_password", this::forgotPassword);
        router.post("/customer/authentication/change_password", this::changePassword);
        router.post("/customer/customer/create", this::create);
        router.post("/customer/customer/create_simple", this::createSimple);
        router.get("/customer/me/info", this::meInfo);
        router.post("/customer/me/update", this::meUpdate);
        router.post("/customer/me/upload_picture", this::uploadPicture);
        router.prefix("GET", PICTURE_PATH, this::picture);
        router.get("/lookup/router/info", this::routerInfo);
        router.post("/thirdparty/signin/serverkey", this::serverKey);
        router.post("/thirdparty/signin/verify", this::verify);
        router.post("/thirdparty/signin/signup", this::thirdPartySignUp);
    }

    // ---- authentication

    private Object login(Call call) {
        String email = call.require("email");
        String password = call.require("password");
        app(call.require("iss"));
        JsonObject customer = store.findIgnoreCase("customers", "email", email);
        if (customer == null) {
            throw new ApiException(ErrorCodes.CUSTOMER_EMAIL_UNREGISTERED, "Email is not registered.");
        }
        if (!password.equals(text(customer, "password"))) {
            throw new ApiException(ErrorCodes.CUSTOMER_INVALID_CREDENTIAL, "Incorrect email or password.");
        }
        customer.addProperty("last_login_source", call.param("source"));
        return credential(customer, store.grant(text(customer, "oid"), call.intParam("offline", 0) == 1));
    }

    /**
     * The answer has the profile and the new access token; the client keeps its refresh token.
     */
    private Object refresh(Call call) {
        Store.AccessGrant grant = store.refresh(call.require("previous_access_token"), call.require("refresh_token"));
        JsonObject customer = store.find("customers", "oid", grant.customerOid);
        if (customer == null) {
            throw new ApiException(ErrorCodes.AUTH_CUSTOMER_NOT_FOUND, "Customer not found.");
        }
        JsonObject result = profile(customer);
        result.add("access_token", accessToken(grant));
        return result;
    }

    private Object revokeRefresh(Call call) {
        if (!store.revoke(call.require("refresh_token"))) {
            throw new ApiException(ErrorCodes.CUSTOMER_ACCESS_TOKEN_NOT_FOUND, "Refresh token not found.");
        }
        return ok("Logged out.");
    }

    private Object forgotPassword(Call call) {
        String iss = call.require("iss");
        app(iss);
        String email = call.require("email");
        JsonObject customer = store.findIgnoreCase("customers", "email", email);
        if (customer == null) {
            throw new ApiException(ErrorCodes.CUSTOMER_EMAIL_UNREGISTERED, "Email is not registered.");
        }
        JsonObject request = new JsonObject();
        request.addProperty("email", text(customer, "email"));
        request.addProperty("customer_oid", text(customer, "oid"));
        request.addProperty("iss", iss);
        request.addProperty("reset_token", store.newOid());
        request.addProperty("requested_at", store.now());
        store.list("password_reset_requests").add(request);
        return ok("Instructions to reset your password have been sent to " + text(customer, "email") + ".");
    }

    private Object changePassword(Call call) {
        JsonObject customer = store.authenticate(call);
        String current = call.require("current_password");
        String next = call.require("new_password");
        String confirm = call.require("new_password_confirm");
        if (!current.equals(text(customer, "password"))) {
            throw new ApiException(ErrorCodes.CUSTOMER_INVALID_CURRENT_PASSWORD, "Current password is incorrect.");
        }
        if (!next.equals(confirm)) {
            throw ApiException.field("new_password_confirm", "Password confirmation does not match.");
        }
        customer.addProperty("password", next);
        return ok("Password changed.");
    }

    // ---- customers

    /**
     * Sign-up that answers with tokens (offline gives a refresh token too).
     */
    private Object create(Call call) {
        JsonObject customer = newCustomer(call, null);
        return credential(customer, store.grant(text(customer, "oid"), call.intParam("offline", 0) == 1));
    }

    /**
     * Sign-up that answers with the profile only; the app logs in afterwards.
     */
    private Object createSimple(Call call) {
        String username = call.param("username");
        if (username != null && !username.isEmpty() && store.findIgnoreCase("customers", "username", username) != null) {
            throw ApiException.field("username", "Username \"" + username + "\" has already been taken.");
        }
        return profile(newCustomer(call, username));
    }

    private JsonObject newCustomer(Call call, String username) {
        String email = call.require("email");
        String password = call.require("password");
        String confirm = call.require("confirm_password");
        if (!email.contains("@")) {
            throw ApiException.field("email", "Email is not a valid email address.");
        }
        if (store.findIgnoreCase("customers", "email", email) != null) {
            throw new ApiException(ErrorCodes.CUSTOMER_EMAIL_ALREADY_USED, "Email \"" + email + "\" has already been used.");
        }
        if (!password.equals(confirm)) {
            throw ApiException.field("confirm_password", "Password confirmation does not match.");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("oid", store.newOid());
        customer.addProperty("email", email);
        customer.addProperty("password", password);
        put(customer, "username", username);
        put(customer, "salutation", call.param("salutation"));
        put(customer, "firstname", call.param("firstname"));
        put(customer, "lastname", call.param("lastname"));
        put(customer, "dob", call.param("dob"));
        customer.addProperty("timezone", "Asia/Jakarta");
        customer.addProperty("created_at", store.now());
        customer.addProperty("balance", 0);
        customer.addProperty("is_send_url", false);
        customer.addProperty("is_moderate_comments", false);
        store.list("customers").add(customer);
        return customer;
    }

    private Object meInfo(Call call) {
        return profile(store.authenticate(call));
    }

    /**
     * Sets the fields sent (Retrofit leaves out null ones). customer_oid, when sent, must be the
     * signed-in customer.
     */
    private Object meUpdate(Call call) {
        JsonObject customer = store.authenticate(call);
        String oid = call.param("customer_oid");
        if (oid != null && !oid.equals(text(customer, "oid"))) {
            throw ApiException.field("customer_oid", "customer_oid is not the signed-in customer.");
        }
        String username = call.param("username");
        if (username != null && !username.isEmpty()) {
            JsonObject owner = store.findIgnoreCase("customers", "username", username);
            if (owner != null && owner != customer) {
                throw ApiException.field("username", "Username \"" + username + "\" has already been taken.");
            }
        }
        for (String field : new String[]{"salutation", "username", "firstname", "lastname", "dob", "mobile", "country"}) {
            put(customer, field, call.param(field));
        }
        return ok("Profile updated.");
    }

    /**
     * Keeps the "picture" part and puts its URL (served below) in the profile.
     */
    private Object uploadPicture(Call call) {
        JsonObject customer = store.authenticate(call);
        Call.Part part = call.part("picture");
        if (part == null || part.data.length == 0) {
            throw ApiException.field("picture", "Please upload a file.");
        }
        String extension = "";
        if (part.fileName != null && part.fileName.lastIndexOf('.') >= 0) {
            extension = part.fileName.substring(part.fileName.lastIndexOf('.')).toLowerCase(Locale.US);
        }
        String name = text(customer, "oid") + "-" + store.newOid() + extension;
        store.putFile(name, new Reply(part.contentType != null ? part.contentType : "application/octet-stream", part.data));
        customer.addProperty("picture", call.baseUrl() + PICTURE_PATH + name);
        return ok("Profile picture uploaded.");
    }

    private Object picture(Call call) {
        Reply file = store.file(call.path().substring(PICTURE_PATH.length()));
        if (file == null) {
            throw new ApiException(ErrorCodes.DEFAULT_NOT_FOUND, "File not found.");
        }
        return file;
    }

    /**
     * Looks up a customer by oid, with balance and comment flags.
     */
    private Object routerInfo(Call call) {
        store.authenticate(call);
        JsonObject customer = store.find("customers", "oid", call.require("oid"));
        if (customer == null) {
            throw new ApiException(ErrorCodes.CUSTOMER_NOT_FOUND, "Customer not found.");
        }
        return profile(customer);
    }

    // ---- third-party sign-in

    /**
     * The sign-in provider's server client key for a registered app; the answer is a JSON string.
     */
    private Object serverKey(Call call) {
        JsonObject app = app(call.require("app"));
        if (!call.require("appsecret").equals(text(app, "app_secret"))) {
            throw new ApiException(ErrorCodes.AUTH_JWT_SECRET_MISMATCH, "Application secret does not match.");
        }
        return new JsonPrimitive(serverKeyOf(app, call.require("method")));
    }

    /**
     * With a provider token, a known email signs in (isExists and a credential); an unknown one
     * answers isExists false so the app signs up.
     */
    private Object verify(Call call) {
        JsonObject app = app(call.require("app"));
        String method = call.require("method");
        serverKeyOf(app, method);
        String token = call.param("token");
        if (token == null || token.isEmpty()) {
            throw new ApiException(ErrorCodes.AUTH_INVALID_IDENTITY_PROVIDED, "Sign-in token is missing.");
        }
        JsonObject customer = store.findIgnoreCase("customers", "email", call.require("email"));
        JsonObject result = new JsonObject();
        result.addProperty("isExists", customer != null);
        if (customer != null) {
            put(customer, "firebase_id", call.param("firebase_id"));
            linkProvider(customer, method);
            result.add("credential", credential(customer, store.grant(text(customer, "oid"), true)));
        }
        return result;
    }

    private Object thirdPartySignUp(Call call) {
        app(call.require("app"));
        String email = call.require("email");
        String password = call.require("password");
        if (store.findIgnoreCase("customers", "email", email) != null) {
            throw new ApiException(ErrorCodes.CUSTOMER_EMAIL_ALREADY_USED, "Email \"" + email + "\" has already been used.");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("oid", store.newOid());
        customer.addProperty("email", email);
        customer.addProperty("password", password);
        put(customer, "firstname", call.param("firstname"));
        put(customer, "lastname", call.param("lastname"));
        put(customer, "picture", call.param("picture"));
        put(customer, "firebase_id", call.param("firebase_id"));
        customer.addProperty("timezone", "Asia/Jakarta");
        customer.addProperty("created_at", store.now());
        customer.addProperty("balance", 0);
        customer.addProperty("is_send_url", false);
        customer.addProperty("is_moderate_comments", false);
        store.list("customers").add(customer);
        return credential(customer, store.grant(text(customer, "oid"), true));
    }

    // ---- helpers

    private JsonObject app(String appId) {
        JsonObject app = store.find("apps", "app_id", appId);
        if (app == null) {
            throw new ApiException(ErrorCodes.AUTH_APPLICATION_ID_NOT_FOUND, "Application not found.");
        }
        return app;
    }

    private static String serverKeyOf(JsonObject app, String method) {
        JsonObject keys = app.getAsJsonObject("server_keys");
        if (keys == null || !keys.has(method)) {
            throw ApiException.field("method", "Sign-in method \"" + method + "\" is not supported.");
        }
        return keys.get(method).getAsString();
    }

    private static void linkProvider(JsonObject customer, String method) {
        JsonArray providers = customer.getAsJsonArray("signin_providers");
        if (providers == null) {
            providers = new JsonArray();
            customer.add("signin_providers", providers);
        }
        if (!providers.contains(new JsonPrimitive(method))) {
            providers.add(method);
        }
    }

    public static JsonObject profile(JsonObject customer) {
        JsonObject result = new JsonObject();
        for (String field : PROFILE) {
            JsonElement value = customer.get(field);
            if (value != null && !value.isJsonNull()) {
                result.add(field, value.deepCopy());
            }
        }
        return result;
    }

    private static JsonObject credential(JsonObject customer, Store.AccessGrant grant) {
        JsonObject result = profile(customer);
        result.add("access_token", accessToken(grant));
        if (grant.refreshToken != null) {
            JsonObject refresh = new JsonObject();
            refresh.addProperty("refresh_token", grant.refreshToken);
            result.add("refresh_token", refresh);
        }
        return result;
    }

    private static JsonObject accessToken(Store.AccessGrant grant) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", grant.token);
        token.addProperty("expired_in", Store.ACCESS_TOKEN_TTL);
        return token;
    }

    public static JsonObject ok(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", 0);
        result.addProperty("message", message);
        return result;
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void put(JsonObject record, String field, String value) {
        if (value != null) {
            record.addProperty(field, value);
        }
    }
}
