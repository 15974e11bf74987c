// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers, not served by any
// registry): only the members this app calls. Events go to the log, nowhere else.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers instance = new Answers();

    public Answers() {
    }

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }
}
