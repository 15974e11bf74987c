/*
 * Keeps, as a process-wide singleton, app settings read from manifest meta-data, a first-run flag
 * saved in SharedPreferences and a Retrofit client for the app API. start builds the instance, and
 * getSession returns null until it has been called. The constructor works in a fixed order: it
 * opens the preferences, builds Gson and reads the flag, then loads the manifest values, and only
 * then builds the REST client and sets up the Facebook SDK, since both use the endpoint and app ID
 * just loaded. The Firebase methods subscribe or unsubscribe the current user's topic.
 */
package com.welvazo.nonton;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.util.DateSerializer;
import com.welvazo.nonton.Util.FloatSerializer;
import com.welvazo.nonton.client.MataClient;
import com.welvazo.nonton.client.MataHttpClient;
import com.welvazo.nonton.fragment.LoginFragment;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class MataSession {

    /**
     * Replaced each time start runs; callers that kept an older instance keep using it.
     */
    private static MataSession session;

    private final SharedPreferences mPrefs;

    private static final String SHARED_PREFERENCES = "MataSessionPreferences";

    private Context context;
    /**
     * Registers the Date and Float serializers and is used as the REST converter in initClients.
     */
    private Gson customGson;
    /**
     * These empty defaults survive only if loading stops before the assignment; a key missing from
     * present meta-data sets the field to null.
     */
    private String appId = "";
    private String appSecret = "";
    private String endpoint = "";
    private String shopEndpoint = "";
    private String facebookAppId = "";

    private float midtransFeeBCA;
    private float midtransFeePermata;

    private int smaatoPublisherId = 0;
    private int smaatoSmallBannerAdspaceId = 0;
    private int smaatoMediumBannerAdspaceId = 0;
    private int smaatoLargeBannerAdspaceId = 0;

    private MataClient.MataApps mataAppClient;

    /**
     * Boxed and null until loadFirstTime runs in the constructor.
     */
    private Boolean firstTime;

    public static final String KEY_FIRST_TIME = "KEY_FIRST_TIME";

    private MataSession(Context c) {
        context = c;

        mPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        customGson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Float.class, new FloatSerializer())
                .create();

        loadFirstTime();

        loadDataFromManifest();
        // This has to follow loadDataFromManifest, because the REST adapter reads the endpoint
        // field when it is built.
        initClients();

        FacebookSdk.setApplicationId(facebookAppId);
        FacebookSdk.sdkInitialize(c, LoginFragment.FACEBOOK_SIGN_IN_REQUEST_CODE);
    }

    private void initClients() {
        // LogLevel.FULL makes Retrofit log the complete requests and responses, headers and bodies
        // included.
        RestAdapter restAdapter = new RestAdapter.Builder().setConverter(new GsonConverter(customGson))
                .setEndpoint(endpoint)
                .setClient(new MataHttpClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        mataAppClient = restAdapter.create(MataClient.MataApps.class);
    }

    public String getShopEndpoint() {
        return shopEndpoint;
    }

    public int getSmaatoPublisherId() {
        return smaatoPublisherId;
    }

    public int getSmaatoSmallBannerAdspaceId() {
        return smaatoSmallBannerAdspaceId;
    }

    public int getSmaatoMediumBannerAdspaceId() {
        return smaatoMediumBannerAdspaceId;
    }

    public int getSmaatoLargeBannerAdspaceId() {
        return smaatoLargeBannerAdspaceId;
    }

    // Loads configuration values from the manifest meta-data
    private void loadDataFromManifest() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without any meta-data this Bundle is null, and the first getString throws a
            // NullPointerException that is caught below, leaving every field at its default.
            Bundle bundle = appInfo.metaData;

            // Values are assigned one after another, so if a failure is caught midway the fields
            // assigned before it keep their loaded values and the rest keep their defaults.
            appId = bundle.getString("APP_ID_APP");
            appSecret = bundle.getString("APP_SECRET_APP");
            endpoint = bundle.getString("ENDPOINT_APP");
            shopEndpoint = bundle.getString("ENDPOINT_SHOP");

            // Bundle.getFloat returns 0 when the key is absent or holds a value of another type,
            // so a missing fee reads as zero.
            midtransFeeBCA = bundle.getFloat("MIDTRANS_FEE_BCA");
            midtransFeePermata = bundle.getFloat("MIDTRANS_FEE_PERMATA");

            facebookAppId = bundle.getString("FACEBOOK_APP_ID");

            // The ad IDs are read as strings and parsed to int.
            smaatoPublisherId = Integer.valueOf(bundle.getString("SMAATO_PUBLISHER_ID"));
            smaatoSmallBannerAdspaceId =
                    Integer.valueOf(bundle.getString("SMAATO_SMALL_BANNER_ADSPACE_ID"));
            smaatoMediumBannerAdspaceId =
                    Integer.valueOf(bundle.getString("SMAATO_MEDIUM_BANNER_ADSPACE_ID"));
            smaatoLargeBannerAdspaceId =
                    Integer.valueOf(bundle.getString("SMAATO_LARGE_BANNER_ADSPACE_ID"));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
    }

    /**
     * Matches by substring in a fixed order, and the first match wins. A name containing both the
     * first and second substrings gets the first fee, and a name matching none of them, like the
     * third case, returns 0.
     */
    public float getMidtransFee(String bank){
        float fee = 0;

        if(bank.contains("Permata")){
            fee = midtransFeePermata;
        } else if (bank.contains("BCA")){
            fee = midtransFeeBCA;
        } else if (bank.contains("Credit")){
            fee = 0;
        }

        return fee;
    }

    public void setFirstTime(Boolean value) {
        firstTime = value;
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(KEY_FIRST_TIME, firstTime);
        // commit() writes synchronously, so the flag is on disk before this method returns.
        ed.commit();
    }

    private void loadFirstTime() {
        // Defaults to true when the key was never written, so a fresh install reports a first run.
        this.firstTime = mPrefs.getBoolean(KEY_FIRST_TIME, true);
    }

    public Boolean isFirstTime() {
        return this.firstTime;
    }

    public static void start(Context context) {
        session = new MataSession(context);
    }

    public static MataSession getSession() {
        return session;
    }

    public MataClient.MataApps getMataAppClient() {
        return mataAppClient;
    }

    public void subscribeFirebase(){
        // The topic is a fixed prefix followed by the current credential's oid;
        // unSubscribeFirebase builds the identical string, so the two methods have to stay in
        // step.
        FirebaseMessaging.getInstance().subscribeToTopic(
                "/topics/customer%"
                        + MonggoSession.getSession().getCurrentCredential().getOid());
    }

    public void unSubscribeFirebase(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                "/topics/customer%"
                        + MonggoSession.getSession().getCurrentCredential().getOid());
    }

    public void getSignInServerClientKey(Object o) {

    }
}
