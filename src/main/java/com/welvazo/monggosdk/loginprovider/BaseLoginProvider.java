package com.welvazo.monggosdk.loginprovider;

import com.welvazo.monggosdk.MonggoClient;
import com.welvazo.monggosdk.model.LoginCredential;

import retrofit.RetrofitError;

/**
 * One way of logging in. MonggoSession.login gives it the auth client and itself as listener,
 * then calls login(), which reports the result to the listener.
 */
public abstract class BaseLoginProvider {

    protected MonggoClient.MonggoCustomerAuth authClient;
    protected LoginListener listener;

    public void setAuthClient(MonggoClient.MonggoCustomerAuth authClient) {
        this.authClient = authClient;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public abstract void login();

    public interface LoginListener {
        void loginSucessful(LoginCredential credential);

        void loginFailed(RetrofitError error);
    }
}
