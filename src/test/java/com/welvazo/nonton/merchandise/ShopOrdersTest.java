/*
 * Robolectric tests of the shop order screens, run against the stub server's store: the orders
 * list, order detail, payment, tracking, complaint chat and product review flows. Each test signs
 * in the seed user, opens activities, clicks their buttons and waits for the asynchronous results.
 * It then checks both the texts on screen and the records the server holds. Tests put an order
 * into a chosen status by editing its store record before a screen loads it. A fresh default
 * EventBus before each test, and the list's teardown after it, keep posted events from reaching
 * screens left over from other tests.
 */
package com.welvazo.nonton.merchandise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.welvazo.nonton.AppTest;
import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnTransactionSuccess;
import com.welvazo.nonton.merchandise.presentation.view.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.welvazo.nonton.merchandise.ShopCartTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopOrdersTest extends AppTest {

    // The seed user's orders, newest first: statuses 1, 5, 6, 11 and 7.
    static final String PLACED = "5c9000000000000000000100", SHIPPED = "5c9000000000000000000200",
            DELIVERED = "5c9000000000000000000300", COMPLAINED = "5c9000000000000000000500",
            SUCCESS = "5c9000000000000000000400";

    /**
     * Stays null in tests that never call orders(); JUnit builds a new instance for each test, so
     * it never carries over.
     */
    private ActivityController<TransactionActivity> list;

    /** The orders list, closed after the test so that it leaves the EventBus. */
    TransactionActivity orders() {
        // Signs in first, because setup() runs the activity through resume and the list requests
        // orders while it starts.
        loginAsUser();
        list = Robolectric.buildActivity(TransactionActivity.class).setup();
        return list.get();
    }

    /** Screens other tests left open may still listen on the default EventBus: start from a fresh one. */
    @Before
    public void freshEventBus() throws Exception {
        // Clears the static field so the next EventBus.getDefault() builds a new bus, and
        // subscribers registered on the old one no longer receive events; set takes a null target
        // because the field is static.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void closeList() {
        // Pause, stop and destroy follow the lifecycle order in reverse.
        if (list != null) list.pause().stop().destroy();
    }

    JsonObject order(String id) {
        // Returns the store's own record, so a test that edits it changes what the server answers
        // on the next request.
        return server.store().find("shop_orders", "id", id);
    }

    static View row(TransactionActivity list, int position) {
        return ShopCartTest.row(list, R.id.recyclerView, position);
    }

    static TransactionDetailActivity detail(String orderId) {
        return open(TransactionDetailActivity.class, new Intent().putExtra("ID_TRANSACTION", orderId));
    }

    static View item(TransactionDetailActivity detail) {
        // The order item at position 0 is the row that carries the action buttons these tests
        // press.
        return ShopCartTest.row(detail, R.id.recyclerView, 0);
    }

    /** Which of the buttons the row shows, as 1s and 0s. */
    static String shown(View row, int... buttons) {
        StringBuilder shown = new StringBuilder();
        // GONE and INVISIBLE both count as 0, so visible, gone, visible gives "101".
        for (int id : buttons) shown.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        return shown.toString();
    }

    static void waitForStatus(TransactionActivity list, int position, String status) {
        // Looks the row up again on every poll, so a row rebound after a refresh is still read.
        waitFor(() -> ((TextView) row(list, position).findViewById(R.id.status)).getText().toString().equals(status));
    }

    @Test
    public void list_newestFirst_refreshesOnTransactionSuccess() {
        // Adding seven hours to 18:30 UTC crosses midnight, so row 1 must show the following day
        // at 1:30 with an unpadded hour, which checks the time zone conversion.
        order(SHIPPED).addProperty("createdAt", "2018-04-30T18:30:00.000Z"); // the next day in UTC+7
        TransactionActivity list = orders();
        // Position i must show statuses[i], following the newest-first order of the seed orders.
        String[] statuses = {"Placed", "Shipped", "Delivered", "Complaint", "Success"};
        for (int i = 0; i < statuses.length; i++) waitForStatus(list, i, statuses[i]);
        assertTrue(visibleTexts(row(list, 0)).containsAll(asList("Invoice Id : 5c8000000000000000000001",
                "Mata2 Official Store", "Rp. 179,000.00", "06-05-2018 11:10:00")));
        assertTrue(visibleTexts(row(list, 1)).contains("01-05-2018 1:30:00"));

        // The list only shows Success at position 2 if it fetches again from the server when the
        // event arrives, because the edit is made only in the store.
        order(DELIVERED).addProperty("status", 7);
        EventBus.getDefault().post(new OnTransactionSuccess());
        waitForStatus(list, 2, "Success");
    }

    @Test
    public void cancelPlacedOrder() {
        TransactionActivity list = orders();
        click(row(list, 0).findViewById(R.id.button_cancel_order));
        waitForStatus(list, 0, "Canceled");
        // Cancelling must also mark the order's invoice as canceled in the store, not only the
        // order's status.
        assertEquals("canceled", server.store().find("invoices", "id", "5c8000000000000000000001").get("status").getAsString());
    }

    @Test
    public void payUnpaidOrder() {
        TransactionActivity list = orders();
        click(row(list, 0).findViewById(R.id.button_pay_order));
        PaymentOptionActivity payment = open(PaymentOptionActivity.class, shadowOf(list).getNextStartedActivity());
        // Pays only once the total has loaded, so the payment request is not sent before the
        // screen has its data.
        waitFor(() -> text(payment, R.id.tv_total_paid_amount).length() > 0);
        click(payment, R.id.btn_pay_now);
        assertEquals(OrderResultActivity.class.getName(), waitForStarted(payment).getComponent().getClassName());
        // Paying moves the placed order from status 1 to 2.
        assertEquals(2, order(PLACED).get("status").getAsInt());
    }

    @Test
    public void confirmDelivered_thenReceivedFromDetail() {
        TransactionActivity list = orders();
        click(row(list, 1).findViewById(R.id.button_confirm_shipping));
        // Row 1 is the shipped order; after the confirmation the test expects it at position 0,
        // and later reads it at the same position.
        waitForStatus(list, 0, "Delivered");

        click(row(list, 0));
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, shadowOf(list).getNextStartedActivity());
        click(item(detail).findViewById(R.id.button_confirm_success));
        // The detail shows the feedback button once the order succeeds, and the list still open
        // behind it must change to Success too.
        waitFor(() -> item(detail).findViewById(R.id.button_feedback).getVisibility() == View.VISIBLE);
        waitForStatus(list, 0, "Success");
        assertEquals(7, order(SHIPPED).get("status").getAsInt());
    }

    @Test
    public void detail_itemsSummary_andInvoice() {
        TransactionActivity list = orders();
        // Position 4 is the successful order.
        click(row(list, 4));
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(visibleTexts(ShopCartTest.row(detail, R.id.recyclerView, 1)).containsAll(asList("Batarang Keychain", "Rp. 45,000.00 x 2")));
        ShopCartTest.row(detail, R.id.recyclerView, 2);
        // The totals add up: 230,000 for the items plus 18,000 shipping gives 248,000; the
        // keychain row alone is 45,000 x 2.
        assertTrue(texts(detail).containsAll(asList("ORDER 5c8000000000000000000004", "Home", "Bandung Merch Co",
                "Success", "Rp. 230,000.00", "Rp. 18,000.00", "Rp. 248,000.00", "With Mata2 Credit")));
        click(detail, R.id.btn_view_invoice);
        // The invoice button passes the order's invoice id to the next screen under KEY_INVOICE.
        assertEquals("5c8000000000000000000004", shadowOf(detail).getNextStartedActivity().getStringExtra(PaymentOptionActivity.KEY_INVOICE));
    }

    @Test
    public void trackShippedOrder() {
        TransactionActivity list = orders();
        click(row(list, 1).findViewById(R.id.button_track_order));
        TrackOrderActivity track = open(TrackOrderActivity.class, shadowOf(list).getNextStartedActivity());
        // Waits for the tracking number, which arrives last, before checking the other tracking
        // lines.
        waitFor(() -> texts(track).contains("JNE0012345678"));
        assertTrue(texts(track).containsAll(asList("Shipped", "Order placed, to be shipped by JNE REG", "On delivery to recipient")));
    }

    private static ComplaintChatActivity complaint(String orderId) {
        TransactionDetailActivity detail = detail(orderId);
        click(item(detail).findViewById(R.id.button_complaint));
        return open(ComplaintChatActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static void send(ComplaintChatActivity chat, String message) {
        ((TextView) chat.findViewById(R.id.edit_chat)).setText(message);
        click(chat, R.id.send_chat);
        // Waits for the field to clear and for the message to appear, so the next send starts only
        // after this one is done.
        waitFor(() -> text(chat, R.id.edit_chat).isEmpty() && texts(chat).contains(message));
    }

    @Test
    public void complaints_openStartAndReply() {
        loginAsUser();
        ComplaintChatActivity chat = complaint(COMPLAINED);
        // The complained order opens its existing thread, with the message already stored.
        waitFor(() -> texts(chat).contains("The figure arrived with its left arm broken off."));

        ComplaintChatActivity started = complaint(DELIVERED);
        send(started, "The mask has a crack.");
        // The first message on a delivered order opens a complaint and moves the order to status
        // 11, the status shown as Complaint in the list.
        assertEquals(11, order(DELIVERED).get("status").getAsInt());
        send(started, "Photo sent by mail.");
        JsonObject complaint = server.store().find("complaints", "orderId", DELIVERED);
        // The second message is added to the same complaint record rather than opening a new one,
        // so it holds 2 messages.
        assertEquals(2, complaint.getAsJsonArray("messages").size());
    }

    @Test
    public void review_refusedBeforeSuccess_thenShowsInProductReviews() {
        loginAsUser();
        TransactionDetailActivity detail = detail(SUCCESS);
        click(item(detail).findViewById(R.id.button_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(detail).getNextStartedActivity());
        ((TextView) feedback.findViewById(R.id.feedback_product)).setText("Soft fabric.");
        // With status 6 the server refuses the review; switching back to 7 lets the same form
        // submit and close.
        order(SUCCESS).addProperty("status", 6);
        click(feedback, R.id.submit_button);
        waitForToast("Order is not yet or not success");
        order(SUCCESS).addProperty("status", 7);
        click(feedback, R.id.submit_button);
        waitFor(feedback::isFinishing);

        // The reviewed item's product; its review list must now start with the new text and the
        // reviewer's name.
        MerchandiseDetailActivity product = product("5b1000000000000000000007");
        click(product, R.id.count_feedback);
        ReviewProductActivity reviews = open(ReviewProductActivity.class, shadowOf(product).getNextStartedActivity());
        assertTrue(visibleTexts(ShopCartTest.row(reviews, R.id.recyclerView, 0)).containsAll(asList("Soft fabric.", "Budi Santoso")));
    }

    @Test
    public void serverDown_confirmReviewAndNewComplaint_tellTheUser() {
        loginAsUser();
        // Every screen is opened while the server is still up, so its first load succeeds; only
        // the actions taken afterwards meet the stopped server.
        ComplaintChatActivity chat = complaint(DELIVERED);
        TransactionDetailActivity delivered = detail(DELIVERED);
        View confirm = item(delivered).findViewById(R.id.button_confirm_success);
        TransactionDetailActivity done = detail(SUCCESS);
        click(item(done).findViewById(R.id.button_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(done).getNextStartedActivity());
        // Stops the server only once no request is in flight, so none of the opening loads is cut
        // off.
        waitFor(() -> !server.busy());
        server.stop();

        // Records the toast count first, so any new toast, whatever its text, shows that the
        // failure reached the user.
        int toasts = ShadowToast.shownToastCount();
        click(feedback, R.id.submit_button);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(feedback.isFinishing());

        click(confirm);
        MultiStateView states = (MultiStateView) delivered.findViewById(R.id.multiStateView);
        // After the failed confirmation the detail must come back to its content state.
        waitFor(() -> states.getViewState() == MultiStateView.VIEW_STATE_CONTENT);

        ((TextView) chat.findViewById(R.id.edit_chat)).setText("The mask has a crack.");
        click(chat, R.id.send_chat);
        waitFor(() -> texts(chat).contains(chat.getString(R.string.no_network)));
    }

    @Test
    public void statusRules_buttonsEachStatusShows() {
        TransactionActivity list = orders();
        // Rows: cancel, pay, track, received. Items: received, complaint, feedback.
        String[] rows = {"1100", "0011", "0000", "0000", "0000"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], shown(row(list, i), R.id.button_cancel_order, R.id.button_pay_order,
                    R.id.button_track_order, R.id.button_confirm_shipping));
        }
        int[] statuses = {2, 5, 6, 7, 11, 12};
        String[] items = {"000", "000", "110", "001", "010", "100"};
        // Each pass edits the delivered order and opens a new detail screen that loads the edited
        // status; for example, status 6 gives "110" (received and complaint) and status 7 gives
        // "001" (feedback only).
        for (int i = 0; i < statuses.length; i++) {
            order(DELIVERED).addProperty("status", statuses[i]);
            assertEquals(items[i], shown(item(detail(DELIVERED)), R.id.button_confirm_success, R.id.button_complaint, R.id.button_feedback));
        }
    }
}
