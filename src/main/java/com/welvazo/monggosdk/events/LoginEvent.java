package com.welvazo.monggosdk.events;

import retrofit.RetrofitError;

/**
 * Posted sticky by MonggoSession when a login ends. A failure carries the error of the call.
 */
public class LoginEvent {

    public enum States {
        SUCCESSFUL, FAIL
    }

    private final States loginState;
    private final RetrofitError error;

    public LoginEvent(States loginState) {
        this(loginState, null);
    }

    public LoginEvent(States loginState, RetrofitError error) {
        this.loginState = loginState;
        this.error = error;
    }

    public States getLoginState() {
        return loginState;
    }

    public RetrofitError getError() {
        return error;
    }
}
