/*
 * Lets the user pay an invoice from a credit balance, top up that balance, or back out of payment.
 * onCreate sets up the toolbar and a reusable toast, creates a PaymentOptionPresenter and asks it
 * for the balance. It then reads the invoice id, expected total and optional voucher id from the
 * intent. The presenter replies through showBalanceCreditMata2, which compares the balance with
 * the total. After payOrder it replies through showCheckoutSuccess or showCheckoutFailed. Topping
 * up needs a logged-in session with a mobile number; without one, a phone dialog first updates the
 * customer profile through the session's customer client and then opens TopUpActivity.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TopUpActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.event.OnProfileChangeEvent;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.PaymentOptionContract;
import com.welvazo.nonton.merchandise.presentation.presenter.PaymentOptionPresenter;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PaymentOptionActivity extends BaseAppCompatActivity implements PaymentOptionContract.View {
    /**
     * KEY_INVOICE is the extra key OrderResultActivity reads, while this activity's own extras use
     * the literal keys written in start.
     */
    public static String KEY_VOUCHER_ID = "voucher_id";
    public static String KEY_INVOICE = "invoice";
    @BindView(R.id.btn_topup)
    Button btnTopup;
    @BindView(R.id.btn_pay_now)
    Button btnPayNow;
    @BindView(R.id.tv_total_paid_amount)
    TextView tvTotalPaidAmount;
    private String invoiceId;
    private String voucherId;
    /**
     * Expected amount from the intent, 0 when the extra is missing; compared against
     * balanceCredit.
     */
    private int totalPaid;
    private PaymentOptionPresenter paymentOptionPresenter;
    private MaterialDialog progressDialog;
    /**
     * A single toast is reused for the messages from topup and its callbacks, so setText changes
     * the shared instance instead of creating a new toast each time.
     */
    private Toast toast;
    @BindView(R.id.tv_is_insufficient_balance)
    TextView tvIsInsufficientBalance;
    /**
     * Stays 0 until the presenter reports the balance.
     */
    private int balanceCredit = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_payment_option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToolbar runs first because it also creates the toast used later. getIntentData fills
        // invoiceId, totalPaid and voucherId, which payOrder and isSufficientBalance read.
        setToolbar();
        initPresenter();
        getIntentData();
    }

    private void initPresenter() {
        paymentOptionPresenter = new PaymentOptionPresenter(new MataRepositoryImpl(), this);
        paymentOptionPresenter.getBalanceCreditMata2();
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The default title is suppressed and the text goes into toolbarTitle instead;
            // home-as-up shows the arrow that onOptionsItemSelected handles.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            toolbarTitle.setText(getResources().getString(R.string.payment_title));
        }
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    private void getIntentData() {
        // These keys match those written by start. The voucher id is null after the three-argument
        // start, and totalPrice defaults to 0.
        invoiceId = getIntent().getStringExtra("invoiceId");
        totalPaid = getIntent().getIntExtra("totalPrice", 0);
        voucherId = getIntent().getStringExtra("voucherId");
        // The warning starts hidden; only showBalanceCreditMata2 makes it visible.
        tvIsInsufficientBalance.setVisibility(View.GONE);
    }

    public static void start(Context context, String invoiceId, int totalPrice, String voucherId) {
        Intent starter = new Intent(context, PaymentOptionActivity.class);
        starter.putExtra("invoiceId", invoiceId);
        starter.putExtra("totalPrice", totalPrice);
        starter.putExtra("voucherId", voucherId);
        context.startActivity(starter);
    }

    /**
     * Leaves out the voucher extra, so payOrder later sends a null voucher id.
     */
    public static void start(Context context, String invoiceId, int totalPrice) {
        Intent starter = new Intent(context, PaymentOptionActivity.class);
        starter.putExtra("invoiceId", invoiceId);
        starter.putExtra("totalPrice", totalPrice);
        context.startActivity(starter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it shows the same
            // cancel-payment dialog as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_pay_now)
    public void payOrder() {
        // The progress dialog stays up until the presenter calls showCheckoutSuccess or
        // showCheckoutFailed, and both dismiss it.
        showProgressDialog("Please wait...");
        paymentOptionPresenter.payWithMata2Credit(invoiceId, voucherId);
    }

    @OnClick(R.id.btn_topup)
    public void topup() {
        // Three outcomes: a user who is not logged in gets the login dialog, a user with a
        // non-empty mobile goes straight to TopUpActivity, and a user without one is asked for a
        // phone number first.
        if (MonggoSession.getSession().isLoggined()) {
            if (MonggoSession.getSession().getCurrentCredential().getMobile() != null && !MonggoSession.getSession().getCurrentCredential().getMobile().isEmpty()) {
                Intent i = new Intent(PaymentOptionActivity.this, TopUpActivity.class);
                PaymentOptionActivity.this.startActivity(i);
            } else {
                // autoDismiss(false) keeps the dialog open when a button is pressed. Cancel
                // therefore dismisses it explicitly, and OK leaves it open until the profile
                // update succeeds.
                new MaterialDialog.Builder(this)
                        .title("Insert Phone Number")
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .autoDismiss(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .input("Phone Number", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(final MaterialDialog dialog, final CharSequence input) {
                                // Empty input is rejected before any request, and the input dialog
                                // stays open.
                                if (input.toString().isEmpty()) {
                                    toast.setText("Mobile can't empty.");
                                    toast.show();
                                    return;
                                }
                                // The progress dialog cannot be cancelled, so the user cannot
                                // leave while the update runs; onNext and onError both dismiss it.
                                progressDialog = new MaterialDialog.Builder(PaymentOptionActivity.this).content(getResources().getString(R.string.updating_phone))
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .show();

                                // Every profile field is resent unchanged from the current
                                // credential, with only the mobile number taken from the input.
                                // observeOn moves the callbacks to the main thread, where they
                                // touch dialogs and the toast.
                                MonggoSession.getSession()
                                        .getCustomerClient()
                                        .updateCustomer2(
                                                MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                                MonggoSession.getSession().getCurrentCredential().getUsername(),
                                                MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                                MonggoSession.getSession().getCurrentCredential().getLastname(),
                                                MonggoSession.getSession().getCurrentCredential().getDob(),
                                                input.toString(), "ID")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BaseModel>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                progressDialog.dismiss();
                                                // A network failure shows the no-network text.
                                                // Otherwise the server message is shown: the
                                                // top-level message when the messages list is null
                                                // or empty, else the first text of the first entry.
                                                // Without a readable body the error title is shown.
                                                RetrofitError error = e instanceof RetrofitError ? (RetrofitError) e : null;
                                                if (error != null && error.getKind() == RetrofitError.Kind.NETWORK) {
                                                    toast.setText(getResources().getString(R.string.no_network));
                                                    toast.show();
                                                } else {
                                                    BaseModel errorBody = null;
                                                    try {
                                                        errorBody = error != null ? (BaseModel) error.getBodyAs(BaseModel.class) : null;
                                                    } catch (RuntimeException unreadable) {
                                                        // getBodyAs throws for a body that is not JSON.
                                                    }
                                                    if (errorBody == null) {
                                                        toast.setText(getResources().getString(R.string.error));
                                                        toast.show();
                                                    } else if (errorBody.getMessages() == null || errorBody.getMessages().isEmpty()) {
                                                        toast.setText(errorBody.getMessage());
                                                        toast.show();
                                                    } else {
                                                        toast.setText(errorBody.getMessages().get(0).getMessage().get(0));
                                                        toast.show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNext(BaseModel baseModel) {
                                                progressDialog.dismiss();
                                                // Empty input was refused in onInput already.
                                                if (input.toString().isEmpty()) {
                                                    toast.setText("Mobile can't empty.");
                                                    toast.show();
                                                } else {
                                                    // Error codes 0 and 204 count as success. Any other
                                                    // code only closes the progress dialog and leaves
                                                    // the phone dialog open with no message.
                                                    if (baseModel.getErrorCode() == 0 || baseModel.getErrorCode() == 204) {
                                                        // The local credential gets the same fields plus the
                                                        // new mobile, so a later topup tap sees a non-empty
                                                        // mobile and skips this dialog.
                                                        MonggoSession.getSession().setCurrentCredentialeditProfile2(
                                                                MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                                                MonggoSession.getSession().getCurrentCredential().getUsername(),
                                                                MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                                                MonggoSession.getSession().getCurrentCredential().getLastname(),
                                                                MonggoSession.getSession().getCurrentCredential().getDob(),
                                                                input.toString()
                                                        );

                                                        // Posted as sticky, so a subscriber that registers
                                                        // after this post still receives the latest profile
                                                        // change.
                                                        EventBus.getDefault().postSticky(new OnProfileChangeEvent());
                                                        dialog.dismiss();
                                                        Intent i = new Intent(PaymentOptionActivity.this, TopUpActivity.class);
                                                        PaymentOptionActivity.this.startActivity(i);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }).show();
            }
        } else {
            ErrorHandler.showDialogLogin(this, FabricInfo.TOP_UP);
        }
    }

    @Override
    public void showCheckoutSuccess() {
        dismissProgressDialog();
        // Finishing removes the payment screen from the back stack once the order result screen
        // has started.
        OrderResultActivity.start(this, invoiceId);
        finish();
    }

    @Override
    public void showBalanceCreditMata2(String balance) {
        // Integer.parseInt throws NumberFormatException for a balance string that is empty or not
        // a whole number, such as "1500.50".
        balanceCredit = Integer.parseInt(balance);
        // The field named for the total paid shows the balance here, not the invoice total.
        tvTotalPaidAmount.setText(Util.formatPrice(this, balanceCredit));
        // With a balance of 40000 against a total of 50000 the warning becomes visible.
        if (isSufficientBalance()) {
            tvIsInsufficientBalance.setVisibility(View.GONE);
        } else {
            tvIsInsufficientBalance.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSufficientBalance() {
        // A balance equal to the total covers it: 50000 against 50000 shows no warning. The
        // warning does not disable the pay button.
        return balanceCredit >= totalPaid;
    }

    @Override
    public void showCheckoutFailed(String errorMessage) {
        dismissProgressDialog();
        // Uses a new toast instead of the shared one and shows the presenter's message as given.
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes this activity directly; the dialog decides what happens.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.question_cancel_payment))
                .setNegativeButton(getString(R.string.choose_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.choose_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).show();
    }
}
