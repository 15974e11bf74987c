/*
 * An immutable holder for one string set by the constructor; null is stored unchanged.
 */
package com.welvazo.nonton.event;

public final class OnReceiveSignInServerClientKey {

    public final String data;

    public OnReceiveSignInServerClientKey(String data) {

        this.data = data;
    }
}
