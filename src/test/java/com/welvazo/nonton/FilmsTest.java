/*
 * Drives the film screens under Robolectric against the test server's store, building each
 * activity from the intent the previous screen started: splash, then the main screen, then a
 * film's detail. Tests change the store's JSON lists before the app reads them (reordering films,
 * adding bookmarks or show times) and read them afterwards to check what the app sent. Loading is
 * asynchronous, so each step waits on a condition through waitFor before touching views. The
 * helpers find the grids and schedule lists inside fragments and flatten schedule rows into
 * strings, so whole screens can be compared as lists.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smaato.soma.BannerView;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.fragment.SchedulesFragment;
import com.welvazo.nonton.widget.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Films: the now-playing and coming-soon grids of the main screen, notify-me, the film detail
 * (info, rating, trailer, related merchandise, booking) and its schedules per cinema.
 */
public class FilmsTest extends AppTest {

    /**
     * Film ids as the store's film records carry them; DEADPOOL is the second card of the
     * now-playing grid and MISSION the second of the coming-soon grid.
     */
    private static final String AVENGERS = "5b2000000000000000000001";
    private static final String DEADPOOL = "5b2000000000000000000002";
    private static final String MISSION = "5b2000000000000000000007";
    /**
     * Customer id that the store's bookmarks, ratings and movie notifications are filed under, and
     * that bookmark and notifications write and match.
     */
    private static final String USER_ID = "5a1c00000000000000000001";
    /**
     * Type values that grid compares with getMovieListType to tell the two MovieListFragments
     * apart.
     */
    private static final int NOW = MovieListFragment.NOW_PLAYING_TYPE;
    private static final int COMING = MovieListFragment.COMING_SOON_TYPE;

    @Test
    public void nowPlaying_gridOfTheCity_tapOpensDetail() {
        MainActivity main = openMain();
        RecyclerView grid = grid(main, NOW);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Avengers: Infinity War", "Deadpool 2", "Solo: A Star Wars Story",
                "Jurassic World: Fallen Kingdom"), visibleTexts(grid));
        // Clicks the first laid-out card; the started intent must carry the film id, the current
        // city "1" and the rating the grid shows.
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AVENGERS, detail.getStringExtra("movie_id"));
        assertEquals("1", detail.getStringExtra("city_id"));
        assertEquals(8.8f, detail.getFloatExtra("mata2_rating", 0), 0.001);
    }

    @Test
    public void comingSoon_byReleaseDate_withNotifyState() {
        // The server lists the soonest film last; the grid still shows it first.
        JsonArray films = server.store().list("films");
        // remove(5) takes the sixth film out of the list and add appends it, so the store now
        // lists that film last; the grid must still order by release date.
        films.add(films.remove(5));
        loginAsUser();
        RecyclerView grid = grid(openMain(), COMING);
        // Visible texts come per card as the notify toggle's text, then the title, so three cards
        // read toggle, title, toggle, title, toggle, title.
        assertEquals(Arrays.asList("Notified", "Ant-Man and the Wasp", "Notify", "Mission: Impossible - Fallout",
                "Notify", "The Nun"), visibleTexts(grid));
        // Only the first card's film already has a notification for the logged-in user.
        assertTrue(toggle(grid, 0).isChecked());
        assertFalse(toggle(grid, 1).isChecked());
    }

    @Test
    public void notify_onAndOff_keptOnServerAndInCache() {
        loginAsUser();
        RecyclerView grid = grid(openMain(), COMING);
        // Child 1 is the Mission card: tap, confirm, then wait until the cache marks it notified
        // before counting the store's records.
        toggle(grid, 1).performClick();
        positive();
        waitFor(() -> Cache.getInstance().isNotified(MISSION, "1"));
        // Exactly one record: tapping must not create a duplicate notification on the server.
        assertEquals(1, notifications(MISSION));
        // A second tap and confirm turns the notification off in both the cache and the store.
        toggle(grid, 1).performClick();
        positive();
        waitFor(() -> !Cache.getInstance().isNotified(MISSION, "1"));
        assertEquals(0, notifications(MISSION));
    }

    @Test
    public void notify_loggedOut_asksToLogIn() {
        MainActivity main = openMain();
        RecyclerView grid = grid(main, COMING);
        // Without a login, confirming the dialog opens LoginActivity instead, and the toggle stays
        // unchecked.
        toggle(grid, 0).performClick();
        positive();
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        assertFalse(toggle(grid, 0).isChecked());
    }

    @Test
    @Config(qualifiers = "h3000dp") // the comments laid out
    public void detail_fromTheLists_showsInfoSchedulesAndComments() {
        MainActivity main = openMain();
        MovieDetailActivity film = openDetail(main, NOW, 0);
        List<String> texts = visibleTexts(film.getWindow().getDecorView());
        // texts.toString() is the failure message, so a missing text shows everything that was
        // visible.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Avengers: Infinity War", "Mata2 rating: 8.8",
                "Info", "Schedules", "Reviews", "Action, Adventure, Sci-Fi", "Anthony Russo", "149 min", "Release date",
                "8.5", "84%", "Robert Downey Jr.", "Josh Brolin")));
        assertTrue(texts.toString().contains("defeat the powerful Thanos"));
        ((ViewPager) film.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> visibleTexts(film.getWindow().getDecorView()).toString().contains("Thanos is the best villain"));

        MovieDetailActivity coming = openDetail(main, COMING, 0);
        texts = visibleTexts(coming.findViewById(R.id.tabs));
        // A coming-soon film offers only Info and Reviews, with no Schedules tab, and hides the
        // booking button.
        assertEquals(Arrays.asList("Info", "Reviews"), texts);
        assertEquals(View.GONE, coming.bookingButton.getVisibility());
    }

    @Test
    public void rate_once_listGetsTheNewRating() {
        loginAsUser();
        MainActivity main = openMain();
        MovieDetailActivity film = openDetail(main, NOW, 1);
        RatingBar stars = (RatingBar) film.findViewById(R.id.rating_bar_user);
        View rate = film.findViewById(R.id.btn_rate);
        waitFor(() -> rate.getVisibility() == View.VISIBLE);
        // The rating is set on the bar directly; clicking rate sends it, then the button hides and
        // the bar becomes an indicator that can no longer change.
        stars.setRating(6);
        rate.performClick();
        waitFor(() -> rate.getVisibility() == View.GONE);
        assertTrue(stars.isIndicator());
        assertTrue(visibleTexts(film.findViewById(R.id.app_bar_layout)).contains("Mata2 rating: 7.0"));
        // The last record of ratings is the one just posted; joining its three fields compares
        // them at once, e.g. USER_ID + DEADPOOL + "6".
        JsonObject own = server.store().list("ratings").get(server.store().list("ratings").size() - 1).getAsJsonObject();
        assertEquals(USER_ID + DEADPOOL + 6, own.get("customer_id").getAsString()
                + own.get("rated_object_id").getAsString() + own.get("rating_value").getAsInt());

        // The list heard OnUserRate: the film opens again as rated, with the new rating.
        grid(main, NOW).getChildAt(1).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // The reopened intent must say the user has rated and carry the new rating 7.0, which the
        // list took from the rate event.
        assertTrue(again.getBooleanExtra("user_already_rate", false));
        assertEquals(7.0f, again.getFloatExtra("mata2_rating", 0), 0.001);
        MovieDetailActivity reopened = Robolectric.buildActivity(MovieDetailActivity.class, again).setup().get();
        RatingBar shown = (RatingBar) reopened.findViewById(R.id.rating_bar_user);
        // On the reopened detail, the user's own 6 is loaded back into the bar and the rate button
        // stays hidden.
        waitFor(() -> shown.getRating() == 6);
        assertEquals(View.GONE, reopened.findViewById(R.id.btn_rate).getVisibility());
    }

    @Test
    public void trailer_playOpensTheVideo() {
        MovieDetailActivity film = openDetail(openMain(), NOW, 0);
        assertEquals(View.VISIBLE, film.imgPlay.getVisibility());
        film.imgPlay.performClick();
        Intent video = shadowOf(film).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://m.youtube.com/details?v=6ZfuNTqbHE8", video.getDataString());
    }

    @Test
    public void relatedMerchandise_underTheInfoOfAFilmWithTags() {
        MainActivity main = openMain();
        // Card 0 has tags, so its related merchandise loads under the info; card 3 has none and
        // its merchandise container stays gone.
        MovieDetailActivity tagged = openDetail(main, NOW, 0);
        waitFor(() -> visibleTexts(tagged.findViewById(R.id.container_fragment_merchandise))
                .contains("Avengers: Infinity War T-Shirt"));
        MovieDetailActivity untagged = openDetail(main, NOW, 3);
        assertEquals(View.GONE, untagged.findViewById(R.id.container_fragment_merchandise).getVisibility());
    }

    @Test
    public void booking_fromDetail_opensCinemasOfTheFilmInTheCity() {
        loginAsUser();
        MovieDetailActivity film = openDetail(openMain(), NOW, 0);
        // Waits until the booking button turns visible before clicking it.
        waitFor(() -> film.bookingButton.getVisibility() == View.VISIBLE);
        film.bookingButton.performClick();
        Intent booking = waitForStarted(film);
        assertEquals(TheaterBookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(AVENGERS, booking.getStringExtra("movie_id"));
        assertEquals("1", booking.getStringExtra("city_id"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // every schedule row laid out
    public void schedules_favouritesFirst_grouped_pastTimesGrey_adRow() {
        // Adds two favourite cinemas to the store before login, so they come with the user's
        // bookmarks.
        bookmark("108");
        bookmark("109");
        // Adds a "00:00" show, which is always past today, to this schedule's times; it shows as
        // the first chip of Cinemaxx Plaza Semanggi's row.
        server.store().find("schedules", "id", "s-101-01").getAsJsonArray("times").add("00:00");
        loginAsUser();
        RecyclerView rows = schedules(openDetail(openMain(), NOW, 0));
        List<String> names = rows(rows);
        // Favourites of every provider (platinum and flix too), then one section per provider.
        assertEquals(Arrays.asList("Favorite Theaters", "Cinemaxx Plaza Semanggi", "AD", "Flix Grand Indonesia",
                "Grand Indonesia XXI", "Platinum Cineplex Fatmawati", "CGV", "Blitzmegaplex Grand Indonesia", "CINEMA21"),
                names.subList(0, 9));
        // After the favourites and the first provider sections, the remaining provider titles must
        // follow in this order.
        assertTrue(names.indexOf("CINEMAXX") < names.indexOf("PLATINUM") && names.indexOf("PLATINUM") < names.indexOf("FLIX"));
        // Only the last favourite, below the ad row, goes without its divider.
        assertEquals(View.VISIBLE, row(rows, "Grand Indonesia XXI").findViewById(R.id.footer_divider).getVisibility());
        // Among the favourites, Platinum Cineplex Fatmawati, the last one, is the only row without
        // its footer divider.
        assertEquals(View.GONE, row(rows, "Platinum Cineplex Fatmawati").findViewById(R.id.footer_divider).getVisibility());

        ViewGroup chips = (ViewGroup) row(rows, "Cinemaxx Plaza Semanggi").findViewById(R.id.flowSchedules);
        int grey = ContextCompat.getColor(rows.getContext(), R.color.mata_gray);
        assertEquals("00:00", ((TextView) chips.getChildAt(0)).getText().toString());
        // Each chip must be grey exactly when its text is a past time, so the added 00:00 is grey;
        // the chip text is the assert's message.
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = (TextView) chips.getChildAt(i);
            assertEquals(chip.getText().toString(), Util.isTimeInThePast(chip.getText().toString()),
                    chip.getCurrentTextColor() == grey);
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // every schedule row laid out
    public void schedules_searchAndProviderFilter_tapOpensCinema() {
        MovieDetailActivity film = openDetail(openMain(), NOW, 0);
        RecyclerView rows = schedules(film);
        EditText search = (EditText) film.findViewById(R.id.edit_search_theater);
        // Searching "grand" keeps only cinemas whose names contain it, each under its provider
        // title, with the ad row still in place.
        search.setText("grand");
        waitFor(() -> true);
        assertEquals(Arrays.asList("CGV", "Blitzmegaplex Grand Indonesia", "AD", "CINEMA21", "Grand Indonesia XXI",
                "FLIX", "Flix Grand Indonesia"), rows(rows));
        search.setText("");

        film.findViewById(R.id.click_filter_container).performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, waitForStarted(film)).setup().get();
        ListView providers = (ListView) filter.findViewById(R.id.list_provider);
        waitFor(() -> providers.getChildCount() == 6);
        // Only the clicked provider is toggled; after apply, its section leaves the rows while the
        // other four providers stay.
        providers.performItemClick(providers.getChildAt(2), 2, 2); // Cinema 21 off
        filter.findViewById(R.id.container_apply).performClick();
        waitFor(() -> !rows(rows).contains("CINEMA21"));
        assertTrue(rows(rows).containsAll(Arrays.asList("CGV", "CINEMAXX", "PLATINUM", "FLIX")));

        // A tap on the row's item_container, not on its heart, opens that cinema's detail with
        // theater id 109.
        row(rows, "Flix Grand Indonesia").findViewById(R.id.item_container).performClick();
        Intent cinema = waitForStarted(film);
        assertEquals(TheaterDetailActivity.class.getName(), cinema.getComponent().getClassName());
        assertEquals("109", cinema.getStringExtra(TheaterDetailActivity.THEATER_ID));
    }

    @Test
    @Config(qualifiers = "h3000dp") // every schedule row laid out
    public void favourite_cinemaFromAScheduleRow() {
        loginAsUser();
        RecyclerView rows = schedules(openDetail(openMain(), NOW, 0));
        // The heart of cinema 102 both writes a bookmark to the store and fills the cache; the
        // test waits on the cache first.
        row(rows, "Cinemaxx Lippo Mall Puri").findViewById(R.id.toggleLove).performClick();
        waitFor(() -> Cache.getInstance().findIdOnBookmarkCache("102"));
        assertTrue(server.store().list("bookmarks").toString().contains("\"theatre_id\":\"102\""));
        // The cache's change rebuilds the rows: the favourites section takes the cinema at once.
        assertEquals(Arrays.asList("Favorite Theaters", "Cinemaxx Lippo Mall Puri", "AD", "Cinemaxx Plaza Semanggi",
                "Grand Indonesia XXI", "CGV"), rows(rows).subList(0, 6));
        ToggleButton heart = (ToggleButton) row(rows, "Cinemaxx Lippo Mall Puri").findViewById(R.id.toggleLove);
        assertTrue(heart.isChecked());
        // Tapping the checked heart removes the bookmark from cache and store, and the favourites
        // section drops the cinema again.
        heart.performClick();
        waitFor(() -> !Cache.getInstance().findIdOnBookmarkCache("102"));
        assertFalse(server.store().list("bookmarks").toString().contains("\"theatre_id\":\"102\""));
        assertEquals(Arrays.asList("Favorite Theaters", "Cinemaxx Plaza Semanggi", "AD", "Grand Indonesia XXI", "CGV"),
                rows(rows).subList(0, 5));
    }

    // ---- helpers

    private MainActivity openMain() {
        // Marks the first run as done, then builds main from whatever intent the splash starts.
        MataSession.getSession().setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, waitForStarted(splash)).setup().get();
    }

    private static RecyclerView grid(MainActivity main, int type) {
        // A one-element array because the lambda can only capture effectively final locals; the
        // condition fills it each time it runs.
        final RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> {
            // The MovieListFragments sit in the child fragment manager of the main screen's
            // fragments, so the search goes two levels deep.
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof MovieListFragment && ((MovieListFragment) f).getMovieListType() == type) {
                        grid[0] = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
            // Done only once the grid exists and has laid-out children, so callers can use
            // getChildAt at once.
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    private static MovieDetailActivity openDetail(MainActivity main, int type, int position) {
        // position is an index among laid-out children, not an adapter position, so it only
        // reaches cards currently on screen.
        grid(main, type).getChildAt(position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MovieDetailActivity film = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        // A non-empty title marks the film's details as loaded.
        waitFor(() -> film.txtMovieTitle.getText().length() > 0);
        return film;
    }

    private static RecyclerView schedules(MovieDetailActivity film) {
        final RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : film.getSupportFragmentManager().getFragments()) {
                // Fragments may exist before their views do, so those without a view are skipped
                // until a later check.
                if (f instanceof SchedulesFragment && f.getView() != null) {
                    rows[0] = (RecyclerView) f.getView().findViewById(R.id.recyclerView_schedules);
                }
            }
            // More than one child, so rows beyond the first are laid out before the list is read.
            return rows[0] != null && rows[0].getChildCount() > 1;
        });
        return rows[0];
    }

    /**
     * The schedule's rows as shown: section titles, cinema names and "AD" for the banner row.
     */
    private static List<String> rows(RecyclerView rows) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            // Every schedule row has either a section title or a banner container; cinema rows
            // carry the banner container too, hidden, which is why the third branch needs banner
            // to be non-null.
            View title = child.findViewById(R.id.txtTitle);
            View banner = child.findViewById(R.id.smaato_banner_container);
            if (title != null) {
                shown.add(((TextView) title).getText().toString());
            } else if (banner != null && banner.getVisibility() == View.VISIBLE) {
                // A visible banner must hold a BannerView as its first child to count as the ad
                // row.
                assertTrue(((ViewGroup) banner).getChildAt(0) instanceof BannerView);
                shown.add("AD");
            } else if (banner != null && child.findViewById(R.id.item_container).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) child.findViewById(R.id.txtTheater)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Returns the first laid-out row whose theater name matches, and fails the test, naming the
     * cinema, when none does.
     */
    private static View row(RecyclerView rows, String cinema) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.txtTheater);
            if (name != null && cinema.equals(name.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError(cinema + " not shown");
    }

    private static ToggleButton toggle(RecyclerView grid, int position) {
        return (ToggleButton) grid.getChildAt(position).findViewById(R.id.toggleNotify);
    }

    /**
     * Waits for the newest dialog to be showing, then presses its positive button; the dialog must
     * be a MaterialDialog.
     */
    private static void positive() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private void bookmark(String theatreId) {
        // A bookmark record as the store keeps it: customer, theatre, city "1" and a creation
        // time.
        JsonObject record = new JsonObject();
        record.addProperty("customer_id", USER_ID);
        record.addProperty("theatre_id", theatreId);
        record.addProperty("city_id", "1");
        record.addProperty("created_at", "2018-04-06 10:00:00");
        server.store().list("bookmarks").add(record);
    }

    private int notifications(String filmId) {
        int count = 0;
        for (JsonElement e : server.store().list("movie_notifications")) {
            JsonObject n = e.getAsJsonObject();
            // Counts records of USER_ID for the given film; 0 or 1 is expected, and more would
            // mean duplicates.
            if (USER_ID.equals(n.get("customer_id").getAsString()) && filmId.equals(n.get("movie_meta_id").getAsString())) count++;
        }
        return count;
    }
}
