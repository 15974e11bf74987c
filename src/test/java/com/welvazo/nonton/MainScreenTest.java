/*
 * Robolectric tests of the main screen against the stub server. Each test boots the splash as a
 * returning user, follows the intent it starts into MainActivity, then drives the drawer, home
 * tabs, city picker, balance and top-up boxes and booking button. Tests that need a signed-in user
 * call loginAsUser before openMain. Some first edit records in server.store(), so the screen reads
 * the changed data. The static helpers openMain, started and clickRow are package-visible, and
 * StartTest calls openMain.
 */
package com.welvazo.nonton;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.welvazo.nonton.fragment.HomeFragment;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.fragment.TheatersFragment;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseCartActivity;
import com.welvazo.nonton.merchandise.presentation.view.PromoActivity;
import com.welvazo.nonton.merchandise.presentation.view.TransactionActivity;
import com.welvazo.nonton.widget.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * A later run: the splash loads the cities and opens the main screen, built here from its intent.
     */
    static MainActivity openMain() {
        // Clearing the first-time flag makes the splash go to MainActivity instead of the
        // onboarding, as StartTest.laterRun_opensMain also checks.
        MataSession.getSession().setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building MainActivity from the intent the splash started passes along any extras the
        // splash put on it.
        return Robolectric.buildActivity(MainActivity.class, waitForStarted(splash)).setup().get();
    }

    /**
     * Waits for the activity to start the given screen (passing over others, such as the ads) and returns its intent.
     */
    static Intent started(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda record the match, because a lambda can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each getNextStartedActivity call takes one intent off the queue, so the loop drains
            // everything started so far. Intents for other screens are thrown away, and when
            // several match, the last one is kept.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            // Returning false makes waitFor poll again, which covers screens started only after an
            // asynchronous answer arrives.
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the row at the position of a drawer list (menu or cities) once it shows. */
    static void clickRow(MainActivity main, int id, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(id);
        // The adapter is null or short until the drawer's data arrives. Waiting for more than
        // position items keeps the lookup below inside the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
        // off-screen row is scrolled into view first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // An always-true condition only gives the looper one turn, so the click's effects are
        // handled before the caller asserts.
        waitFor(() -> true);
    }

    @Test
    public void homeTabs_thenCinemasFromDrawer() {
        MainActivity main = openMain();
        // The home fragment is found by its "home" tag, and the same tag is looked up again after
        // the drawer switches back.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tabs);
        assertEquals("Now Playing", tabs.getTabAt(0).getText().toString());
        assertEquals("Coming Soon", tabs.getTabAt(1).getText().toString());
        assertEquals("Shop", tabs.getTabAt(2).getText().toString());

        // Drawer row 2 swaps in the theaters fragment, and row 0 must make the existing home
        // fragment visible again.
        clickRow(main, R.id.recyclerView_menu, 2);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("theaters") instanceof TheatersFragment);
        clickRow(main, R.id.recyclerView_menu, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    @Test
    public void drawer_bookmarksAndShopRowsAndHeader() {
        loginAsUser();
        MainActivity main = openMain();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recyclerView_menu);
        // The count and the positions below are written as 2 plus an index, so the nine fixed
        // entries are addressed by their index after the first two rows of a signed-in user's
        // menu.
        waitFor(() -> menu.getAdapter().getItemCount() == 2 + 9);
        List<String> texts = visibleTexts(menu);
        assertTrue(texts.toString(), texts.contains("Grand Indonesia XXI"));

        // Row 3 is the bookmark row, and its click must carry the cinema id in the THEATER_ID
        // extra.
        clickRow(main, R.id.recyclerView_menu, 3);
        Intent detail = started(main, TheaterDetailActivity.class);
        assertNotNull(detail.getStringExtra(TheaterDetailActivity.THEATER_ID));
        // Offsets 4, 6 and 8 after the two leading rows are the cart, promo and transaction
        // entries. Each click is matched with started, which also drains the queue between clicks.
        clickRow(main, R.id.recyclerView_menu, 2 + 4);
        started(main, MerchandiseCartActivity.class);
        clickRow(main, R.id.recyclerView_menu, 2 + 6);
        started(main, PromoActivity.class);
        clickRow(main, R.id.recyclerView_menu, 2 + 8);
        started(main, TransactionActivity.class);
        main.findViewById(R.id.top_header).performClick();
        started(main, SettingsActivity.class);
    }

    @Test
    public void cityPicker_storesCity_andNowPlayingLoadsIt() {
        MainActivity main = openMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        MovieListFragment nowPlaying = (MovieListFragment) home.getChildFragmentManager().getFragments().get(0);
        RecyclerView films = (RecyclerView) nowPlaying.getView().findViewById(R.id.recyclerView);
        // The first city's now-playing list has five films and Bandung's has four, so the item
        // count shows which city's list the fragment is showing.
        waitFor(() -> films.getAdapter() != null && films.getAdapter().getItemCount() == 5);

        main.findViewById(R.id.btn_arrow).performClick();
        // The cities are sorted: Bandung first.
        clickRow(main, R.id.recyclerView_location, 0);
        // Picking the row must update both the cached current city and the location label.
        assertEquals("bandung", Cache.getInstance().getCurrentCity().getSlug());
        assertEquals("Bandung", main.getTxtLocation().getText().toString());
        // The test expects Bandung's films cached under key "2". The count dropping from 5 to 4
        // shows the already open fragment reloaded for the new city.
        waitFor(() -> Cache.getInstance().getNowPlayingList("2") != null && films.getAdapter().getItemCount() == 4);
    }

    @Test
    public void balance_refreshedFromServer_andOpensHistory() {
        loginAsUser();
        // The stored balance is raised after login but before the screen opens, so the 750,000 can
        // only come from a fresh server read.
        server.store().find("customers", "email", USER_EMAIL).addProperty("balance", 750000);
        MainActivity main = openMain();
        TextView credit = (TextView) main.findViewById(R.id.mata2credit);
        // The amount is formatted with a comma thousands separator, so 750000 shows as 750,000.
        waitFor(() -> credit.getText().toString().contains("750,000"));
        main.findViewById(R.id.container_balance).performClick();
        started(main, HistoryActivity.class);
    }

    @Test
    public void bookingButton_asksLoginWhenLoggedOut_elseOpensBooking() {
        MainActivity main = openMain();
        main.findViewById(R.id.booking_button).performClick();
        // getLatestDialog returns the most recently shown dialog, which must be the MaterialDialog
        // with the not-logged-in warning.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_login_warning), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        started(main, LoginActivity.class);

        // Logging in while the same screen stays open checks that the button reads the session at
        // click time.
        loginAsUser();
        main.findViewById(R.id.booking_button).performClick();
        started(main, MovieBookingActivity.class);
    }

    @Test
    public void topUp_asksForPhoneFirst_andSavesIt() {
        // Removing the stored phone number makes the top-up box ask for one before it opens the
        // top-up screen.
        server.store().find("customers", "email", USER_EMAIL).remove("mobile");
        loginAsUser();
        MainActivity main = openMain();
        main.findViewById(R.id.container_topup).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // Confirming with the field empty must show the toast and keep the dialog open.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Mobile can't empty.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        dialog.getInputEditText().setText("081200001111");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        started(main, TopUpActivity.class);
        // The typed number must be saved to the customer record on the server, and the dialog must
        // close.
        assertEquals("081200001111", server.store().find("customers", "email", USER_EMAIL).get("mobile").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void topUp_phoneRefusedByAGatewayWithNoReadableBody_showsTheError() throws Exception {
        server.store().find("customers", "email", USER_EMAIL).remove("mobile");
        loginAsUser();
        MainActivity main = openMain();
        // Waiting for the stored 500,000 credit and an idle server lets the startup calls finish
        // before any gateway is put in front.
        waitFor(() -> ((TextView) main.findViewById(R.id.mata2credit)).getText().toString().contains("500,000") && !server.busy());
        main.findViewById(R.id.container_topup).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // No body, then a page that is no JSON.
        for (String body : new String[]{"", "<html>Bad Gateway</html>"}) {
            // Each pass puts a gateway that answers with the given body in front of the server.
            // The screen must show the toast "Error" whichever body comes back.
            behindBrokenGateway(body, () -> {
                // Resetting the toasts stops the first pass's "Error" from satisfying the second
                // pass's wait.
                ShadowToast.reset();
                dialog.getInputEditText().setText("081200001111");
                dialog.getActionButton(DialogAction.POSITIVE).performClick();
                waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            });
        }
    }

    @Test
    public void cartBadge_countsCartLines() {
        // Three cart lines of quantity 1 each, each for a different product, are stored before
        // login, so the badge must read 3.
        for (String product : new String[]{"5b1000000000000000000001", "5b1000000000000000000002", "5b1000000000000000000003"}) {
            JsonObject line = new JsonObject();
            // newOid gives each line its own id in the store.
            line.addProperty("id", server.store().newOid());
            line.addProperty("customerOid", "5a1c00000000000000000001");
            line.addProperty("productId", product);
            line.addProperty("quantity", 1);
            server.store().list("carts").add(line);
        }
        loginAsUser();
        MainActivity main = openMain();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recyclerView_menu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2 + 9);
        menu.scrollToPosition(2 + 4);
        // Position 2 + 4 is the cart entry. Its badge is read from the laid-out holder once the
        // row has been scrolled into view.
        waitFor(() -> menu.findViewHolderForAdapterPosition(2 + 4) != null && "3".equals(((TextView) menu.findViewHolderForAdapterPosition(2 + 4).itemView.findViewById(R.id.txt_nav_badge)).getText().toString()));
    }
}
