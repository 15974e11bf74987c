package com.welvazo.monggosdk.events;

/**
 * Posted by MonggoSession's error handler when a call is answered 401.
 */
public class HttpUnauthorizedEvent {

    public HttpUnauthorizedEvent() {
    }
}
