// Stand-in for com.midtrans.sdk.corekit.core.LocalDataHandler (Midtrans SDK, not served by any
// registry): only the members this app calls. Objects are kept in memory.
package com.midtrans.sdk.corekit.core;

import java.util.HashMap;
import java.util.Map;

public class LocalDataHandler {
    private static final Map<String, Object> objects = new HashMap<>();

    public static void saveObject(String key, Object object) {
        objects.put(key, object);
    }
}
