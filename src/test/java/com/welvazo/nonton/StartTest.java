/*
 * Robolectric tests of the app's start. The splash loads the city list, then opens the onboarding
 * on a first run or the main screen later. It shows a retry state while the server is down and
 * moves on without a call once cities are cached. The last test checks that now-playing lists
 * cached under city keys are still there after Cache.start runs again.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstRun_loadsCities_thenOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash goes to the onboarding, and the city loaded from the server
        // becomes current with the slug jakarta.
        Intent next = waitForStarted(splash);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jakarta", com.welvazo.nonton.widget.Cache.getInstance().getCurrentCity().getSlug());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertTrue(visibleTexts(onboarding.getWindow().getDecorView()).contains("Discover Movies"));

        // Two more slides, then the login page, whose skip opens the main screen for good.
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.onboarding_pager);
        // With smoothScroll false the page switches at once, and waitFor lets the pager lay out
        // the new slide before its texts are read.
        pager.setCurrentItem(1, false);
        waitFor(() -> visibleTexts(pager).contains("Get Notified"));
        pager.setCurrentItem(2, false);
        waitFor(() -> visibleTexts(pager).contains("Rate and Review"));
        pager.setCurrentItem(3, false);
        // One looper turn builds the fourth page, the login page, before its skip is clicked.
        waitFor(() -> true);
        onboarding.findViewById(R.id.txtSkip).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(onboarding).getComponent().getClassName());
        // Skipping also clears the first-time flag, so the next start goes straight to the main
        // screen.
        assertFalse(MataSession.getSession().isFirstTime());
    }

    @Test
    public void laterRun_opensMain() {
        MataSession.getSession().setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void serverDown_showsError_retryMovesOnOnceServerAnswers() throws Exception {
        // With the stub server stopped, the city call fails and the splash must switch to the
        // error state with its retry row.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MultiStateView states = (MultiStateView) splash.findViewById(R.id.multiStateView);
        waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retry_container).getVisibility());
        assertTrue(visibleTexts(states).contains(splash.getString(R.string.no_network)));

        // A new server on the same port lets the retry succeed. The first-time flag is still set,
        // so the splash goes to onboarding.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        splash.findViewById(R.id.container_retry_click).performClick();
        assertEquals(OnboardingActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void citiesCached_movesOnWithoutCall() throws Exception {
        // A first splash loads and caches the cities while the server is up.
        waitForStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        server.stop();
        // A server that never answers: only a splash that makes no call moves on at once.
        try (ServerSocket silent = new ServerSocket(StubServer.DEFAULT_PORT, 50, InetAddress.getByName("127.0.0.1"))) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertNotNull(shadowOf(splash).getNextStartedActivity());
        }
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Test
    public void nextStart_readsTheKeyedListsCachedBefore_andKeepsThemOnASet() {
        MainScreenTest.openMain();
        // openMain's now-playing fetch stores its answer under key "1", which is awaited before
        // the cache is reloaded.
        waitFor(() -> Cache.getInstance().getNowPlayingList("1") != null);
        // As MataApplication does on the next start of the app.
        Cache.start();
        MovieList films = Cache.getInstance().getNowPlayingList("1");
        assertEquals(5, films.getMovieList().size());
        Cache.start();
        // Storing a list under key "2" after a reload must keep key "1", so a set adds a key
        // instead of replacing what was stored.
        Cache.getInstance().setNowPlayingList("2", films);
        Cache.start();
        assertNotNull(Cache.getInstance().getNowPlayingList("1"));
    }
}
