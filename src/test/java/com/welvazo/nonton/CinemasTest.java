/*
 * Robolectric tests drive the app's cinema screens: each test starts the splash and the main
 * activity, opens the cinemas view from the drawer's row at position 2, waits for the provider
 * tabs and the selected page's list, then clicks rows and checks shown texts, the server's stored
 * records and the intents the screens start. The helpers at the bottom share one pattern: they
 * poll with waitFor until a fragment, view or adapter exists, so startMain must run before
 * waitForTabs or shownList. Started intents are consumed in order through started, which skips
 * intents for other screens until the wanted one.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvazo.nonton.factory.AdsAction.AdsActionFactory;
import com.welvazo.nonton.fragment.TheatersFragment;
import com.welvazo.nonton.widget.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cinemas: the main screen's cinemas view (TheatersFragment: provider tabs of TheaterListFragment),
 * TheaterListActivity (an ad naming no cinema) and the cinema detail (TheaterDetailActivity:
 * schedule and info), against the server stand-in.
 */
@Config(qualifiers = "w360dp-h900dp")
public class CinemasTest extends AppTest {

    @Test
    public void cinemasView_providerTabs_favouritesFirst_heartUpdatesDrawer() {
        // Logging in first lets the drawer and the list load this user's saved cinemas.
        loginAsUser();
        MainActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.recyclerView_menu);
        // The middle term follows the saved cinemas: it is 2 here, becomes 3 after one heart is
        // added and 2 again after one is removed, matching the server's bookmarks count checked
        // below.
        waitFor(() -> drawer.getAdapter().getItemCount() == 3 + 2 + 6);
        // The row at adapter position 2 opens the cinemas view, whose tabs are awaited next.
        drawerRow(drawer, 2).performClick();
        TabLayout tabs = waitForTabs(main);
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("All Theaters", "Cinemaxx", "Cinema 21", "Blitzmegaplex", "Platinum", "Flix"), titles);

        // No tab has been selected yet, so this is the first page, "All Theaters".
        RecyclerView list = shownList(main);
        // Jakarta's cinemas: the two favourites by name, then a section per provider.
        assertEquals(Arrays.asList("Favorite Theaters", "Saved", "Cinemaxx Plaza Semanggi", "Saved", "Grand Indonesia XXI",
                "CGV", "Save", "Blitzmegaplex Grand Indonesia"), visibleTexts(list).subList(0, 8));

        // Hearting a cinema that was not saved adds a bookmark on the server, a drawer row and an
        // entry in the favourites section.
        rowOf(list, "Blitzmegaplex Grand Indonesia").findViewById(R.id.toggleLove).performClick();
        waitFor(() -> drawer.getAdapter().getItemCount() == 3 + 3 + 6);
        assertTrue(openDrawer(main).contains("Blitzmegaplex Grand Indonesia"));
        assertEquals(3, server.store().list("bookmarks").size());
        // The new favourite sorts first by name (B before C before G), and each favourite row now
        // shows "Saved".
        assertEquals(Arrays.asList("Favorite Theaters", "Saved", "Blitzmegaplex Grand Indonesia", "Saved", "Cinemaxx Plaza Semanggi",
                "Saved", "Grand Indonesia XXI", "CGV"), visibleTexts(list).subList(0, 8));

        // Tapping the heart of a saved cinema removes it from the drawer, the bookmarks and the
        // favourites section.
        rowOf(list, "Cinemaxx Plaza Semanggi").findViewById(R.id.toggleLove).performClick();
        waitFor(() -> drawer.getAdapter().getItemCount() == 3 + 2 + 6);
        assertTrue(!openDrawer(main).contains("Cinemaxx Plaza Semanggi"));
        assertEquals(2, server.store().list("bookmarks").size());
        // The section follows the hearts at once; the sections below stay.
        assertEquals(Arrays.asList("Favorite Theaters", "Saved", "Blitzmegaplex Grand Indonesia", "Saved", "Grand Indonesia XXI",
                "CGV", "Saved", "Blitzmegaplex Grand Indonesia"), visibleTexts(list).subList(0, 8));
    }

    @Test
    public void list_asksPagesOf1000_showsTheNextPageWhenTheServerHoldsMore() {
        // The list opens with the first page of the Flix tab.
        RecyclerView list = flixListOf1002();
        // The section header and the first 1000 of the 1002 Flix cinemas.
        assertEquals(1 + 1000, list.getAdapter().getItemCount());
        // Scrolling to the last row of the first page (header plus 1000) asks for the next page,
        // which adds the remaining two cinemas.
        list.scrollToPosition(1000);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1002);
        list.scrollToPosition(1002);
        // Idling the main looper lays out the rows at the end before their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(list).contains("Flix Test 0999"));
    }

    @Test
    public void list_nextPageComingBackEmpty_keepsTheCinemasShown() {
        // These are the newest two records added by flixListOf1002, so the page after the first
        // 1000 now has nothing.
        RecyclerView list = flixListOf1002();
        // Two cinemas close before the next page is asked, so it comes back empty.
        JsonArray cinemas = server.store().list("cinemas");
        cinemas.remove(cinemas.size() - 1);
        cinemas.remove(cinemas.size() - 1);
        // A one-element array lets the observer lambda set a flag that the wait below reads.
        boolean[] appended = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                appended[0] = true;
            }
        });
        list.scrollToPosition(1000);
        // The wait ends either when the adapter reports a change or when the list stops being
        // shown, so either result is caught.
        waitFor(() -> appended[0] || !list.isShown());
        assertTrue(list.isShown());
        // The rows of the first page are still there after the empty answer.
        assertTrue(visibleTexts(list).contains("Flix Test 0997"));
    }

    @Test
    public void list_viewMadeAgain_showsItsCinemas() {
        // Not logged in, so the list starts with the provider sections rather than favourites.
        MainActivity main = startMain();
        drawerRow(main.findViewById(R.id.recyclerView_menu), 2).performClick();
        waitForTabs(main);
        RecyclerView before = shownList(main);
        // As a pager or the back stack does: the page's view goes and is made again.
        FragmentManager pages = theaters(main).getChildFragmentManager();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the first page.
        Fragment page = pages.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // commitNow runs each transaction at once; detaching destroys the page's view and
        // attaching builds a new one.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        RecyclerView list = shownList(main);
        // A different RecyclerView instance proves that the view was rebuilt, and the check below
        // proves it was filled again.
        assertTrue(list != before);
        assertEquals(Arrays.asList("CGV", "Save", "Blitzmegaplex Grand Indonesia"), visibleTexts(list).subList(0, 3));
    }

    @Test
    public void theaterListActivity_fromAnAd_opensCityAndProvider_rowOpensDetail() {
        startMain();
        // The ad's content is JSON naming city 2 and the flix provider; the content type routes it
        // to the cinema list.
        Intent ad = new Intent().putExtra(AdsActionFactory.ADS_ACTION_CONTENT_TYPE, "Theatre")
                .putExtra(AdsActionFactory.ADS_ACTION_CONTENT, "{\"cityId\":\"2\",\"provider\":\"flix\"}");
        TheaterListActivity screen = Robolectric.buildActivity(TheaterListActivity.class, ad).setup().get();
        TabLayout tabs = waitForTabs(screen);
        // Index 5 is the Flix tab, matching the order of the titles checked in the first test.
        assertEquals(5, tabs.getSelectedTabPosition());
        RecyclerView list = shownList(screen);
        assertEquals(Arrays.asList("FLIX", "Save", "Flix Paskal 23"), visibleTexts(list));
        // The list's banner shows once the ad is displayed.
        View banner = ((View) list.getParent().getParent()).findViewById(R.id.ads_main_container);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        rowOf(list, "Flix Paskal 23").findViewById(R.id.theater_container).performClick();
        // Clicking a row starts the detail screen with that cinema's id.
        assertEquals("205", started(screen, TheaterDetailActivity.class).getStringExtra(TheaterDetailActivity.THEATER_ID));
    }

    @Test
    public void detail_fromDrawerRow_scheduleBooksAndOpensFilm_infoDialsAndMaps() {
        loginAsUser();
        MainActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.recyclerView_menu);
        // The saved cinema appears in the drawer only after the bookmarks have loaded.
        waitFor(() -> rowOf(drawer, "Cinemaxx Plaza Semanggi") != null);
        rowOf(drawer, "Cinemaxx Plaza Semanggi").performClick();
        // Robolectric does not launch started activities, so the detail screen is built from the
        // intent the drawer click started.
        TheaterDetailActivity cinema = Robolectric.buildActivity(TheaterDetailActivity.class,
                started(main, TheaterDetailActivity.class)).setup().get();

        RecyclerView films = cinema.findViewById(R.id.recyclerView);
        // Schedules load asynchronously, so the wait needs an adapter and at least one laid-out
        // row.
        waitFor(() -> films.getAdapter() != null && films.getChildCount() > 0);
        View avengers = rowOf(films, "Avengers: Infinity War");
        assertTrue(visibleTexts(avengers).containsAll(Arrays.asList("10:30", "23:30")));
        avengers.findViewById(R.id.booking_button).performClick();
        Intent booking = started(cinema, MovieTimeBookingActivity.class);
        // The booking intent carries this cinema's id and the film's times.
        assertEquals("101", booking.getStringExtra("theatre_id"));
        // Seven times, one fewer when "now+30" falls on one of the others.
        assertEquals(server.store().find("schedules", "id", "s-101-01").getAsJsonArray("times").size(),
                booking.getStringArrayListExtra("movie_schedule").size());
        avengers.findViewById(R.id.item_container).performClick();
        // Clicking the row outside the booking button opens the film's detail.
        assertEquals("5b2000000000000000000001", started(cinema, MovieDetailActivity.class).getStringExtra("movie_id"));

        ((TabLayout) cinema.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 shows the cinema's info, which loads asynchronously.
        waitFor(() -> text(cinema, R.id.txtAddress).startsWith("Plaza Semanggi Lt. 7"));
        assertEquals("021-29539088", text(cinema, R.id.txtPhone));
        assertEquals("Mon-Thu: Rp 45.000\n\nFri: Rp 50.000\n\nSat-Sun and holidays: Rp 60.000", text(cinema, R.id.txtTicketInfo));
        assertEquals("Cinemaxx Plaza Semanggi", cinema.toolbarTitle.getText().toString());
        cinema.findViewById(R.id.txt_call).performClick();
        Intent dial = started(cinema, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number is the shown phone number with the dash taken out.
        assertEquals("tel:02129539088", dial.getDataString());
        cinema.findViewById(R.id.txt_direction).performClick();
        // Directions carry the cinema's latitude and longitude, each with six decimals.
        assertTrue(started(cinema, null).getDataString().contains("-6.219700,106.814600"));
    }

    @Test
    public void detail_fromAScheduleRowAndFromAnAd() {
        MainActivity main = startMain();
        // The film detail gets the film's id and city 1.
        Intent film = new Intent().putExtra("movie_id", "5b2000000000000000000001").putExtra("city_id", "1");
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, film).setup().get();
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView schedules = detail.findViewById(R.id.recyclerView_schedules);
        waitFor(() -> rowOf(schedules, "Blitzmegaplex Grand Indonesia") != null);
        rowOf(schedules, "Blitzmegaplex Grand Indonesia").findViewById(R.id.item_container).performClick();
        assertEquals("106", started(detail, TheaterDetailActivity.class).getStringExtra(TheaterDetailActivity.THEATER_ID));

        // Starting the main screen also started the ads screen; it is built from that intent.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, started(main, AdsActivity.class)).setup().get();
        ViewPager pager = ads.findViewById(R.id.ads_pager);
        // Page 4 is selected and the looper idled so the pager lays that page out as a child.
        pager.setCurrentItem(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View ad = null;
        // Pager children are matched by content description, which names the cinema the ad is for.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("Cinemaxx Plaza Semanggi".contentEquals(pager.getChildAt(i).getContentDescription())) ad = pager.getChildAt(i);
        }
        ad.performClick();
        assertEquals("101", started(ads, TheaterDetailActivity.class).getStringExtra(TheaterDetailActivity.THEATER_ID));
    }

    // ---- the screens as the app joins them

    /** The cinemas view's Flix tab with 1000 more Flix cinemas in Jakarta (1002), its first page shown. */
    private RecyclerView flixListOf1002() {
        // The ids run "90", "91" up to "9999" and do not repeat, and the zero-padded names ("Flix
        // Test 0007") sort in numeric order, so 0999 is the last.
        for (int i = 0; i < 1000; i++) {
            JsonObject cinema = new JsonObject();
            cinema.addProperty("id", "9" + i);
            cinema.addProperty("name", String.format("Flix Test %04d", i));
            cinema.addProperty("slug", "flix-test-" + i);
            cinema.addProperty("provider", "flix");
            cinema.addProperty("city_id", "1");
            server.store().list("cinemas").add(cinema);
        }
        // The cinemas are added before the screen opens, so the first request already sees 1002
        // Flix cinemas in city 1.
        MainActivity main = startMain();
        drawerRow(main.findViewById(R.id.recyclerView_menu), 2).performClick();
        // Tab 5 is Flix; its page becomes the one shownList returns.
        waitForTabs(main).getTabAt(5).select();
        return shownList(main);
    }

    /** A later run: the splash sets the current city (Jakarta), then the main screen. */
    private static MainActivity startMain() {
        // The splash is only set up; the wait is for the current city it stores in Cache.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> Cache.getInstance().getCurrentCity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the drawer here lays out its rows, which drawerRow and rowOf need.
        openDrawer(main);
        return main;
    }

    /** Opens the drawer and gives the texts of its menu. */
    private static List<String> openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // Idling lets the drawer open and its rows lay out before their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return visibleTexts(main.findViewById(R.id.recyclerView_menu));
    }

    private static View drawerRow(RecyclerView drawer, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, hence the wait.
        waitFor(() -> drawer.findViewHolderForAdapterPosition(position) != null);
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cinemas view's provider tabs, once the providers have loaded. */
    private static TabLayout waitForTabs(FragmentActivity activity) {
        // Both parts are needed: the fragment may not have a view yet, and its tabs are empty
        // until the providers load.
        waitFor(() -> theaters(activity) != null && ((TabLayout) theaters(activity).getView().findViewById(R.id.tabs)).getTabCount() > 0);
        return theaters(activity).getView().findViewById(R.id.tabs);
    }

    private static Fragment theaters(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view counts, so one whose view is gone is skipped.
            if (fragment instanceof TheatersFragment && fragment.getView() != null) return fragment;
        }
        return null;
    }

    /** The cinema list of the selected tab, once it has loaded. */
    private static RecyclerView shownList(FragmentActivity activity) {
        ViewPager pager = theaters(activity).getView().findViewById(R.id.viewpager);
        final RecyclerView[] list = new RecyclerView[1];
        // The page is looked up again on each poll because it may not exist until the pager makes
        // it.
        waitFor(() -> {
            Fragment page = theaters(activity).getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    private static String text(Activity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        // A missing view gives an empty string instead of failing, so waits on it can keep
        // polling.
        return view == null ? "" : view.getText().toString();
    }

    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, so a row scrolled out of view gives null.
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The next intent the activity started for the screen (any screen when null), skipping others. */
    private static Intent started(Activity activity, Class<?> screen) {
        while (true) {
            Intent next = waitForStarted(activity);
            // When screen is null the component is not read, so implicit intents such as dial,
            // which name no component, are accepted.
            if (screen == null || screen.getName().equals(next.getComponent().getClassName())) return next;
        }
    }
}
