package com.welvazo.nonton;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstRun_loadsCities_thenOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jakarta", com.welvazo.nonton.widget.Cache.getInstance().getCurrentCity().getSlug());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertTrue(visibleTexts(onboarding.getWindow().getDecorView()).contains("Discover Movies"));
    }
}
