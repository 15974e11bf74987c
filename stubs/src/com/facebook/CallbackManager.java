// Stand-in for com.facebook.CallbackManager (Facebook SDK, not served by any registry): only the
// members this app calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /**
     * The login stand-in starts no activity, so there is never a result to handle: false.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
