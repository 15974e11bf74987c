/*
 * Drives a logged-in user through ticket booking, from film list to cinema, time and seat type,
 * seats, confirmation, paid ticket and history, and checks screens, toasts and the server's store
 * at each step. The static helpers chain the steps: times() opens cinema 101 and taps the first
 * film's booking button, seatsIntent picks the first time and a seat type, seats() builds that
 * screen, and confirm() picks seats and presses Next. Each screen is built from the intent its
 * predecessor started, found by started(). The Cache singleton and the server's records are shared
 * state that tests read and change, such as the current city, cached schedules and the customer's
 * balance.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welvazo.nonton.event.OnCityChangeEvent;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.widget.Cache;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ticket booking for a logged-in user, against the server stand-in: Avengers at Cinemaxx Plaza
 * Semanggi (theatre 101: a SOFABED area, then a narrower CINEMASEAT area at Rp 50,000 a seat).
 */
public class BookingTest extends AppTest {

    /**
     * This film id is the movie_id extra that screens pass on and also the key of the film's
     * cached schedule.
     */
    static final String AVENGERS = "5b2000000000000000000001";

    @Test
    public void step1_pickFilm_fromMainScreen_cinemaxxFilmsOfTheCity() {
        // Every step needs a logged-in user, so each test logs in first.
        loginAsUser();
        MainActivity main = openMain("2");
        // The booking button is pressed only after city 2's now-playing list is cached.
        waitFor(() -> Cache.getInstance().getNowPlayingList("2") != null);
        main.bookingButton.performClick();
        MovieBookingActivity films = next(main, MovieBookingActivity.class);
        RecyclerView grid = (RecyclerView) films.findViewById(R.id.recyclerViewBookingMovie);
        // Waits until an adapter is attached and exactly three rows are laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        List<String> titles = visibleTexts(grid);
        // Bandung's Cinemaxx shows no Solo; the main screen's full now-playing list keeps it.
        assertFalse(titles.toString(), titles.contains("Solo: A Star Wars Story"));
        // The booking grid shows three films while the cache still holds all four now playing.
        assertEquals(4, Cache.getInstance().getNowPlayingList("2").getMovieList().size());

        grid.getChildAt(0).performClick();
        Intent cinemas = started(films, TheaterBookingActivity.class);
        assertEquals("2", cinemas.getStringExtra("city_id"));
        // The first row's title is passed on as movie_title, along with the city.
        assertEquals(titles.get(0), cinemas.getStringExtra("movie_title"));
    }

    @Test
    public void step2_pickCinema_fromAdAndFilmDetail() {
        loginAsUser();
        MainActivity main = openMain("1");
        AdsActivity ads = next(main, AdsActivity.class);
        ViewPager pager = (ViewPager) ads.findViewById(R.id.ads_pager);
        // The ads screen loads its pages over the network, so the test waits for a page before
        // clicking it.
        waitFor(() -> pager.getChildCount() > 0);
        // The first page is the seed's first ad, "Book Avengers: Infinity War now"
        pager.getChildAt(0).performClick();
        Intent fromAd = started(ads, TheaterBookingActivity.class);
        assertEquals("1", fromAd.getStringExtra("city_id"));
        assertEquals(AVENGERS, fromAd.getStringExtra("movie_id"));

        Intent detail = new Intent().putExtra("movie_id", AVENGERS).putExtra("city_id", "1");
        MovieDetailActivity film = build(MovieDetailActivity.class, detail);
        // The detail's schedules tab caches the film's full schedule (9 cinemas in Jakarta).
        waitFor(() -> Cache.getInstance().getMovieSchedule(AVENGERS) != null && film.txtMovieTitle.length() > 0);
        film.bookingButton.performClick();
        Intent fromDetail = started(film, TheaterBookingActivity.class);
        assertEquals("1", fromDetail.getStringExtra("city_id"));

        TheaterBookingActivity cinemas = build(TheaterBookingActivity.class, fromDetail);
        RecyclerView list = (RecyclerView) cinemas.findViewById(R.id.recyclerView_theaterbooking);
        // Of the nine cinemas cached, only three appear in the booking list.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("Cinemaxx Plaza Semanggi"));
        assertEquals(9, Cache.getInstance().getMovieSchedule(AVENGERS).getTheaterScheduleList().size());

        list.getChildAt(visibleTexts(list).indexOf("Cinemaxx Plaza Semanggi")).performClick();
        Intent times = started(cinemas, MovieTimeBookingActivity.class);
        // The chosen cinema's id reaches the time screen as theatre_id.
        assertEquals("101", times.getStringExtra("theatre_id"));
    }

    @Test
    public void step3_pickTimeAndSeatType_fromCinemaSchedule() {
        loginAsUser();
        // Spinner index 1 is the SOFABED type at 120,000, while index 0, used by seats(), is the
        // seat type priced at 50,000 a seat.
        Intent seats = seatsIntent(1);
        assertEquals("Avengers: Infinity War", seats.getStringExtra("movie_title"));
        assertEquals("SOFABED", seats.getStringExtra("seat_description"));
        assertEquals(120000, seats.getIntExtra("seat_price", 0));
        // Choosing a time loads the cinema's layout into MataApplication, and its first layout has
        // two areas.
        assertEquals(2, MataApplication.getMainTheatreLayout().getTheatreLayout()[0].getSeatLayoutData().getAreas().length);
    }

    @Test
    public void step4_pickSeats_runningCountAndPrice_createTicket() {
        loginAsUser();
        SeatsBookingActivity seats = seats();
        // C5 is taken in the seed: it has no click and is never counted.
        seat(seats, "C5").performClick();
        seat(seats, "A2").performClick();
        seat(seats, "A1").performClick();
        // Seats are listed in label order whatever the click order: A2 then A1 shows as "A1, A2",
        // and 2 seats at 50,000 make 100,000.
        assertEquals("2 Seats (A1, A2)", seats.getSumSeats().getText().toString());
        assertEquals("Rp. 100,000.00", seats.getSumPrices().getText().toString());

        // Next holds the seats on the server before the confirmation opens.
        seats.getContainerNext().performClick();
        Intent confirm = started(seats, ConfirmationBookingActivity.class);
        assertEquals("[A1, A2]", confirm.getStringArrayListExtra("selected_seat").toString());
        JsonObject booking = server.store().find("ticket_bookings", "transaction_id", confirm.getStringExtra("vendorTransactionId"));
        assertEquals("held", booking.get("status").getAsString());
        assertEquals("[\"A1\",\"A2\"]", booking.get("seats").toString());
        // The held booking records the area code of seat type 0.
        assertEquals("0000000001", booking.get("area_category_code").getAsString());
    }

    @Test
    public void step5_confirmAndPay_balanceDrops_seatsTakenForTheNext() {
        loginAsUser();
        ConfirmationBookingActivity confirm = confirm("A1", "A2");
        // The balance of 500,000 less the payment of 110,000 leaves 390,000, and the payment is
        // 10,000 above the 100,000 seat total.
        assertEquals("Rp. 500,000.00", confirm.getTxtCredit().getText().toString());
        assertEquals("Rp. 110,000.00", confirm.getTxtSumPayment().getText().toString());
        assertEquals("Rp. 390,000.00", confirm.getTxtSumBalance().getText().toString());
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("A1, A2"));

        confirm.getContainerBookNow().performClick();
        Intent ticket = started(confirm, SuccessBookingActivity.class);
        // Paying lowers the customer's balance on the server to match.
        assertEquals(390000, customer().get("balance").getAsInt());
        assertNotNull(ticket.getStringExtra("vistaBookingId"));

        // A new seat screen for the same show loads the seats just bought as taken.
        SeatsBookingActivity next = seats();
        seat(next, "A1").performClick();
        // Clicking the sold A1 selects nothing, so the price bar stays hidden.
        assertFalse(next.findViewById(R.id.price_container).isShown());
    }

    @Test
    public void step6_ticketWithQrCode_doneToMain_shownInHistory() {
        loginAsUser();
        ConfirmationBookingActivity confirm = confirm("B3");
        confirm.getContainerBookNow().performClick();
        SuccessBookingActivity ticket = next(confirm, SuccessBookingActivity.class);
        String bookingId = ticket.getIntent().getStringExtra("vistaBookingId");
        // The ticket screen shows the booking id once loaded, and its QR code is a bitmap
        // drawable.
        waitFor(() -> visibleTexts(ticket.getWindow().getDecorView()).contains(bookingId));
        assertTrue(((ImageView) ticket.findViewById(R.id.imgQRCode)).getDrawable() instanceof BitmapDrawable);

        ticket.getContainerDone().performClick();
        started(ticket, MainActivity.class);

        // A history screen built afterwards lists the same booking id.
        HistoryActivity history = build(HistoryActivity.class, new Intent());
        waitFor(() -> visibleTexts(history.getWindow().getDecorView()).contains(bookingId));
    }

    @Test
    public void orderAnsweredByABrokenGateway_isTold() throws Exception {
        loginAsUser();
        ConfirmationBookingActivity confirm = confirm("A1");
        // The gateway's 502 with an HTML body must surface as a dialog naming the status.
        behindBrokenGateway("<html>Bad Gateway</html>", () -> {
            confirm.getContainerBookNow().performClick();
            waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains("502 Bad Gateway");
            });
        });
        // A failed order starts no success screen.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void notEnoughCredit_confirmSaysSo_andOrdersNothing() {
        // The balance is set before login, so the confirmation reads 100,000.
        customer().addProperty("balance", 100000);
        loginAsUser();
        ConfirmationBookingActivity confirm = confirm("A1", "A2");
        // 100,000 less the 110,000 payment shows as -10,000.
        assertEquals("Rp. -10,000.00", confirm.getTxtSumBalance().getText().toString());
        confirm.getContainerBookNow().performClick();
        // A pass of the main looper delivers the toast.
        waitFor(() -> true);
        assertEquals("Mata2 Credit not enough!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // The refused order leaves the server balance untouched.
        assertEquals(100000, customer().get("balance").getAsInt());
    }

    @Test
    public void seatOfTheSecondArea_placedInItsOwnColumns() {
        loginAsUser();
        SeatsBookingActivity seats = seats();
        // 11 columns: the SOFABED rows span them all, the CINEMASEAT rows (9 wide) start at
        // column 1. A is the top row; G, H (the first area) are the bottom ones.
        assertCell(seats, "A1", 0, 1);
        assertCell(seats, "F8", 5, 9);
        assertCell(seats, "G1", 6, 0);
    }

    @Test
    public void tenSeatCap_andPriceSum() {
        loginAsUser();
        SeatsBookingActivity seats = seats();
        // Eleven picks, and the eleventh, B3, is refused by the cap of 10 with a toast.
        for (String s : new String[]{"A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "B1", "B2", "B3"}) {
            seat(seats, s).performClick();
        }
        assertEquals("Maximum 10 seats", ShadowToast.getTextOfLatestToast());
        // Ten seats at 50,000 make 500,000, and clicking A1 again deselects it, leaving 450,000.
        assertEquals("Rp. 500,000.00", seats.getSumPrices().getText().toString());
        seat(seats, "A1").performClick();
        assertEquals("Rp. 450,000.00", seats.getSumPrices().getText().toString());
    }

    @Test
    public void seatTakenMeanwhile_isRefused() {
        loginAsUser();
        SeatsBookingActivity seats = seats();
        seat(seats, "A1").performClick();
        // A second seat screen holds A1 through its own Next, before this screen's Next runs.
        confirm("A1"); // another booking of the same show holds A1 first

        seats.getContainerNext().performClick();
        // The server refuses the held seat, so the first screen toasts and opens nothing.
        waitFor(() -> "Error when booking the ticket. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(seats).getNextStartedActivity());
    }

    @Test
    public void bookingList_followsACityChange() {
        // Bandung is set directly in the cache before the list loads.
        Cache.getInstance().setCurrentCity(new Gson().fromJson("{\"id\":\"2\",\"slug\":\"bandung\"}", City.class));
        MovieBookingActivity films = build(MovieBookingActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) films.findViewById(R.id.recyclerViewBookingMovie);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // As the main screen does when a city is picked in its drawer
        Cache.getInstance().setCurrentCity(new Gson().fromJson("{\"id\":\"1\",\"slug\":\"jakarta\"}", City.class));
        // The list reloads on the posted event and does not need to be rebuilt.
        EventBus.getDefault().post(new OnCityChangeEvent());
        waitFor(() -> grid.getAdapter().getItemCount() == 5); // Jakarta's Cinemaxx also shows Solo and Jurassic World
    }

    @Test
    public void timeNoLongerOffered_nextOpensNoSeats() {
        loginAsUser();
        MovieTimeBookingActivity times = times();
        TextView time = (TextView) ((ViewGroup) times.findViewById(R.id.flowSchedules)).getChildAt(0);
        time.performClick();
        waitFor(() -> ((Spinner) times.findViewById(R.id.seatstype_spinner)).getAdapter() != null);
        // Deleting the chosen time from the server's schedule makes the next click on it fail the
        // availability check.
        server.store().find("schedules", "id", "s-101-01").getAsJsonArray("times").remove(new JsonPrimitive(time.getText().toString()));
        time.performClick();
        waitFor(() -> "Selected time is not available, please choose another time".equals(ShadowToast.getTextOfLatestToast()));

        // The rejected time clears the selection, so Next asks for a time and starts nothing.
        times.getContainerNext().performClick();
        waitFor(() -> true);
        assertEquals("Please select time !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(times).getNextStartedActivity());
    }

    /** A later run: the splash loads the cities, the city is set, and the main screen opens. */
    static MainActivity openMain(String cityId) {
        // Marks the run as not the first, so the splash goes on to start its next screen.
        MataSession.getSession().setFirstTime(false);
        Intent main = waitForStarted(build(SplashActivity.class, null));
        // The city is looked up by id among the cities the splash loaded into the cache.
        Cache.getInstance().setCurrentCity(Cache.getInstance().searchCity(cityId));
        return build(MainActivity.class, main);
    }

    /** From the cinema's schedule (101): Avengers' times. */
    static MovieTimeBookingActivity times() {
        // Jakarta is made the current city before cinema 101 is opened.
        Cache.getInstance().setCurrentCity(new Gson().fromJson("{\"id\":\"1\",\"slug\":\"jakarta\"}", City.class));
        TheaterDetailActivity cinema = build(TheaterDetailActivity.class, new Intent().putExtra(TheaterDetailActivity.THEATER_ID, "101"));
        RecyclerView list = (RecyclerView) cinema.findViewById(R.id.recyclerView);
        waitFor(() -> list != null && list.getAdapter() != null && list.getChildCount() > 0);
        // Each row has its own booking button, and the first row is Avengers.
        list.getChildAt(0).findViewById(R.id.booking_button).performClick(); // Avengers comes first
        return next(cinema, MovieTimeBookingActivity.class);
    }

    /** The times, then the first time to come, the seat type, Next. */
    static Intent seatsIntent(int seatType) {
        MovieTimeBookingActivity times = times();
        ViewGroup flow = (ViewGroup) times.findViewById(R.id.flowSchedules);
        // Clicking the first time shown loads the seat types for the spinner.
        flow.getChildAt(0).performClick();
        Spinner types = (Spinner) times.findViewById(R.id.seatstype_spinner);
        waitFor(() -> types.getAdapter() != null);
        types.setSelection(seatType);
        // A pass of the looper lets the spinner's selection take effect before Next reads it.
        waitFor(() -> true);
        times.getContainerNext().performClick();
        return started(times, SeatsBookingActivity.class);
    }

    static SeatsBookingActivity seats() {
        return build(SeatsBookingActivity.class, seatsIntent(0));
    }

    /** The seats screen with the seats picked, then Next: the confirmation screen. */
    static ConfirmationBookingActivity confirm(String... picked) {
        SeatsBookingActivity seats = seats();
        for (String s : picked) seat(seats, s).performClick();
        seats.getContainerNext().performClick();
        return next(seats, ConfirmationBookingActivity.class);
    }

    /**
     * setup() creates, starts and resumes the activity before it is returned.
     */
    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity starts, built from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return build(screen, started(from, screen));
    }

    /** The intent the activity starts for the screen (others passed over). */
    static Intent started(Activity activity, Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the started intents, discarding other screens, and stops taking more once a
            // match is found; running inside waitFor lets later starts be seen.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The seat's clickable square, by its label. */
    static View seat(SeatsBookingActivity seats, String label) {
        // Seats are matched by the label in text_seat, and the clickable layoutSeat of that grid
        // cell is returned.
        GridLayout grid = (GridLayout) seats.findViewById(R.id.seats_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.text_seat);
            if (text != null && label.contentEquals(text.getText())) return grid.getChildAt(i).findViewById(R.id.layoutSeat);
        }
        throw new AssertionError("no seat " + label);
    }

    static void assertCell(SeatsBookingActivity seats, String label, int row, int column) {
        // The seat's parent is the grid cell, whose layout params hold its row and column specs.
        GridLayout.LayoutParams cell = (GridLayout.LayoutParams) ((View) seat(seats, label).getParent()).getLayoutParams();
        // GridLayout.spec(row) builds a one-cell spec with default alignment, so equality checks
        // the exact row and column.
        assertEquals(label, GridLayout.spec(row), cell.rowSpec);
        assertEquals(label, GridLayout.spec(column), cell.columnSpec);
    }

    /**
     * The seed customer's record, read for balance checks and also written by the credit test
     * before login.
     */
    JsonObject customer() {
        return server.store().find("customers", "email", USER_EMAIL);
    }
}
