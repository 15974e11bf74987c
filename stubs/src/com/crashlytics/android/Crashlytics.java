// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served by any
// registry): only the members this app calls. Reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
