// Stand-in for com.facebook.FacebookCallback (Facebook SDK, not served by any registry): only the
// members this app calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
