package com.welvazo.nonton;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher as a user would, against the server stand-in (started by AppTest):
 * SplashActivity under MataApplication, onboarding on a first run, skip to the main screen, close the ads,
 * then wait for the now-playing films. Prints each screen with its visible texts and draws the last one
 * into target/launch.png. Not a test of the suite; run it with
 * {@code mvn -B -ntp test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Activity onboarding = show(open(waitForStarted(splash)));

        // The last onboarding page is the login page, which offers skip on a first run.
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.onboarding_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitFor(() -> onboarding.findViewById(R.id.txtSkip) != null);
        show(onboarding).findViewById(R.id.txtSkip).performClick();

        Activity main = show(open(waitForStarted(onboarding)));
        Activity ads = show(open(waitForStarted(main)));
        ads.findViewById(R.id.ads_close).performClick();

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        View root = show(main).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last screen drawn into " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity activity) {
        waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + visibleTexts(activity.getWindow().getDecorView()));
        return activity;
    }
}
