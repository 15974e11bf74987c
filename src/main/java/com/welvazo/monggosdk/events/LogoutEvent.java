package com.welvazo.monggosdk.events;

import retrofit.RetrofitError;

/**
 * Posted by MonggoSession when a logout ends. A failure carries the error of the call.
 */
public class LogoutEvent {

    public enum States {
        SUCCESSFUL, FAIL
    }

    private final States logoutState;
    private final RetrofitError error;

    public LogoutEvent(States logoutState) {
        this(logoutState, null);
    }

    public LogoutEvent(States logoutState, RetrofitError error) {
        this.logoutState = logoutState;
        this.error = error;
    }

    public States getLogoutState() {
        return logoutState;
    }

    public RetrofitError getError() {
        return error;
    }
}
