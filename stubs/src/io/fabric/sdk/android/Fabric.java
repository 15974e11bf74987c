// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry): only the
// members this app calls.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts nothing: the kits are only named in the log.
 */
public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "kit " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
