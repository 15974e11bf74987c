package com.welvazo.nonton;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.client.MataClient;
import com.welvazo.nonton.event.OnFavoriteTheaterChangeEvent;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.widget.Cache;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of Cache and Util that the jobs rest on, fed with the server's answers as the app calls them.
 */
public class CoreRulesTest extends AppTest {

    private static final String AVENGERS = "5b2000000000000000000001";
    private static final String NOTIFIED = "5b2000000000000000000006";

    private static MataClient.MataApps client() {
        return MataSession.getSession().getMataAppClient();
    }

    @Test
    public void cities_sortedByName_keptForTheNextStart_foundById() {
        Cache.getInstance().setCityList(client().getCityList(100).toBlocking().first());
        Cache.getInstance().setCurrentCity(Cache.getInstance().searchCity("1"));
        assertNull(Cache.getInstance().searchCity("99"));

        Cache.start(); // as MataApplication does on the next start: read back from the files
        List<String> names = new ArrayList<>();
        for (City city : Cache.getInstance().getCityList().getCityList()) names.add(city.getName());
        assertEquals(Arrays.asList("Bandung", "Jakarta"), names);
        assertEquals("jakarta", Cache.getInstance().getCurrentCity().getSlug());
    }

    @Test
    public void bookmarksAndNotifies_ofTheUser_untilClearedAtLogout() {
        loginAsUser();
        EventBus.getDefault().removeAllStickyEvents();
        Cache.getInstance().setBookmarkList(client().getBookmarkList("theatre_id").toBlocking().first());
        assertNotNull(EventBus.getDefault().getStickyEvent(OnFavoriteTheaterChangeEvent.class));

        Cache.start(); // bookmarks are read back from their file
        assertTrue(Cache.getInstance().findIdOnBookmarkCache("101"));
        assertFalse(Cache.getInstance().findIdOnBookmarkCache("102"));

        Cache.getInstance().setNotifyList("1", client().getNotifyList("1", AVENGERS + "," + NOTIFIED + ",")
                .toBlocking().first());
        assertTrue(Cache.getInstance().isNotified(NOTIFIED.toUpperCase(), "1"));
        assertFalse(Cache.getInstance().isNotified(AVENGERS, "1"));
        assertFalse(Cache.getInstance().isNotified(NOTIFIED, "2"));
        Cache.getInstance().addNotifiedMovie(AVENGERS, "1");
        Cache.getInstance().removeNotifiedMovie(NOTIFIED, "1");
        assertTrue(Cache.getInstance().isNotified(AVENGERS, "1"));
        assertFalse(Cache.getInstance().isNotified(NOTIFIED, "1"));

        Cache.getInstance().clearUserCache(); // SettingsActivity, on logout
        assertFalse(Cache.getInstance().findIdOnBookmarkCache("101"));
        assertFalse(Cache.getInstance().isNotified(AVENGERS, "1"));
    }

    @Test
    public void pricesAndDates_asTheScreensShowThem() {
        assertEquals("Rp. 1,250,000.00", Util.formatPrice(RuntimeEnvironment.getApplication(), 1250000));
        assertEquals("Rp. 0.00", Util.formatPrice(RuntimeEnvironment.getApplication(), 0));
        // Signup's date picker gives "2000-1-5"; the profile shows it, and sends it back, as:
        assertEquals("05 January 2000", Util.changeDateFormat("2000-1-5"));
        assertEquals("2000-01-05", Util.revertDateFormat("05 January 2000"));
        assertEquals("", Util.changeDateFormat(""));
        // History rows: the transaction date of the server.
        assertEquals("May 06, 2018", Util.dateToString(Util.stringToDate("2018-05-06 04:10:00", "yyyy-MM-dd HH:mm:ss"),
                "MMMM dd, yyyy"));
        // Show times: midnight has passed today; text that is no time counts as not passed.
        assertTrue(Util.isTimeInThePast("00:00"));
        assertFalse(Util.isTimeInThePast("soon"));
    }
}
