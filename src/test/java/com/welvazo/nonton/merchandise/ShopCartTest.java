/*
 * Robolectric tests that drive the shop's screens end to end: product detail to add-to-cart, cart
 * editing and deleting, address management, the ship-to chooser, checkout with courier and
 * voucher, paying with credit, and the order result. They run against the test server's in-memory
 * store, which each test seeds directly and then reads back to check what the app sent. The
 * helpers at the top open an activity, click and idle the main looper, find RecyclerView rows once
 * they are laid out, and pass a finished screen's result back to its caller. Started activities
 * are never launched by themselves, so each one is fetched from its starter's intent and opened by
 * hand before the flow goes on.
 */
package com.welvazo.nonton.merchandise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.welvazo.nonton.*;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnCartCount;
import com.welvazo.nonton.merchandise.presentation.view.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store, waitFor, waitForStarted, loginAsUser, visibleTexts and behindBrokenGateway come from
 * AppTest; the first test starts logged out and then logs in, and every other test calls
 * loginAsUser before it opens a screen.
 */
public class ShopCartTest extends AppTest {

    /**
     * Ids of seeded store records: BB8, CAP and MUG are used as product ids, UNPAID as an invoice
     * id and HOME as an address id.
     */
    static final String BB8 = "5b1000000000000000000012", CAP = "5b1000000000000000000002",
            MUG = "5b1000000000000000000011", UNPAID = "5c8000000000000000000001", // stock 3; Rp 95,000; Rp 179,000
            HOME = "5c6000000000000000000001";

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks, then lets the main looper run: ButterKnife's listeners take one click per looper turn. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static View row(Activity activity, int listId, int position) {
        // The row is looked up inside the condition given to waitFor because the adapter may still
        // be empty while the screen's first load is pending.
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A one-element array, because the lambda can't assign a local but can fill an array slot.
        View[] row = new View[1];
        // Taken in the same looper turn as it is found: a reload may drop the holder on the next one.
        waitFor(() -> {
            if (list.getAdapter().getItemCount() <= position) return false;
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A position past the visible area has no holder until the list scrolls to it, so the
            // scroll is requested and the next check finds it.
            if (holder == null) list.scrollToPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Activity to, Intent request) {
        // The result code and intent are read only after the screen is finishing, so they are the
        // values it set before finish().
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Idling runs whatever the receiving screen posts from onActivityResult, such as a reload,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject find(String list, String id) {
        return server.store().find(list, "id", id);
    }

    JsonObject customer() {
        return server.store().find("customers", "email", USER_EMAIL);
    }

    /**
     * Writes a cart record straight into the store for the logged-in customer, skipping the app,
     * so a test can start from a filled cart; the id is a fresh one from the store.
     */
    void addCartLine(String productId, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("id", server.store().newOid());
        line.addProperty("customerOid", customer().get("oid").getAsString());
        line.addProperty("productId", productId);
        line.addProperty("quantity", quantity);
        server.store().list("carts").add(line);
    }

    JsonObject cartLine(int index) {
        return server.store().list("carts").get(index).getAsJsonObject();
    }

    /** The product's screen, as the shop's list opens it. */
    static MerchandiseDetailActivity product(String id) {
        // toBlocking().first() waits for the repository's first emitted detail, so the screen is
        // opened with the same extra the shop's list would pass.
        return open(MerchandiseDetailActivity.class, new Intent().putExtra(MerchandiseDetailActivity.ID_PRODUCT,
                new MataRepositoryImpl().getProductDetail(id).toBlocking().first()));
    }

    private static AddToCartActivity addToCart(String productId) {
        // The detail screen's buy button starts the add-to-cart screen; waitForStarted hands back
        // that intent, which is then opened by hand.
        MerchandiseDetailActivity detail = product(productId);
        click(detail, R.id.buy_button);
        return open(AddToCartActivity.class, waitForStarted(detail));
    }

    @Test
    public void addToCart_loggedOutAsksLogin_thenAddsWithNote() {
        // Logged out, adding to the cart shows a login dialog, not a cart write.
        click(addToCart(CAP), R.id.add_cart);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        loginAsUser();
        AddToCartActivity add = addToCart(CAP);
        // Quantity starts at 1, so one plus click makes the 2 checked below.
        click(add, R.id.plus_button);
        ((TextView) add.findViewById(R.id.message_seller)).setText("gift wrap");
        click(add, R.id.add_cart);
        // The AlertDialog shows once the add has gone through, so the store is read only after it
        // appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, cartLine(0).get("quantity").getAsInt());
        assertEquals("gift wrap", cartLine(0).get("notes").getAsString());
    }

    @Test
    public void addToCart_stockLimit_andFailure() {
        loginAsUser();
        AddToCartActivity add = addToCart(BB8);
        // Starting from 1, three plus clicks would reach 4; the shown value stops at 3 and the
        // quantity error becomes visible.
        for (int i = 0; i < 3; i++) click(add, R.id.plus_button);
        assertEquals("3", text(add, R.id.quantity_value));
        assertEquals(View.VISIBLE, add.findViewById(R.id.error_quantity).getVisibility());
        click(add, R.id.add_cart);
        waitFor(() -> server.store().list("carts").size() == 1);

        // A second add of the same product while the cart line already holds 3 is refused, and the
        // line keeps its quantity.
        click(addToCart(BB8), R.id.add_cart);
        waitForToast("No stock available");
        assertEquals(3, cartLine(0).get("quantity").getAsInt());

        // A product taken off the shop meanwhile is refused with a 404: the user is told.
        AddToCartActivity mug = addToCart(MUG);
        // The product is removed after its add screen opened, so the screen still holds its
        // details when the add request fails.
        server.store().list("products").remove(find("products", MUG));
        click(mug, R.id.add_cart);
        waitForToast("Failed add cart");
    }

    @Test
    public void cart_linesEditDelete_andDrawerBadge() {
        loginAsUser();
        addCartLine(CAP, 1);
        addCartLine(BB8, 1);
        addCartLine(MUG, 1);
        MerchandiseCartActivity cart = open(MerchandiseCartActivity.class, new Intent());
        // Waiting for the third row makes sure all three lines are loaded before texts are read.
        row(cart, R.id.recyclerView, 2);
        assertTrue(texts(cart).containsAll(asList("Avengers Logo Cap", "Rp. 95,000.00")));

        click(row(cart, R.id.recyclerView, 0).findViewById(R.id.edit_cart));
        Intent edit = shadowOf(cart).getNextStartedActivity();
        AddToCartActivity editor = open(AddToCartActivity.class, edit);
        click(editor, R.id.plus_button);
        click(editor, R.id.add_cart);
        // The editor's result goes back to the cart so it reloads and shows the new quantity.
        returnResult(editor, cart, edit);
        assertEquals(2, cartLine(0).get("quantity").getAsInt());
        assertTrue(texts(cart).contains("2 pcs"));

        // Two deletes: the first deleted line must not come back with the second reload.
        for (int left = 2; left > 0; left--) {
            click(row(cart, R.id.recyclerView, 0).findViewById(R.id.delete_cart));
            // Copied into a local so the lambda can capture it; the loop variable itself changes
            // and can't be captured.
            int lines = left;
            waitFor(() -> rows(cart, R.id.recyclerView) == lines + 1);
        }
        // Re-fetched after the last reload so texts sees the remaining line rather than a dropped
        // holder.
        row(cart, R.id.recyclerView, 0);
        assertTrue(texts(cart).contains("Darth Vader Mug"));
        assertEquals(MUG, cartLine(0).get("productId").getAsString());

        // Clearing the sticky count first means the wait below can only pass on a count posted by
        // this launch.
        EventBus.getDefault().removeStickyEvent(OnCartCount.class);
        // Marking the session as not first-time lets the splash move straight on to the main
        // screen.
        MataSession.getSession().setFirstTime(false);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, waitForStarted(splash)).setup();
        // With one line left in the store, the drawer's count event must report 1 item.
        waitFor(() -> EventBus.getDefault().getStickyEvent(OnCartCount.class) != null
                && EventBus.getDefault().getStickyEvent(OnCartCount.class).getTotalItem() == 1);
        // The main screen is torn down so it doesn't stay alive into later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void cart_afterTokenExpired_showsLinesFirstVisit() {
        loginAsUser();
        addCartLine(CAP, 1);
        addCartLine(BB8, 1);
        // The cart is opened with an expired access token and must still list both lines on its
        // first load.
        server.store().expireAccessTokens();
        MerchandiseCartActivity cart = open(MerchandiseCartActivity.class, new Intent());
        row(cart, R.id.recyclerView, 1);
        assertTrue(texts(cart).containsAll(asList("Avengers Logo Cap", "BB-8 Remote Control Droid")));
    }

    /** Waits for the district, and for the form's repeated area requests to settle (half a second). */
    private static void waitForDistrict(Activity form, String district) {
        Spinner spinner = (Spinner) form.findViewById(R.id.spinner_district);
        // The deadline is fixed once, before waiting, so at least half a second passes even if the
        // district already matches on the first check.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled && spinner.getSelectedView() != null
                && district.equals(((TextView) spinner.getSelectedView()).getText().toString()));
    }

    @Test
    public void addresses_listAddEditDelete() {
        loginAsUser();
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // Waiting for the second row makes sure both seeded addresses are loaded before texts are
        // read.
        row(settings, R.id.recyclerView, 1);
        assertTrue(texts(settings).containsAll(asList("Home", "Office")));

        click(settings, R.id.add_new_address);
        Intent add = shadowOf(settings).getNextStartedActivity();
        AddEditAddressActivity form = open(AddEditAddressActivity.class, add);
        // The form first settles on the default province's district; changing the province must
        // reload the district list before fields are filled.
        waitForDistrict(form, "Kebayoran Baru");
        ((Spinner) form.findViewById(R.id.spinner_province)).setSelection(1);
        waitForDistrict(form, "Coblong");
        int[] fields = {R.id.address_name, R.id.address, R.id.post_code, R.id.recipient_name, R.id.recipient_phone};
        String[] values = {"Parents", "Jl. Riau No. 3", "40115", "Ibu Santoso", "0811111111"};
        for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(values[i]);
        click(form, R.id.add_address);
        returnResult(form, settings, add);
        // The saved address carries the district chosen for the second province, not the default
        // one.
        assertEquals(20101, server.store().find("addresses", "name", "Parents").get("districtId").getAsInt());
        assertTrue(visibleTexts(row(settings, R.id.recyclerView, 2)).contains("Parents"));

        click(row(settings, R.id.recyclerView, 0).findViewById(R.id.edit_address));
        form = open(AddEditAddressActivity.class, shadowOf(settings).getNextStartedActivity());
        waitForDistrict(form, "Tebet");
        ((TextView) form.findViewById(R.id.address_name)).setText("Rumah");
        click(form, R.id.add_address);
        // Only finishing is awaited here, not the result, because the check is on the store, not
        // the list.
        waitFor(form::isFinishing);
        JsonObject home = find("addresses", HOME);
        assertEquals("Rumah", home.get("name").getAsString());
        assertEquals(10102, home.get("districtId").getAsInt());

        // Two deletes: the first deleted address must not come back with the second reload.
        for (int left = 2; left > 0; left--) {
            click(row(settings, R.id.recyclerView, 1).findViewById(R.id.delete_address));
            // A copy the lambda can capture, as in the cart test above.
            int rows = left;
            waitFor(() -> rows(settings, R.id.recyclerView) == rows);
        }
        assertNull(server.store().find("addresses", "name", "Office"));
        // Home, renamed to Rumah above, is the only address left.
        assertTrue(visibleTexts(row(settings, R.id.recyclerView, 0)).contains("Rumah"));
    }

    @Test
    public void shipTo_selectionStaysWithItsAddressWhenRowsAreRecycled() {
        loginAsUser();
        // Eight copies of Home with fresh ids join the seeded addresses.
        for (int i = 0; i < 8; i++) { // ten addresses, more than the screen shows
            JsonObject copy = find("addresses", HOME).deepCopy();
            copy.addProperty("id", server.store().newOid());
            server.store().list("addresses").add(copy);
        }
        ShipToAddressActivity chooser = open(ShipToAddressActivity.class,
                new Intent().putExtra(ShipToAddressActivity.TYPE, ShipToAddressActivity.TYPE_SHIP_ADDRESS));
        // The first row is picked before scrolling, so the check below tests that the choice
        // follows position 0 as rows are reused.
        click(row(chooser, R.id.recyclerView, 0).findViewById(R.id.layout_item));
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerView);
        for (int step = 0; step < 20; step++) { // down and back up, so rows are recycled both ways
            // Ten steps of 100 px down, then ten back up.
            list.scrollBy(0, step < 10 ? 100 : -100);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View check = list.getChildAt(i).findViewById(R.id.layout_check);
                // The check mark's colour is read from its GradientDrawable background, which the
                // row sets for chosen and unchosen states.
                int color = ((GradientDrawable) check.getBackground()).getColor().getDefaultColor();
                // Gold for the chosen address only, dark for every other row.
                assertEquals(list.getChildAdapterPosition(list.getChildAt(i)) == 0 ? 0xFFD4AF37 : 0xFF2B2B2B, color);
            }
        }
    }

    /** Picks the first address in the chooser the checkout opens. */
    private static void chooseAddress(CheckoutActivity checkout, String type) {
        click(checkout, R.id.button_choose_ship);
        Intent choose = shadowOf(checkout).getNextStartedActivity();
        // The chooser must be opened in the mode the checkout asked for: ship-to or pick-up.
        assertEquals(type, choose.getStringExtra(ShipToAddressActivity.TYPE));
        ShipToAddressActivity chooser = open(ShipToAddressActivity.class, choose);
        click(row(chooser, R.id.recyclerView, 0).findViewById(R.id.layout_item));
        click(chooser, R.id.choose_address);
        // The chosen address goes back to the checkout so it can fetch a shipping cost or show the
        // pick-up place.
        returnResult(chooser, checkout, choose);
    }

    /** Pays, confirms, and returns the payment screen's intent. */
    private static Intent pay(CheckoutActivity checkout) {
        click(checkout, R.id.pay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent pay = waitForStarted(checkout);
        assertEquals(PaymentOptionActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void checkout_shipToWithCourierAndVoucher() {
        loginAsUser();
        addCartLine(CAP, 2);
        CheckoutActivity checkout = open(CheckoutActivity.class, new Intent());
        row(checkout, R.id.recyclerview_item_list, 0);
        assertTrue(texts(checkout).containsAll(asList("Mata2 Official Store", "Avengers Logo Cap", "Rp. 95,000.00 x 2")));
        // The courier adapter is awaited so choosing an address has couriers to price.
        waitFor(() -> ((Spinner) checkout.findViewById(R.id.product_courier)).getAdapter() != null);

        chooseAddress(checkout, ShipToAddressActivity.TYPE_SHIP_ADDRESS);
        // Home is in the merchant's city: JNE REG's same-city rate is 9,000 a kilogram, TIKI REG's 8,000.
        waitFor(() -> text(checkout, R.id.shipping_cost).equals("Rp. 9,000.00"));
        ((Spinner) checkout.findViewById(R.id.spinner_courier)).setSelection(1);
        // Selecting the second courier must replace the cost with that courier's rate.
        waitFor(() -> text(checkout, R.id.shipping_cost).equals("Rp. 8,000.00"));
        // Two caps at 95,000 make 190,000; adding the 8,000 courier cost gives the 198,000 total.
        assertEquals("Rp. 190,000.00", text(checkout, R.id.subtotal));
        assertEquals("Rp. 198,000.00", text(checkout, R.id.total));

        // A wrong code first, then a valid one, so both toasts are checked on the same dialog
        // flow.
        for (String code : new String[]{"WRONG1", "nonton20"}) {
            click(checkout, R.id.add_voucher_code);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.getCustomView().findViewById(R.id.edt_voucher_code)).setText(code);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            waitForToast(code.equals("WRONG1") ? "Voucher is invalid" : "Voucher Code is valid");
        }

        Intent pay = pay(checkout);
        // The payment screen gets the 198,000 total and the voucher's id; the order stored on the
        // server carries the same net total.
        assertEquals(198000, pay.getIntExtra("totalPrice", 0));
        assertEquals("5c4000000000000000000001", pay.getStringExtra("voucherId"));
        JsonObject order = server.store().find("shop_orders", "invoiceId", pay.getStringExtra("invoiceId"));
        assertEquals(198000, order.get("netTotal").getAsInt());
        // Placing the order empties the cart in the store.
        assertEquals(0, server.store().list("carts").size());
    }

    @Test
    public void checkout_courierChangedWhileCostUnknown_payWaits() {
        loginAsUser();
        addCartLine(CAP, 2);
        CheckoutActivity checkout = open(CheckoutActivity.class, new Intent());
        waitFor(() -> ((Spinner) checkout.findViewById(R.id.product_courier)).getAdapter() != null);
        chooseAddress(checkout, ShipToAddressActivity.TYPE_SHIP_ADDRESS);
        waitFor(() -> text(checkout, R.id.shipping_cost).equals("Rp. 9,000.00"));
        // The address is deleted elsewhere, so the other courier's cost never arrives.
        server.store().list("addresses").remove(find("addresses", HOME));
        ((Spinner) checkout.findViewById(R.id.spinner_courier)).setSelection(1);
        waitForToast("Failed get shipping cost, try again please");
        click(checkout, R.id.pay);
        // Read right after the click with no wait: the refusal toast is shown at once while the
        // cost is unknown.
        assertEquals("calculating shipping cost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkout_pickUp_goesOn() {
        loginAsUser();
        addCartLine(CAP, 1);
        CheckoutActivity checkout = open(CheckoutActivity.class, new Intent());
        // The pick-up option is shown only after the checkout has loaded, so it is awaited before
        // the click.
        waitFor(() -> checkout.findViewById(R.id.pick_up).getVisibility() == View.VISIBLE);
        click(checkout, R.id.pick_up);
        chooseAddress(checkout, ShipToAddressActivity.TYPE_PICK_ADDRESS);
        assertEquals("Mata2 Store Senayan", text(checkout, R.id.shipping_address_name));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.address_layout).getVisibility());
        Intent pay = pay(checkout);
        // Pick-up adds no shipping cost, so the total is one cap at 95,000 and the order stores 0
        // shipping cost.
        assertEquals(95000, pay.getIntExtra("totalPrice", 0));
        JsonObject order = server.store().find("shop_orders", "invoiceId", pay.getStringExtra("invoiceId"));
        assertEquals("Mata2 Store Senayan", order.getAsJsonObject("shippingAddress").get("name").getAsString());
        assertEquals(0, order.get("totalShippingCost").getAsInt());
    }

    @Test
    public void payWithCredit_balanceDropsLessTheVoucher() {
        loginAsUser();
        PaymentOptionActivity payment = open(PaymentOptionActivity.class, new Intent().putExtra("invoiceId", UNPAID)
                .putExtra("totalPrice", 179000).putExtra("voucherId", "5c4000000000000000000001"));
        // The shown amount is the customer's credit balance of 500,000, enough for the 179,000
        // invoice, so no shortfall message is shown.
        waitFor(() -> text(payment, R.id.tv_total_paid_amount).equals("Rp. 500,000.00"));
        assertEquals(View.GONE, payment.findViewById(R.id.tv_is_insufficient_balance).getVisibility());

        click(payment, R.id.btn_pay_now);
        Intent result = waitForStarted(payment);
        assertEquals(UNPAID, result.getStringExtra(PaymentOptionActivity.KEY_INVOICE));
        // The balance drops by the invoice less the voucher: 500,000 - (179,000 - 20,000) =
        // 341,000.
        assertEquals(500000 - (179000 - 20000), customer().get("balance").getAsInt());
        assertEquals("paid", find("invoices", UNPAID).get("status").getAsString());
    }

    @Test
    public void payWithCredit_tooLittleCreditRefused_thenTopUp() {
        // The customer's phone number is removed before login, so the top-up step below has to ask
        // for one.
        customer().remove("mobile");
        loginAsUser();
        // Set after login to 100,000, below the 179,000 total, so the shortfall message shows and
        // paying is refused.
        customer().addProperty("balance", 100000);
        PaymentOptionActivity payment = open(PaymentOptionActivity.class, new Intent().putExtra("invoiceId", UNPAID)
                .putExtra("totalPrice", 179000));
        waitFor(() -> payment.findViewById(R.id.tv_is_insufficient_balance).getVisibility() == View.VISIBLE);
        click(payment, R.id.btn_pay_now);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Refused payment opens no screen and leaves the invoice unpaid.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals("unpaid", find("invoices", UNPAID).get("status").getAsString());

        // Top-up needs a phone number: an empty one is refused, then one is saved and top-up opens.
        click(payment, R.id.btn_topup);
        MaterialDialog phone = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming an empty phone field is refused and the dialog stays open for a second try.
        phone.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("Mobile can't empty.");
        phone.getInputEditText().setText("0811000111");
        phone.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(TopUpActivity.class.getName(), waitForStarted(payment).getComponent().getClassName());
        // The number is saved to the customer record before top-up opens.
        assertEquals("0811000111", customer().get("mobile").getAsString());
    }

    @Test
    public void payment_phoneSaveAnsweredByABrokenGateway_saysError() throws Exception {
        customer().remove("mobile");
        loginAsUser();
        PaymentOptionActivity payment = open(PaymentOptionActivity.class, new Intent().putExtra("invoiceId", UNPAID)
                .putExtra("totalPrice", 179000));
        // Waiting for the server to be idle keeps the screen's opening requests from being the
        // ones the broken gateway answers.
        waitFor(() -> !server.busy());
        click(payment, R.id.btn_topup);
        MaterialDialog phone = (MaterialDialog) ShadowDialog.getLatestDialog();
        phone.getInputEditText().setText("0811000111");
        behindBrokenGateway("<html>Bad Gateway</html>", () -> {
            phone.getActionButton(DialogAction.POSITIVE).performClick();
            waitForToast("Error");
        });
        // After the error the phone dialog stays open so the user can retry.
        assertTrue(phone.isShowing());
    }

    @Test
    public void orderResult_showsInvoiceItemsAndTotals() {
        loginAsUser();
        OrderResultActivity result = open(OrderResultActivity.class,
                new Intent().putExtra(PaymentOptionActivity.KEY_INVOICE, "5c8000000000000000000004"));
        waitFor(() -> result.findViewById(R.id.btn_done).getVisibility() == View.VISIBLE);
        // The expected figures agree: 140,000 + 2 × 45,000 = 230,000, and 230,000 - 20,000 +
        // 18,000 = 228,000.
        assertTrue(texts(result).containsAll(asList("Spider-Man: Homecoming T-Shirt", "Rp. 140,000.00 x 1",
                "Batarang Keychain", "Rp. 45,000.00 x 2", "NONTON20 (Rp. 20,000.00)", "Rp. 18,000.00", "Rp. 228,000.00")));
        assertEquals("Rp. 230,000.00", text(result, R.id.tv_subtotal)); // the items, before the voucher
    }
}
