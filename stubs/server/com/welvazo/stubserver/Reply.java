// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): Reply.
package com.welvazo.stubserver;

/**
 * A handler's answer that is not JSON: raw bytes with their content type (stored pictures).
 */
public class Reply {
    public final String contentType;
    public final byte[] data;

    public Reply(String contentType, byte[] data) {
        this.contentType = contentType;
        this.data = data;
    }
}
