/*
 * Validates the typed email, sends a forgot-password request through the customer client, and
 * reports the result in a dialog. sendClick starts the call with this activity as its Observer, so
 * the answer arrives in onNext or onError on the main thread. Each of those callbacks closes the
 * progress dialog that sendClick opened. Only a success closes the screen, and only after the user
 * confirms the dialog.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.Util.ErrorHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for the account's email and has the server send the password reset to it
 * (POST /customer/authentication/forgot_password). Reached from the login and change password
 * screens.
 */
public class ForgotPasswordActivity extends BaseAppCompatActivity implements Observer<BaseModel> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.layoutEmail)
    TextInputLayout layoutEmail;

    @BindView(R.id.editEmail)
    EditText editEmail;

    /**
     * The generated binder also attaches a click binding here, which routes taps to sendClick.
     */
    @BindView(R.id.container_send)
    RelativeLayout containerSend;

    @Override
    public int getLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.account_forgot_title));
    }

    /**
     * Runs for each tap the debounced listener lets through; an invalid email stops before any
     * request or progress dialog starts.
     */
    @OnClick(R.id.container_send)
    void sendClick() {
        // Clears the previous attempt's error first, so a corrected email does not keep the old
        // message.
        layoutEmail.setError(null);

        // The same email check as the login screen.
        if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            // An empty field fails the match too, so no request is sent without an address.
            layoutEmail.setError(getResources().getString(R.string.login_error_email_1));
            return;
        }

        // Opened before subscribing; onNext or onError dismisses it, and the subscription is bound
        // to the activity's lifecycle.
        showProgressDialog(getResources().getString(R.string.account_forgot_sending));
        // The app id is the issuer, as in the other account calls.
        MonggoSession.getSession().getCustomerClient()
                .forgotPassword(MonggoSession.getSession().getAppId(), editEmail.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(this);
    }

    /**
     * Nothing happens on completion; the single reply is handled in onNext.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * A failed call lands here instead of onNext; the dialog closes and the screen stays open for
     * another try.
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        ErrorHandler.handleError(this, e);
    }

    @Override
    public void onNext(BaseModel baseModel) {
        dismissProgressDialog();
        // Error codes 0 and 204 both mean success, as for the other account calls answered with a
        // BaseModel. Any other code shows the server's message and keeps the screen open.
        if (baseModel.getErrorCode() == 0 || baseModel.getErrorCode() == 204) {
            // Not cancelable, so OK is the only way out, and it finishes the activity. The
            // message's placeholder gets the field's text as it reads now, not a copy taken when
            // the request was sent.
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.account_forgot_sent_title))
                    .content(String.format(getResources().getString(R.string.account_forgot_sent_content), editEmail.getText().toString()))
                    .positiveText(getResources().getString(R.string.ok))
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // Cancelable and without a callback, so closing it leaves the email in place for
            // another try.
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.error))
                    .content(baseModel.getMessage())
                    .positiveText(getResources().getString(R.string.ok))
                    .show();
        }
    }
}
