/*
 * Exercises the app's ad screen and its push notifications end to end under Robolectric. Each ad
 * test uses tapAd to find the seeded ad by its action, optionally overwrites its action content in
 * the server's store, opens the main screen and its ads screen, and clicks the ad's image. It then
 * checks the intent or the screen that the ad starts. The push tests call the messaging service
 * directly and fire the pending intent of the notification it posts. They follow that intent
 * through the main screen to the film it opens.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseDetailActivity;
import com.welvazo.nonton.merchandise.presentation.view.PromoDetailActivity;
import com.welvazo.nonton.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.welvazo.nonton.MainScreenTest.openMain;
import static com.welvazo.nonton.MainScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the per-test server, login, gateway and looper-waiting helpers from AppTest.
 */
public class AdsPushTest extends AppTest {

    /** A screen tall enough to lay out every row, so that rows left out are told from rows not shown. */
    private static final String TALL = "h1500dp";

    /**
     * Starts the app (main screen, which opens the ads), taps the ad of the action and returns the ads screen.
     * A content replaces the seeded ad's action content first.
     */
    private AdsActivity tapAd(String action, String content) {
        // The ad's position in the store's "ads" list is also its page in the pager, so the index
        // counts every ad passed over before the match.
        int index = 0;
        JsonObject ad = null;
        for (JsonElement element : server.store().list("ads")) {
            if (action.equals(element.getAsJsonObject().get("action").getAsString())) {
                ad = element.getAsJsonObject();
                break;
            }
            index++;
        }
        // The content is parsed as JSON and written into the stored ad before any screen loads, so
        // the ads screen fetches the altered ad.
        if (content != null) ad.add("action_content", new JsonParser().parse(content));
        MainActivity main = openMain();
        // Builds the ads screen from the intent the main screen started, so it gets whatever
        // extras the main screen passed.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, started(main, AdsActivity.class)).setup().get();
        ViewPager pager = (ViewPager) ads.findViewById(R.id.ads_pager);
        // Nine pages means every seeded ad loaded, so the index from the store lines up with the
        // pager.
        assertEquals(9, pager.getAdapter().getCount());
        // Jumps to the ad's page without animation so that only a looper pass is needed before it
        // exists.
        pager.setCurrentItem(index, false);
        // A condition that is true at once still idles the main looper a final time, which lays
        // out the newly selected page.
        waitFor(() -> true);
        ArrayList<View> image = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects the views whose
        // content description contains the ad's title, so the clickable image is found by title
        // and not by position.
        pager.findViewsWithText(image, ad.get("title").getAsString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        image.get(0).performClick();
        return ads;
    }

    /** Builds the screen the ad opened (the ad screen closes) and returns it. */
    private static <T extends Activity> T open(AdsActivity ads, Class<T> target) {
        Intent intent = started(ads, target);
        // The ad screen finishes itself after it hands off to the opened screen, so the assertion
        // checks that the hand-off happened.
        assertTrue(ads.isFinishing());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** Whether a visible text of the screen holds the part. */
    private static boolean shows(Activity activity, String part) {
        // Only texts of visible views count, so a row that is hidden or laid out as gone never
        // matches.
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            if (text.contains(part)) return true;
        }
        return false;
    }

    @Test
    @Config(qualifiers = TALL)
    public void bookTicket_filmToItsCinemas_orCityToBookingList() {
        // Booking from an ad requires a logged-in user.
        loginAsUser();
        // With its seeded content the ad targets one film, so it goes straight to that film's
        // cinemas for city 1.
        Intent booking = started(tapAd("BookTicket", null), TheaterBookingActivity.class);
        assertEquals("1", booking.getStringExtra("city_id"));
        assertEquals("Avengers: Infinity War", booking.getStringExtra("movie_title"));

        // With only a city in the content, the ad opens the film list for booking in city 2
        // instead.
        MovieBookingActivity list = open(tapAd("BookTicket", "{\"cityId\":\"2\"}"), MovieBookingActivity.class);
        waitFor(() -> shows(list, "Deadpool 2"));
        // The TALL screen lays out every row, so a missing Solo row is filtered out and not merely
        // off-screen.
        assertFalse(shows(list, "Solo: A Star Wars Story"));
    }

    @Test
    public void movieInfo_opensFilmInfo() {
        MovieDetailActivity detail = open(tapAd("MovieInfo", null), MovieDetailActivity.class);
        assertEquals("1", detail.cityId);
        // Page 0 of the detail pager is the info tab.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> "Deadpool 2".equals(detail.txtMovieTitle.getText().toString()));
    }

    @Test
    @Config(qualifiers = TALL)
    public void schedules_opensSchedulesOfCityAndProviders() {
        MovieDetailActivity detail = open(tapAd("Schedules", null), MovieDetailActivity.class);
        assertEquals("2", detail.cityId);
        // The Schedules ad opens page 1 for city 2, and the provider filter keeps Flix Paskal 23
        // out of the list.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> shows(detail, "Ciwalk XXI"));
        assertFalse(shows(detail, "Flix Paskal 23"));
    }

    @Test
    public void reviews_opensReviewsTab_withTitleAndBooking() {
        loginAsUser();
        MovieDetailActivity detail = open(tapAd("Reviews", null), MovieDetailActivity.class);
        // Page 2 is the reviews tab, where the comment count shows.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> shows(detail, "16 Comments"));
        // The info tab, not shown, still fills the header and the booking button.
        waitFor(() -> "Avengers: Infinity War".equals(detail.txtMovieTitle.getText().toString()));
        detail.bookingButton.performClick();
        // The booking button carries the film id that the info tab loaded.
        assertEquals("5b2000000000000000000001", started(detail, TheaterBookingActivity.class).getStringExtra("movie_id"));
    }

    @Test
    @Config(qualifiers = TALL)
    public void theatre_opensCinema_orCinemasOfCityAndProvider() {
        // The seeded Theatre content names a single cinema, so its detail screen opens with id
        // 101.
        Intent detail = started(tapAd("Theatre", null), TheaterDetailActivity.class);
        assertEquals("101", detail.getStringExtra(TheaterDetailActivity.THEATER_ID));

        // A city plus a provider opens the cinema list instead, filtered to Cinemaxx in Bandung.
        TheaterListActivity list = open(tapAd("Theatre", "{\"cityId\":\"2\",\"provider\":\"cinemaxx\"}"), TheaterListActivity.class);
        waitFor(() -> shows(list, "Cinemaxx Istana Plaza"));
        assertTrue(shows(list, "Bandung Theaters"));
        assertFalse(shows(list, "Cinemaxx Plaza Semanggi"));
        // The provider's tab (after "All") is open.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = TALL)
    public void merchandise_opensProduct_orProductsOfCategories() {
        Intent detail = started(tapAd("Merchandise", null), MerchandiseDetailActivity.class);
        // A product in the ad opens its detail with the product passed as a parcelable.
        assertEquals("Avengers: Infinity War T-Shirt", ((Merchandise) detail.getParcelableExtra("id_product")).getName());

        // A category list opens the product list restricted to those categories, so posters show
        // and T-shirts do not.
        MerchandiseListActivity list = open(tapAd("Merchandise", "{\"productCategories\":[{\"id\":\"3\",\"name\":\"Posters & Prints\"}]}"),
                MerchandiseListActivity.class);
        waitFor(() -> shows(list, "Poster A2"));
        assertFalse(shows(list, "T-Shirt"));
    }

    @Test
    public void promo_opensPromo() {
        Intent detail = started(tapAd("Promo", null), PromoDetailActivity.class);
        // The promo reaches its detail screen as a parcelable under extra_promo.
        assertEquals("Avengers Week", ((Promo) detail.getParcelableExtra("extra_promo")).getTitle());
    }

    @Test
    public void settings_opensTheNamedPage() {
        loginAsUser();
        SettingsActivity settings = open(tapAd("Settings", null), SettingsActivity.class);
        // The settings screen opened by the ad goes on to start the web view titled with the FAQ
        // string.
        assertEquals(settings.getString(R.string.webview_faq), started(settings, WebViewActivity.class).getStringExtra("webview_title"));
    }

    @Test
    public void topUp_opensTopUp() {
        loginAsUser();
        // started fails by timing out if TopUpActivity is never started, so no assertion is
        // needed.
        started(tapAd("TopUp", null), TopUpActivity.class);
    }

    @Test
    public void adOfAMissingFilmOrCinema_closesItsLoading_andSaysSo() {
        // The film id is absent from the seed, so the fetch fails after the loading dialog has
        // shown.
        AdsActivity ads = tapAd("MovieInfo", "{\"movieId\":\"5b2000000000000000000099\",\"cityId\":\"1\"}");
        waitFor(() -> "Unable to fetch movie info".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is the latest one and must be dismissed once the failure is toasted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing opened, so the ad screen stays.
        assertFalse(ads.isFinishing());

        // tapAd opens a fresh main screen and ads screen here, so this second case does not depend
        // on the first.
        tapAd("Theatre", "{\"theatreId\":\"999\"}");
        waitFor(() -> "Unable to fetch theater info".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void topUp_phoneSaveAnsweredWithNoBody_saysError() throws Exception {
        // With an empty mobile number, TopUp asks for a phone number in a dialog before opening.
        server.store().find("customers", "email", USER_EMAIL).addProperty("mobile", "");
        loginAsUser();
        tapAd("TopUp", null);
        MaterialDialog phone = (MaterialDialog) ShadowDialog.getLatestDialog();
        phone.getInputEditText().setText("081234567890");
        // An empty body makes the gateway send a 502 with no content, which the app reports as a
        // bare "Error".
        behindBrokenGateway("", () -> {
            phone.getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The phone dialog stays open after the failed save, so the user can try again.
        assertTrue(phone.isShowing());
    }

    /** Hands the message to the push service, opens its notification and returns the main screen it starts. */
    private MainActivity openPush(String clickAction, Map<String, String> data) throws Exception {
        // Runs the splash until it starts its next screen before any message arrives.
        waitForStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The notification's third field is the click action, and it picks what the notification
        // opens.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Nonton", "News", clickAction)));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Nonton", shadowOf(notification).getContentTitle().toString());
        // Sending the content intent acts as the user's tap, and the start is recorded on the
        // application and not on an activity.
        notification.contentIntent.send();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Builds the main screen from that intent so it can forward the push data to its target.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void push_movieDetail_opensTheFilm() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("movie_meta_id", "5b2000000000000000000002");
        data.put("city_id", "2");
        data.put("movie_slug", "deadpool-2");
        MainActivity main = openPush("VIEW_MOVIE_DETAIL", data);
        // The main screen passes the pushed film and city on to the detail screen.
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, started(main, MovieDetailActivity.class)).setup().get();
        assertEquals("2", detail.cityId);
        waitFor(() -> "Deadpool 2".equals(detail.txtMovieTitle.getText().toString()));
    }

    @Test
    public void push_comment_opensTheThread() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("movie_meta_id", "5b2000000000000000000001");
        data.put("parent_id", "5b4000000000000000000006");
        MainActivity main = openPush("VIEW_COMMENT", data);
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, started(main, MovieDetailActivity.class)).setup().get();
        // A comment push opens page 2, the reviews tab.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        // The list is scrolled to the thread: the question's reply shows.
        waitFor(() -> shows(detail, "Yes, stay until the very end."));
    }

    @Test
    public void push_secondOfAKindOpensItsOwnFilm_andOneWithoutClickActionStillNotifies() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two messages of the same kind for different films, and both are looked up below under
        // notification id 0.
        for (String film : new String[]{"5b2000000000000000000001", "5b2000000000000000000002"}) {
            Map<String, String> data = new HashMap<>();
            data.put("movie_meta_id", film);
            service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Nonton", film, "VIEW_MOVIE_DETAIL")));
        }
        // Tapping id 0 must start with the later message's film, so the earlier message's extras
        // must not remain in the intent.
        shadowOf(manager).getNotification(0).contentIntent.send();
        assertEquals("5b2000000000000000000002", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("movie_meta_id"));

        // A null click action still posts a notification, and it replaces the one under id 0 with
        // its own text.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("movie_meta_id", "5b2000000000000000000001"),
                new RemoteMessage.Notification("Nonton", "News", null)));
        assertEquals("News", shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString());
    }
}
