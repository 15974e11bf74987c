/*
 * Runs the checkout screen for the cart and drives it through CheckoutPresenter. onCreate sets up
 * the toolbar, creates the presenter, asks it for the cart items and couriers, and wires up the
 * list and the shipping-method radio group. The presenter answers through the
 * CheckoutContract.View callbacks here, which fill the order list, the courier and package
 * spinners, the totals, the pickup option and the voucher state. Shared fields track the shipping
 * mode, the chosen address, the selected courier and package ids, and whether the latest
 * shipping-cost request has returned. Payment is allowed only once an address is chosen and that
 * cost is known. Confirming posts the checkout, and the presenter's invoice reply opens the
 * payment screen with the total and any voucher id.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.data.response.VoucherValidationResponse;
import com.welvazo.nonton.merchandise.presentation.contract.CheckoutContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Courier;
import com.welvazo.nonton.merchandise.presentation.modelview.CourierPackage;
import com.welvazo.nonton.merchandise.presentation.modelview.InvoiceCheckout;
import com.welvazo.nonton.merchandise.presentation.modelview.ItemSpinner;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.presenter.CheckoutPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.OrderItemAdapter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter holds this activity as its view and is told to release it in onDestroy.
 */
public class CheckoutActivity extends BaseAppCompatActivity implements CheckoutContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.shipping_address_name)
    TextView shipAddressName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.button_choose_ship)
    TextView buttonChooseShip;
    @BindView(R.id.courier_text)
    TextView courierTitle;
    @BindView(R.id.spinner_courier)
    Spinner spinnerCourier;
    @BindView(R.id.separator_courier)
    View separatorCourier;
    @BindView(R.id.product_courier)
    Spinner productCourier;
    @BindView(R.id.recyclerview_item_list)
    RecyclerView recyclerView;
    @BindView(R.id.subtotal)
    TextView subtotal;
    @BindView(R.id.shipping_cost)
    TextView shippingCost;
    @BindView(R.id.ppn)
    TextView ppn;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.error_courier_message)
    TextView errorCourierMsg;
    @BindView(R.id.layout_courier)
    LinearLayout layoutCourier;
    @BindView(R.id.address_empty_layout)
    RelativeLayout addressEmptyLayout;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.pay)
    Button payButton;
    @BindView(R.id.error_message)
    TextView emptyShippingAddress;
    @BindView(R.id.discount_text)
    TextView discountLabel;
    @BindView(R.id.discount)
    TextView tvDiscount;
    @BindView(R.id.pick_up)
    RadioButton pickupRadioButton;

    private OrderItemAdapter adapter;
    /**
     * Holds the label of the checked radio button. Mode checks compare it with the literal "SHIP
     * TO", so this starting value opens the screen in ship-to mode, and the button's label must
     * match that text exactly.
     */
    private String selectedRadioButton = "SHIP TO";
    private RadioButton radioButton;

    /**
     * Last computed subtotal plus shipping, in the units given to Util.formatPrice; it is passed
     * on to the payment screen.
     */
    private int totalPaid = 0;
    /**
     * Set together with selectedRadioButton by the radio listener; it decides whether
     * shipping-cost replies are applied and how a picked address is handled.
     */
    private boolean isShipTo = true;
    private int selectedCourierId;
    private int selectedPackageCourierId;
    private CheckoutPresenter presenter;
    private ShipAddress shipAddressChosen;
    /**
     * False while a shipping-cost request is outstanding. payCart will not confirm until
     * showShippingCost, or a pick-up selection, sets it to true.
     */
    private boolean isFinishedCalculate;
    private int subTotalPaid = 0;
    private int totalDiscountPaid = 0;
    private int vat = 0;
    private List<Order> orderList;
    /**
     * Indexed by spinner position, so its order must match the items the courier spinner was built
     * from.
     */
    private List<Courier> courierList;
    /**
     * Replaced whenever a courier is loaded, so package positions refer to the packages of the
     * courier most recently loaded.
     */
    private List<CourierPackage> courierPackageList;
    @BindView(R.id.edt_voucher_code)
    EditText edtVoucherCode;
    /**
     * Empty until a voucher validates; it is sent to the payment screen as it stands.
     */
    private String voucherId = "";
    /**
     * Built on first use and then reused, so the EditText in its custom view keeps its text
     * between openings and is cleared by hand.
     */
    private MaterialDialog voucherCodeDialog;
    @BindView(R.id.img_voucher_valid)
    ImageView imgVoucherValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        // Must run before bindView, which can call presenter.getShippingCost.
        initPresenter();
        bindView();
    }

    private void initPresenter() {
        presenter = new CheckoutPresenter(new MataRepositoryImpl(), this);
        presenter.getListDetailCart();
        presenter.getCourier();
    }

    private void setToolbar() {
        if (toolbar != null) {
            // The system title is hidden and the text goes into the custom titleToolbar view
            // instead.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.checkout_title));
        }
    }

    private void bindView() {
        if (shipAddressChosen != null) {
            shipAddressName.setText(shipAddressChosen.getName());
            address.setText(shipAddressChosen.getAddress() + ", " + shipAddressChosen.getDistrictName() + ", " + shipAddressChosen.getCityName() + ", " + shipAddressChosen.getProvinceName() + ", " + shipAddressChosen.getZipCode());
            isFinishedCalculate = false;
            presenter.getShippingCost(selectedCourierId, selectedPackageCourierId, shipAddressChosen.getId());
        }
        // The two panels are toggled opposite each other, so only one of the address details and
        // the empty prompt is visible.
        addressLayout.setVisibility(shipAddressChosen != null ? View.VISIBLE : View.INVISIBLE);
        addressEmptyLayout.setVisibility(shipAddressChosen == null ? View.VISIBLE : View.INVISIBLE);

        setRecyclerView();
        handleShippingMethod();
    }

    private void calculateProduct(int totalShippingCost) {
        // The total is subtotal plus shipping only; vat and the discount are written out for
        // display. Example: subTotalPaid 120000 and totalShippingCost 18000 give totalPaid 138000.
        totalPaid = subTotalPaid + totalShippingCost;
        total.setText(Util.formatPrice(getApplicationContext(), totalPaid));
        subtotal.setText(Util.formatPrice(getApplicationContext(), subTotalPaid));
        ppn.setText(Util.formatPrice(getApplicationContext(), vat));
        shippingCost.setText(Util.formatPrice(getApplicationContext(), totalShippingCost));
        tvDiscount.setText(Util.formatPrice(getApplicationContext(), totalDiscountPaid));

    }

    private void initPreCalculateProduct(int subTotal, int totalDiscount, int totalTax, int totalShippingCost) {
        // Stores the presenter's figures so that later calculateProduct calls, which pass only a
        // new shipping cost, reuse them.
        subTotalPaid = subTotal;
        totalDiscountPaid = totalDiscount;
        vat = totalTax;
        calculateProduct(totalShippingCost);

    }

    private void setSpinnerCourier(final List<ItemSpinner> courierNameList, final Spinner spinner) {
        SpinnerAdapter adapter = new SpinnerAdapter(courierNameList, getApplicationContext());
        // SRC_ATOP tints only the drawn pixels of the spinner background, so the arrow changes
        // colour but keeps its shape.
        spinner.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // One listener serves whichever spinner it is given. For spinnerCourier, a pick
                // records the courier id and rebuilds the package spinner for that courier, whose
                // position lines up with courierList.
                if (spinner.equals(spinnerCourier)) {
                    selectedCourierId = courierList.get(position).getId();
                    loadCourierPackage(courierList.get(position));
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } else {
                    selectedPackageCourierId = courierPackageList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setSpinnerProduct(final List<ItemSpinner> courierNameList, final Spinner spinner) {
        SpinnerAdapter adapter = new SpinnerAdapter(courierNameList, getApplicationContext());
        spinner.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Each package selection re-requests the shipping cost for the current courier and
                // address, and payCart waits for it. Without an address, only the id is stored.
                if (spinner.equals(productCourier)) {
                    // The position maps into courierPackageList because loadCourierPackage builds
                    // the spinner items from that list in the same order.
                    selectedPackageCourierId = courierPackageList.get(position).getId();
                    if (adapterView.getChildAt(0) != null) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    if (shipAddressChosen != null) {
                        isFinishedCalculate = false;
                        presenter.getShippingCost(selectedCourierId, selectedPackageCourierId, shipAddressChosen.getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void handleShippingMethod() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Looks up the checked button by its id; its label then decides the mode.
                radioButton = (RadioButton) findViewById(checkedId);
                selectedRadioButton = radioButton.getText().toString();

                if (isRadioButtonShipTo()) {
                    isShipTo = true;
                    buttonChooseShip.setVisibility(View.VISIBLE);
                    buttonChooseShip.setText("Select address");
                    emptyShippingAddress.setText("Please add shipping address");
                } else {
                    isShipTo = false;
                    // In pick-up mode the totals are redrawn with zero shipping, so a subtotal of
                    // 120000 shows a total of 120000.
                    calculateProduct(0);
                    buttonChooseShip.setVisibility(View.VISIBLE);
                    buttonChooseShip.setText("Select pick up address");
                    emptyShippingAddress.setText("Please choose pickup location");
                }

                // Either way the address held before the switch is dropped.
                shipAddressChosen = null;
                // Shipping resets to zero in both modes. In ship-to mode a new cost arrives only
                // after an address is chosen again.
                shippingCost.setText(Util.formatPrice(getApplicationContext(), 0));
                addressLayout.setVisibility(shipAddressChosen != null ? View.VISIBLE : View.INVISIBLE);
                addressEmptyLayout.setVisibility(shipAddressChosen == null ? View.VISIBLE : View.INVISIBLE);
                // The courier choice is hidden in pick-up mode because no shipping cost is
                // requested there.
                courierTitle.setVisibility(isRadioButtonShipTo() ? View.VISIBLE : View.GONE);
                layoutCourier.setVisibility(isRadioButtonShipTo() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean isRadioButtonShipTo() {
        return selectedRadioButton.equals("SHIP TO");
    }

    @OnClick(R.id.button_choose_ship)
    public void chooseShip() {
        // Both branches open the same picker with request code 223, which onActivityResult
        // matches. They differ only in the type extra and, for pick-up, in passing the first
        // order's merchant name.
        if (isRadioButtonShipTo()) {
            Intent intentShipAddressChoose = new Intent(getApplicationContext(), ShipToAddressActivity.class);
            intentShipAddressChoose.putExtra("type", "ship_address");
            startActivityForResult(intentShipAddressChoose, 223);
        } else {
            Intent intentShipAddressChoose = new Intent(getApplicationContext(), ShipToAddressActivity.class);
            intentShipAddressChoose.putExtra("type", "pick_address");
            intentShipAddressChoose.putExtra("merchant", orderList.get(0).getMerchant().getName());
            startActivityForResult(intentShipAddressChoose, 223);
        }
    }

    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; the items arrive later through loadListDetailCart.
        adapter = new OrderItemAdapter(new ArrayList<Order>());
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.pay)
    public void payCart() {
        // Needs both an address and a finished cost calculation. The else branches report which
        // one is missing, checking the address first.
        if (shipAddressChosen != null && isFinishedCalculate) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.confirmation))
                    .setMessage(getString(R.string.question_checkout))
                    .setPositiveButton(getString(R.string.choose_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The ids are read when Yes is tapped, so they reflect the selections
                            // at the moment of confirmation.
                            presenter.postCheckout(shipAddressChosen.getId(), selectedCourierId, selectedPackageCourierId);
                            dialogInterface.cancel();
                        }
                    })
                    .setNegativeButton(getString(R.string.choose_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                        }
                    })
                    .show();
        } else if (shipAddressChosen == null) {
            Toast.makeText(getApplicationContext(), "choose address first", Toast.LENGTH_SHORT).show();
        } else if (!isFinishedCalculate) {
            Toast.makeText(getApplicationContext(), "calculating shipping cost", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.add_voucher_code)
    public void showAddVoucherCodeDialog() {
        // Each opening clears the activity's own voucher field and hides the valid mark before any
        // new check.
        edtVoucherCode.setText("");
        imgVoucherValid.setVisibility(View.GONE);
        if (voucherCodeDialog == null) {
            voucherCodeDialog = new MaterialDialog.Builder(this)
                    .title("Add Voucher")
                    .customView(R.layout.dialog_add_voucher_code, false)
                    .positiveText("Verify")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // This EditText has the same id as the activity field but is found
                            // inside the dialog's custom view, so the two are separate views.
                            EditText edtVoucher = (EditText)voucherCodeDialog.getCustomView().findViewById(R.id.edt_voucher_code);
                            String voucherCode = edtVoucher.getText().toString().trim();
                            // Copying the trimmed text into edtVoucherCode lets checkVoucherCode
                            // read the code from one place.
                            edtVoucherCode.setText(voucherCode);
                            checkVoucherCode();
                            edtVoucher.setText("");
                        }
                    })
                    .negativeText("Close")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((EditText)voucherCodeDialog.getCustomView().findViewById(R.id.edt_voucher_code)).setText("");
                            dialog.dismiss();
                        }
                    })
                    .build();
        }

        voucherCodeDialog.show();
    }

    public void checkVoucherCode() {
        String voucherCode = edtVoucherCode.getText().toString().trim();
        // An empty or whitespace-only code sends no request and shows no progress dialog.
        if (!TextUtils.isEmpty(voucherCode)) {
            showProgressDialog("Checking Voucher Code...");
            // The progress dialog is dismissed in both onValidateVoucherCodeSuccess and
            // onValidateVoucherCodeError.
            presenter.validateVoucherCode(voucherCode);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the current address unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 223) {
                // Both modes return their choice under the same ship_address extra.
                shipAddressChosen = data.getParcelableExtra("ship_address");
                if (shipAddressChosen != null) {
                    // The chosen address or pick-up location shows in the address panel. In
                    // pick-up mode the shipping cost is zero, so there is nothing left to calculate.
                    shipAddressName.setText(shipAddressChosen.getName());
                    address.setText(shipAddressChosen.getAddress() + ", " + shipAddressChosen.getDistrictName() + ", " + shipAddressChosen.getCityName() + ", " + shipAddressChosen.getProvinceName() + ", " + shipAddressChosen.getZipCode());
                    addressLayout.setVisibility(View.VISIBLE);
                    addressEmptyLayout.setVisibility(View.INVISIBLE);
                    if (isShipTo) {
                        isFinishedCalculate = false;
                        presenter.getShippingCost(selectedCourierId, selectedPackageCourierId, shipAddressChosen.getId());
                    } else {
                        shippingCost.setText(Util.formatPrice(CheckoutActivity.this, 0));
                        isFinishedCalculate = true;
                    }

                }
            }
        }
    }


    @Override
    public void loadCourier(List<Courier> courierList) {
        // Kept for the spinner listener, which looks up couriers by position.
        this.courierList = courierList;
        List<ItemSpinner> listCourier = new ArrayList<>();
        for (Courier courier : courierList) {
            listCourier.add(new ItemSpinner(courier.getId(), courier.getName()));
        }
        setSpinnerCourier(listCourier, spinnerCourier);
        // Loads the first courier's packages at once, so the package spinner is filled before the
        // user picks a courier.
        loadCourierPackage(courierList.get(0));

    }

    private void loadCourierPackage(Courier courier) {
        // Restores the courier panel in case showErrorMessage hid it earlier.
        layoutCourier.setVisibility(View.VISIBLE);
        errorCourierMsg.setVisibility(View.INVISIBLE);
        courierPackageList = courier.getPackages();
        List<ItemSpinner> listCourierPackages = new ArrayList<>();
        for (int i = 0; i < courier.getPackages().size(); i++) {
            listCourierPackages.add(new ItemSpinner(courier.getPackages().get(i).getId(), courier.getPackages().get(i).getName()));
        }
        setSpinnerProduct(listCourierPackages, productCourier);

    }

    @Override
    public void showShippingCost(int totalShippingCost) {
        // Replies that arrive after a switch to pick-up are ignored, which keeps the zero shipping
        // cost and leaves isFinishedCalculate unchanged.
        if (isShipTo) {
            calculateProduct(totalShippingCost);
            isFinishedCalculate = true;
        }
    }

    @Override
    public void directPageToPayment(InvoiceCheckout invoiceCheckout) {
        // Uses totalPaid as last computed, and voucherId, which is empty when no voucher was
        // validated.
        PaymentOptionActivity.start(this, invoiceCheckout.getInvoiceId(), totalPaid, voucherId);
    }

    @Override
    public void showPickupAddress(boolean show) {
        pickupRadioButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onValidateVoucherCodeSuccess(VoucherValidationResponse voucherResponse) {
        dismissProgressDialog();
        // Stored for the payment screen, which receives it in directPageToPayment.
        voucherId = voucherResponse.getVoucherId();
        showMessage("Voucher Code is valid");
        imgVoucherValid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidateVoucherCodeError(String errorMessage) {
        dismissProgressDialog();
        showErrorCheckout(errorMessage);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Replaces the courier panel with the error text; loadCourierPackage switches them back.
        layoutCourier.setVisibility(View.INVISIBLE);
        errorCourierMsg.setVisibility(View.VISIBLE);
        errorCourierMsg.setText(errorMessage);
    }

    @Override
    public void showErrorCheckout(String errorMessage) {
        showMessage(errorMessage);
    }
    private void showMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadListDetailCart(List<Order> orderListCart) {
        orderList = orderListCart;
        adapter.addItem(orderListCart);
        // Pick-up is offered only for a single order. With more orders the button is hidden; with
        // one, the presenter is asked for that merchant's pick-up address.
        if (orderListCart.size() > 1) {
            pickupRadioButton.setVisibility(View.GONE);
        } else {
            presenter.getPickAddress(orderListCart.get(0).getMerchant().getName());
        }
    }

    @Override
    public void loadPreCalculateProduct(int totalPrice, int totalDiscount, int totalTaxes, int totalShippingCost) {
        initPreCalculateProduct(totalPrice, totalDiscount, totalTaxes, totalShippingCost);
        // The discount rows appear only for a positive discount; zero or a negative value hides
        // them.
        if (totalDiscount > 0) {
            discountLabel.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            discountLabel.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow enabled in setToolbar arrives as android.R.id.home and behaves
            // like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached from this view before the base class tears the activity down.
        presenter.destroyView();
        super.onDestroy();
    }
}
