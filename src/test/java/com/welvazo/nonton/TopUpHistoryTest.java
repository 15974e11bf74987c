/*
 * Robolectric tests of topping up credit and of the history screen, using BookingTest's helpers to
 * open the main screen, catch started intents and build activities from them. The top-up tests
 * fill the form through fill, check the next screen, check each refusal toast through
 * assertRefused, and check how TopUpFragment maps a payment result to a success or failure screen.
 * The history tests read both tabs, tickets on page 0 and top-ups on page 1, through fragment and
 * state. They run first with the stub server's data, then after an outage and a retry against
 * emptied lists.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.kennyc.view.MultiStateView;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.loginprovider.MonggoLoginProvider;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;
import com.welvazo.nonton.fragment.HistoryTopUpFragment;
import com.welvazo.nonton.fragment.HistoryTransactionFragment;
import com.welvazo.nonton.fragment.TopUpFragment;
import com.welvazo.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.welvazo.nonton.BookingTest.build;
import static com.welvazo.nonton.BookingTest.next;
import static com.welvazo.nonton.BookingTest.openMain;
import static com.welvazo.nonton.BookingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopUpHistoryTest extends AppTest {

    @Test
    public void topUp_virtualAccount_answersPending_addressKeptForNextTime_termsOpen() {
        loginAsUser();
        MainActivity main = openMain("1");
        main.findViewById(R.id.container_topup).performClick();
        Intent toTopUp = started(main, TopUpActivity.class);
        TopUpActivity topUp = build(TopUpActivity.class, toTopUp);
        Spinner channels = (Spinner) topUp.findViewById(R.id.paymenttype_spinner);
        assertEquals("BCA Bank Transfer", channels.getItemAtPosition(0));
        assertEquals("Permata Bank Transfer", channels.getItemAtPosition(1));
        assertEquals("Indonesia", ((Spinner) topUp.findViewById(R.id.citycode_spinner)).getSelectedItem());
        fill(topUp, "100000", "Jl. Sudirman 1", "Jakarta", "10220");
        // A valid form on the first channel gets a pending answer and opens the pending screen.
        topUp.getContainerNext().performClick();
        started(topUp, PendingTopUpActivity.class);

        topUp.findViewById(R.id.texttermandservice).performClick();
        started(topUp, WebViewActivity.class);

        // A second screen built from the same intent must show the billing address typed before.
        TopUpActivity again = build(TopUpActivity.class, toTopUp);
        assertTrue(visibleTexts(again.findViewById(R.id.containerBillingAddress)).containsAll(Arrays.asList("Jl. Sudirman 1", "Jakarta", "10220")));
        ((Spinner) again.findViewById(R.id.paymenttype_spinner)).setSelection(1);
        // One looper turn lets the spinner's selection be handled before the amount is typed.
        waitFor(() -> true);
        ((EditText) again.findViewById(R.id.editTopupAmount)).setText("50000");
        again.getContainerNext().performClick();
        started(again, PendingTopUpActivity.class);
    }

    @Test
    public void topUp_formChecks_stopMissingOrWrongFields() {
        loginAsUser();
        // A blank intent is enough, because every refused form stays on this screen.
        TopUpActivity topUp = build(TopUpActivity.class, new Intent());
        // 49999 is one below the 50,000 minimum named in the toast.
        assertRefused(topUp, "Minimum top up Rp. 50,000.00", "49999", "Jl. Sudirman 1", "Jakarta", "10220");
        // An 11-digit amount is refused with the invalid-amount message.
        assertRefused(topUp, "invalid amount", "12345678901", "Jl. Sudirman 1", "Jakarta", "10220");
        assertRefused(topUp, "Field must not empty!", "50000", "", "Jakarta", "10220");
        // A four-digit zip is refused, while the five-digit 10220 is accepted in the other tests.
        assertRefused(topUp, "invalid zip code", "50000", "Jl. Sudirman 1", "Jakarta", "1022");
        ((CheckBox) topUp.findViewById(R.id.checkboxagree)).setChecked(false);
        // Every field is valid here, so the unticked agreement box is the only reason left to
        // refuse.
        assertRefused(topUp, "Must agree with terms of service!", "50000", "Jl. Sudirman 1", "Jakarta", "10220");
    }

    @Test
    public void topUp_resultMapping_successShowsBalanceAndAmount() {
        loginAsUser();
        TopUpActivity topUp = build(TopUpActivity.class, new Intent());
        fill(topUp, "100000", "Jl. Sudirman 1", "Jakarta", "10220");
        topUp.getContainerNext().performClick();
        started(topUp, PendingTopUpActivity.class);
        // The form fragment sits in R.id.content, and its onTransactionFinished is called directly
        // with results built by hand.
        TopUpFragment form = (TopUpFragment) topUp.getSupportFragmentManager().findFragmentById(R.id.content);

        // A success status opens the success screen, which reports the 100000 typed and the
        // balance formatted as Rp. 500,000.00.
        form.onTransactionFinished(new TransactionResult(new TransactionResponse("o-1", "success"), "success", false));
        SuccessTopUpActivity paid = next(topUp, SuccessTopUpActivity.class);
        assertTrue(visibleTexts(paid.getWindow().getDecorView())
                .contains("You topped up 100000. Your balance is now Rp. 500,000.00."));
        // A failed status on the same fragment opens the failure screen instead.
        form.onTransactionFinished(new TransactionResult(new TransactionResponse("o-2", "failed"), "failed", false));
        started(topUp, FailedTopUpActivity.class);
    }

    @Test
    public void history_ticketsAndTopUpsOfTheUser() {
        loginAsUser();
        MainActivity main = openMain("1");
        main.findViewById(R.id.container_balance).performClick();
        HistoryActivity history = next(main, HistoryActivity.class);
        // Each tab loads on its own, so both must reach the content state before any text is read.
        waitFor(() -> state(history, 0) == MultiStateView.VIEW_STATE_CONTENT && state(history, 1) == MultiStateView.VIEW_STATE_CONTENT);
        List<String> texts = visibleTexts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("WCMX7K2QP9"));
        assertTrue(texts.contains("Rp. 310,000.00") && texts.contains("pending"));
        assertFalse(texts.contains("Rp. 150,000.00")); // another customer's top-up
    }

    @Test
    public void history_errorThenRetry_showsEmptyViews() throws Exception {
        loginAsUser();
        // With the server stopped, both tabs must end in the error state.
        server.stop();
        HistoryActivity history = build(HistoryActivity.class, new Intent());
        waitFor(() -> state(history, 0) == MultiStateView.VIEW_STATE_ERROR && state(history, 1) == MultiStateView.VIEW_STATE_ERROR);

        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Emptying both stored lists makes the retried loads come back with no rows, which must
        // show the empty views.
        for (String kind : new String[]{"ticket_transactions", "topup_transactions"}) {
            while (server.store().list(kind).size() > 0) server.store().list(kind).remove(0);
        }
        // Logging in again and waiting for the access token to change makes the retries run with a
        // token issued by the restarted server.
        String stale = MonggoSession.getSession().getAccessToken();
        MonggoSession.getSession().login(new MonggoLoginProvider(USER_EMAIL, USER_PASSWORD));
        waitFor(() -> !stale.equals(MonggoSession.getSession().getAccessToken()));
        // Each tab has its own retry control, clicked one page at a time.
        for (int page = 0; page < 2; page++) {
            fragment(history, page).getView().findViewById(R.id.container_retry_click).performClick();
            waitFor(() -> true); // ButterKnife lets the next click through once the looper ran
        }
        waitFor(() -> state(history, 0) == MultiStateView.VIEW_STATE_EMPTY && state(history, 1) == MultiStateView.VIEW_STATE_EMPTY);
        List<String> texts = visibleTexts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("You have not bought any tickets yet."));
        assertTrue(texts.contains("You have not topped up your Mata2 Credit yet."));
    }

    /**
     * Types the four text fields and leaves the agreement box and the spinners as they are.
     */
    static void fill(TopUpActivity topUp, String amount, String address, String city, String zip) {
        ((EditText) topUp.findViewById(R.id.editTopupAmount)).setText(amount);
        ((EditText) topUp.findViewById(R.id.editAddress)).setText(address);
        ((EditText) topUp.findViewById(R.id.editCity)).setText(city);
        ((EditText) topUp.findViewById(R.id.editZipcode)).setText(zip);
    }

    /**
     * Fills the form, taps next, and expects the given toast with no screen started.
     */
    static void assertRefused(TopUpActivity topUp, String message, String amount, String address, String city, String zip) {
        fill(topUp, amount, address, city, zip);
        topUp.getContainerNext().performClick();
        // One looper turn lets the click's checks run and show their toast.
        waitFor(() -> true);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A null here means the refused form queued no intent.
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }

    /**
     * Page 0 maps to the ticket fragment and any other page to the top-up fragment, found by class
     * among the attached fragments. If neither is attached, the test fails.
     */
    static Fragment fragment(HistoryActivity history, int page) {
        Class<?> tab = page == 0 ? HistoryTransactionFragment.class : HistoryTopUpFragment.class;
        for (Fragment f : history.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f;
        throw new AssertionError("no tab " + page);
    }

    /**
     * Reads the MultiStateView state of the given tab, so callers can wait for content, error or
     * empty.
     */
    static int state(HistoryActivity history, int page) {
        return ((MultiStateView) fragment(history, page).getView().findViewById(R.id.multiStateView)).getViewState();
    }
}
