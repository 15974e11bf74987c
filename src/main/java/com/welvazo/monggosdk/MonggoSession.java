/*
 * Holds the app's single login session. On start it reads the app id, secret and API endpoint from
 * manifest meta-data, restores the saved credential and sign-in flags from SharedPreferences, and
 * builds Retrofit clients that share one User-Agent interceptor and one 401 error handler. Login,
 * sign-up and logout go through those clients: success stores the credential as JSON in
 * preferences and posts LoginEvent or LogoutEvent on the default EventBus, and failure posts a
 * failure event. start() must run before getSession(), and the token and profile accessors need a
 * stored credential because they read currentCredential without a null check.
 */
package com.welvazo.monggosdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.welvazo.monggosdk.client.MonggoHttpClient;
import com.welvazo.monggosdk.events.HttpUnauthorizedEvent;
import com.welvazo.monggosdk.events.LoginEvent;
import com.welvazo.monggosdk.events.LogoutEvent;
import com.welvazo.monggosdk.loginprovider.BaseLoginProvider;
import com.welvazo.monggosdk.loginprovider.MonggoLoginProvider;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.monggosdk.model.Customer;
import com.welvazo.monggosdk.model.CustomerDetail;
import com.welvazo.monggosdk.model.LoginCredential;
import com.welvazo.monggosdk.model.RefreshToken;
import com.welvazo.monggosdk.util.DateSerializer;
import com.welvazo.monggosdk.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Login providers report back through loginSucessful and loginFailed, which
 * login(BaseLoginProvider) wires up by registering this session as their listener.
 */
public class MonggoSession implements BaseLoginProvider.LoginListener {

    public static final String KEY_LOGIN_METHOD_FACEBOOK = "Facebook";
    public static final String KEY_LOGIN_METHOD_GOOGLE = "Google";
    public static final String KEY_NAME_GOOGLE = "GoogleName";
    public static final String KEY_NAME_FACEBOOK = "FacebookName";
    public static final String KEY_LOGIN_LAST_METHOD = "LastMethod";

    public static final int INVALID_INT_VALUE = -999;
    /**
     * The whole LoginCredential is stored under this single preference key as one Gson JSON
     * string.
     */
    public static final String KEY_LOGIN_CREDENTIAL = "KEY_LOGIN_CREDENTIAL";
    private static final String SHARED_PREFERENCES = "SessionPreferences";
    /**
     * Each call to start() replaces this instance, so anything held in memory is rebuilt from
     * preferences.
     */
    private static MonggoSession session;
    private final SharedPreferences mPrefs;
    private Context context;
    private Gson customGson;
    private String appId = "";
    private String appSecret = "";
    private String endpoint = "";
    /**
     * The interceptor reads userAgentString each time a request is built, not when it is created,
     * so requests carry the value the constructor sets rather than the field's initial empty
     * string.
     */
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", userAgentString);
        }
    };
    private String userAgentString = "";
    private LoginCredential currentCredential;
    private MonggoClient.MonggoCustomerAuth authClient;
    private MonggoClient.MonggoCustomer customerClient;
    private MonggoClient.MonggoThirdParty thirdParty;

    private boolean signedToFacebook;
    private boolean signedToGoogle;

    private String googleName;
    private String facebookName;

    private String lastLoginMethod;

    private MonggoSession(Context ctx) {
        this.context = ctx;
        mPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);

        // The Date adapter is used both for Retrofit bodies and for the stored credential JSON, so
        // both are read and written the same way.
        customGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();

        this.userAgentString = this.createUserAgentString();

        // If the manifest has no meta-data, metaData is null and the NullPointerException is
        // caught, leaving all three fields as empty strings. A bundle that lacks one key returns
        // null for that field instead.
        try {
            ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            appId = bundle.getString("APP_ID");
            appSecret = bundle.getString("APP_SECRET");
            endpoint = bundle.getString("ENDPOINT");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }

        // These flags are read once here; loginWithFacebook and loginWithGoogle later write only
        // to preferences, so the getters return the stored value as of construction.
        this.signedToFacebook = mPrefs.getBoolean(KEY_LOGIN_METHOD_FACEBOOK, false);
        this.signedToGoogle = mPrefs.getBoolean(KEY_LOGIN_METHOD_GOOGLE, false);
        this.lastLoginMethod = mPrefs.getString(KEY_LOGIN_LAST_METHOD, null);
        this.googleName = mPrefs.getString(KEY_NAME_GOOGLE, null);
        this.facebookName = mPrefs.getString(KEY_NAME_FACEBOOK, null);

        // This must follow the Gson setup, because loading deserializes with customGson.
        // initClients must follow the meta-data read, because it uses endpoint.
        this.loadUserCredential();
        this.initClients();

    }

    public static void start(Context context) {
        session = new MonggoSession(context);
    }

    /**
     * Throws until start() has run at least once in this process.
     */
    public static MonggoSession getSession() {
        if (session == null) {
            throw new IllegalStateException("Need to call start()");
        }
        return session;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * All three service interfaces come from one adapter, so they share the endpoint, converter,
     * HTTP client, User-Agent header and 401 handling.
     */
    private void initClients() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setConverter(new GsonConverter(customGson))
                .setEndpoint(this.endpoint)
                .setClient(new MonggoHttpClient(this))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new DefaultErrorHandler())
                .setRequestInterceptor(this.requestInterceptor)
                .build();
        this.authClient = restAdapter.create(MonggoClient.MonggoCustomerAuth.class);
        this.customerClient = restAdapter.create(MonggoClient.MonggoCustomer.class);
        this.thirdParty = restAdapter.create(MonggoClient.MonggoThirdParty.class);
    }

    public MonggoClient.MonggoThirdParty getThirdParty() {
        return thirdParty;
    }

    public MonggoClient.MonggoCustomer getCustomerClient() {
        return customerClient;
    }

    public MonggoClient.MonggoCustomerAuth getAuthClient() {
        return authClient;
    }

    /**
     * The provider gets the auth client and listener before login() runs, so its result comes back
     * to loginSucessful or loginFailed here.
     */
    public void login(BaseLoginProvider loginProvider) {
        loginProvider.setAuthClient(authClient);
        loginProvider.setListener(this);
        loginProvider.login();
    }

    /**
     * Sends the current refresh token, so a credential must be stored. Results are delivered on
     * the Android main thread.
     */
    public void logout() {
        this.getAuthClient().logout(this.getRefreshTokenString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseModel>() {
                    @Override
                    public void call(BaseModel baseModel) {
                        // Only a successful server logout clears the stored credential. Removing
                        // all sticky events stops an earlier sticky LoginEvent from being
                        // delivered to later subscribers.
                        clearUserCredential();
                        EventBus.getDefault().removeAllStickyEvents();
                        EventBus.getDefault().post(new LogoutEvent(LogoutEvent.States.SUCCESSFUL));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cast relies on the error handler passing RetrofitError through
                        // unchanged.
                        EventBus.getDefault().post(new LogoutEvent(LogoutEvent.States.FAIL, (RetrofitError) throwable));
                    }
                });
    }

    /**
     * The salutation is lowercased and the Date is formatted by DateUtil before sending. The
     * returned credential is logged in directly without a second request.
     */
    public void signUp(String salutation, String firstname, String lastname, Date dob, String email, String password, String confirmPassword) {
        this.getCustomerClient().createCustomer(salutation.toLowerCase(), firstname, lastname, DateUtil.dateToMonggoFormat(dob), email, password, confirmPassword, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginCredential>() {
                    @Override
                    public void call(LoginCredential loginCredential) {
                        login(loginCredential);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loginFailed((RetrofitError) throwable);
                    }
                });
    }

    /**
     * doOnNext sits before observeOn, so the follow-up login with email and password starts on the
     * thread that delivered the sign-up response. The credential that sign-up returns is not
     * stored. The session instead comes from that second login.
     */
    public void signUpSimple(String email, String password, String confirmPassword, String username, String firstName, String lastName, String salutation, String dob) {
        this.getCustomerClient().createCustomerSimple(email, password, confirmPassword, username, firstName, lastName, salutation, dob)
                .doOnNext(new Action1<LoginCredential>() {
                    @Override
                    public void call(LoginCredential loginCredential) {
                        login(new MonggoLoginProvider(email, password));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginCredential>() {
                    // Intentionally empty: the login in doOnNext reports its own result through
                    // LoginEvent.
                    @Override
                    public void call(LoginCredential loginCredential) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loginFailed((RetrofitError) throwable);
                    }
                });
    }

    /**
     * When the package lookup fails, the name and version stay empty. Positional indexes let the
     * model appear twice. For example, package a.b, version 1.0, Android 9, locale en-US, model M,
     * build id X, brand B and manufacturer C give "a.b/1.0 (Linux; U; Android 9; en-us; M Build/X;
     * B) C M".
     */
    private String createUserAgentString() {
        String appName = "";
        String appVersion = "";
        Configuration config = this.context.getResources().getConfiguration();
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            appName = packageInfo.packageName;
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return String.format(Locale.getDefault(),
                "%1$s/%2$s (%3$s; U; Android %4$s; %5$s-%6$s; %10$s Build/%7$s; %8$s) %9$s %10$s"
                , appName
                , appVersion
                , System.getProperty("os.name", "Linux")
                , Build.VERSION.RELEASE
                , config.locale.getLanguage().toLowerCase()
                , config.locale.getCountry().toLowerCase()
                , Build.ID
                , Build.BRAND
                , Build.MANUFACTURER
                , Build.MODEL
        );
    }

    /**
     * This is a blocking call and must not run on the main thread. The response's refresh token is
     * overwritten with the one already held, so the old refresh token keeps being used. Any
     * RetrofitError triggers an asynchronous logout.
     */
    public void refreshToken() {
        try {
            LoginCredential result = this.authClient.refreshToken(this.getAccessToken(), this.getRefreshTokenString());
            result.setRefreshToken(this.getRefreshToken());
            this.saveUserCredential(result);
        } catch (RetrofitError e) {
            this.logout();
        }
    }

    /**
     * Throws NullPointerException when nobody is logged in; check isLoggined() first.
     */
    public String getAccessToken() {
        return this.currentCredential.getAccessToken().getAccessToken();
    }

    public String getRefreshTokenString() {
        return this.currentCredential.getRefreshToken().getRefreshToken();
    }

    public RefreshToken getRefreshToken() {
        return this.currentCredential.getRefreshToken();
    }

    /**
     * Returns a fresh Customer built from the credential's profile fields, so changes to it do not
     * touch the session.
     */
    public Customer getCustomerInfo() {
        Customer customer = new Customer(
                currentCredential.getOid(),
                currentCredential.getSalutation(),
                currentCredential.getFirstname(),
                currentCredential.getLastname(),
                currentCredential.getPicture(),
                currentCredential.getTimezone(),
                currentCredential.getCreatedAt(),
                currentCredential.getDob(),
                currentCredential.getEmail()
        );
        return customer;
    }

    public LoginCredential getCurrentCredential() {
        return currentCredential;
    }

    /**
     * True whenever a credential is held, including one restored from preferences at startup.
     */
    public boolean isLoggined() {
        return currentCredential != null;
    }

    public boolean isExpired() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return currentCredential.getAccessToken().getExpiredIn().intValue() > currentTime;
    }

    /**
     * Provider success goes through the same path as a direct credential login: persist, then post
     * a sticky success event.
     */
    @Override
    public void loginSucessful(LoginCredential credential) {
        this.login(credential);
    }

    @Override
    public void loginFailed(RetrofitError error) {
        // The event is sticky so a screen that subscribes after the failure still receives it.
        EventBus.getDefault().postSticky(new LoginEvent(LoginEvent.States.FAIL, error));
    }

    /**
     * Removes only the credential key; the provider flags, names and last login method stay in
     * preferences.
     */
    private void clearUserCredential() {
        this.currentCredential = null;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(KEY_LOGIN_CREDENTIAL);
        editor.commit();
    }

    /**
     * Edits the held credential in place and persists it at once, so the next start restores the
     * edited profile.
     */
    public void setCurrentCredentialeditProfile(String salutation, String firstName, String lastname, String dob) {
        currentCredential.setSalutation(salutation);
        currentCredential.setFirstname(firstName);
        currentCredential.setLastname(lastname);
        currentCredential.setDob(dob);
        saveUserCredential(currentCredential);
    }

    /**
     * Like the method above, but it also sets the username and mobile number.
     */
    public void setCurrentCredentialeditProfile2(String salutation, String username, String firstName, String lastname, String dob, String phone) {
        currentCredential.setSalutation(salutation);
        currentCredential.setUsername(username);
        currentCredential.setFirstname(firstName);
        currentCredential.setLastname(lastname);
        currentCredential.setDob(dob);
        currentCredential.setMobile(phone);
        saveUserCredential(currentCredential);
    }

    public void setCurrentCredentialProfilePicture(String picture) {
        currentCredential.setPicture(picture);
        saveUserCredential(currentCredential);
    }

    /**
     * Copies the profile fields from the server's detail. Email, username, mobile and tokens are
     * left as they were.
     */
    public void updateCurrentCredential(CustomerDetail customerDetail) {
        currentCredential.setOid(customerDetail.getOid());
        currentCredential.setSalutation(customerDetail.getSalutation());
        currentCredential.setFirstname(customerDetail.getFirstname());
        currentCredential.setLastname(customerDetail.getLastname());
        currentCredential.setPicture(customerDetail.getPicture());
        currentCredential.setTimezone(customerDetail.getTimezone());
        currentCredential.setCreatedAt(customerDetail.getCreatedAt());
        currentCredential.setDob(customerDetail.getDob());
        saveUserCredential(currentCredential);
    }

    /**
     * Replaces any held credential and persists it before posting the sticky event, so subscribers
     * that react to the event see the new session.
     */
    public void login(LoginCredential userCredential) {
        this.saveUserCredential(userCredential);
        EventBus.getDefault().postSticky(new LoginEvent(LoginEvent.States.SUCCESSFUL));
    }

    /**
     * commit() writes synchronously, so the JSON is on disk before this returns.
     */
    private void saveUserCredential(LoginCredential result) {
        this.currentCredential = result;
        SharedPreferences.Editor editor = mPrefs.edit();
        String jsonCredential = customGson.toJson(result);
        editor.putString(KEY_LOGIN_CREDENTIAL, jsonCredential);
        editor.commit();
    }

    /**
     * Without a saved JSON string the session starts logged out.
     */
    private void loadUserCredential() {
        String jsonCredential = mPrefs.getString(KEY_LOGIN_CREDENTIAL, null);
        if (jsonCredential != null) {
            this.currentCredential = customGson.fromJson(jsonCredential, LoginCredential.class);
        } else {
            this.currentCredential = null;
        }
    }

    /**
     * The in-memory field and the preference are updated together, so getGoogleName matches what
     * the next start loads.
     */
    public void saveGoogleName(String name) {
        this.googleName = name;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_NAME_GOOGLE, name);
        editor.commit();
    }

    public void saveFacebookName(String name) {
        this.facebookName = name;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_NAME_FACEBOOK, name);
        editor.commit();
    }

    public String getGoogleName() {
        return googleName;
    }

    public String getFacebookName() {
        return facebookName;
    }

    /**
     * Stored as given; callers may pass KEY_LOGIN_METHOD_FACEBOOK or KEY_LOGIN_METHOD_GOOGLE, but
     * any string is accepted.
     */
    public void saveLastLoginMethod(String method) {
        SharedPreferences.Editor editor = mPrefs.edit();
        this.lastLoginMethod = method;
        editor.putString(KEY_LOGIN_LAST_METHOD, method);
        editor.commit();
    }

    /**
     * This only writes the flag. The value returned by isSignInWithFacebook is unchanged until the
     * session is rebuilt.
     */
    public void loginWithFacebook() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_LOGIN_METHOD_FACEBOOK, true);
        editor.commit();
    }

    public void loginWithGoogle() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_LOGIN_METHOD_GOOGLE, true);
        editor.commit();
    }

    public boolean isSignInWithFacebook() {
        return this.signedToFacebook;
    }

    public boolean isSignInWithGoogle() {
        return this.signedToGoogle;
    }

    public String getLastLoginMethod() {
        return lastLoginMethod;
    }

    /**
     * Network failures have no response, so only an HTTP 401 posts HttpUnauthorizedEvent. The
     * cause is always returned unchanged, which is why the subscribers above can cast their
     * throwable to RetrofitError.
     */
    class DefaultErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            Response response = cause.getResponse();
            if (response != null && response.getStatus() == 401) { //401 == UNAUTHORIZED
                EventBus.getDefault().post(new HttpUnauthorizedEvent());
            }
            return cause;
        }
    }


}
