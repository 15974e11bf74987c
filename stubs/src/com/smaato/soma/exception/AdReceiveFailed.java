// Stand-in for com.smaato.soma.exception.AdReceiveFailed (Smaato SOMA SDK, not served by any
// registry): only the members this app calls.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
    public AdReceiveFailed(String message) {
        super(message);
    }
}
