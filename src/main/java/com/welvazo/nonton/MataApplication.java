/*
 * Sets up process-wide state when the app starts. On creation it starts the two session
 * singletons, Fabric with Answers and Crashlytics, the default Calligraphy font attribute and two
 * caches. It also keeps a static MainTheatreLayout that any component can read or replace.
 */
package com.welvazo.nonton;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.models.MainTheatreLayout;
import com.welvazo.nonton.widget.Cache;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MataApplication extends Application {
    /**
     * Null until setMainTheatreLayout is called; the value lives only as long as the process and
     * is shared by every caller.
     */
    private static MainTheatreLayout _mainTheatreLayout;

    public static MainTheatreLayout getMainTheatreLayout() {
        return _mainTheatreLayout;
    }

    public static void setMainTheatreLayout(MainTheatreLayout value) {
        _mainTheatreLayout = value;
    }

    @Override public void onCreate() {
        super.onCreate();

        // Start up some global components for sessions
        MonggoSession.start(this);
        // Starting both sessions here means getSession() is already non-null when activities such
        // as CommentActivity read the current credential in their onCreate.
        MataSession.start(this);

        // Initialize Integrations
        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, new Answers(), crashlytics);
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());


        CacheUtils.configureCache(this);

        Cache.start();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable for all the startup code above.
        MultiDex.install(this);
    }
}
