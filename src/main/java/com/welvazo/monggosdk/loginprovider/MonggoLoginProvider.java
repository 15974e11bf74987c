/*
 * Sends one login request through the auth client that MonggoSession set and passes the parsed
 * credential or the call's error to the listener. Both authClient and listener must be set before
 * login() runs, because login() reads the first at once and the callbacks read the second when the
 * answer arrives.
 */
package com.welvazo.monggosdk.loginprovider;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.LoginCredential;

import retrofit.RetrofitError;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Email and password login. The app id is the issuer; offline asks for a refresh token. The
 * result reaches the listener on the main thread.
 */
public class MonggoLoginProvider extends BaseLoginProvider {

    private static final int OFFLINE = 1;
    private static final String SOURCE = "Android";

    private final String email;
    private final String password;

    public MonggoLoginProvider(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void login() {
        // The app id is read from the session singleton at call time, so the session must already
        // exist. observeOn moves both callbacks off the network thread.
        authClient.login(email, password, MonggoSession.getSession().getAppId(), OFFLINE, SOURCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginCredential>() {
                    @Override
                    public void call(LoginCredential loginCredential) {
                        listener.loginSucessful(loginCredential);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is cast to RetrofitError, the type the listener's failure
                        // method takes.
                        listener.loginFailed((RetrofitError) throwable);
                    }
                });
    }
}
