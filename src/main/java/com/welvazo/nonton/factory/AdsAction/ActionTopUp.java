/*
 * Opens top-up for a logged-in user who has a mobile number, and sends logged-out users to login.
 * When the number is null or empty, a phone input dialog opens instead. A submitted number is sent
 * in a profile update that repeats the current credential's other fields. On success the number is
 * stored in the session, the input dialog closes and top-up opens. A non-cancelable progress
 * dialog covers the request. One shared Toast reports every message, so each new text replaces the
 * previous one.
 */
package com.welvazo.nonton.factory.AdsAction;

import android.content.Context;
import android.text.InputType;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TopUpActivity;
import com.welvazo.nonton.models.AdsImage;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

final class ActionTopUp extends AdsAction {

    protected ActionTopUp(AdsImage adsImage) {
        super(adsImage);
    }

    @Override public void execute(final Context context) {
        // This is a one-element array so the anonymous callbacks can assign and later read the
        // dialog, which a local variable captured by an inner class cannot be reassigned for.
        final MaterialDialog[] progressDialog = new MaterialDialog[1];

        // The toast is created once with empty text; later calls set its text and show it again
        // instead of creating new toasts.
        final Toast toast = Toast.makeText(context, "",
                Toast.LENGTH_SHORT);

        if (MonggoSession.getSession().isLoggined()) {

            // A null or empty mobile number leads to the input dialog instead of top-up.
            if (MonggoSession.getSession().getCurrentCredential().getMobile() != null &&
                    !MonggoSession.getSession().getCurrentCredential().getMobile().isEmpty())
            {
                loadActivity(context, TopUpActivity.class);
            } else {
                // With autoDismiss(false) the buttons do not close the dialog themselves, so
                // cancel and a successful update each dismiss it explicitly, and a refused or
                // failed input keeps it open.
                new MaterialDialog.Builder(context)
                        .title("Insert Phone Number")
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .autoDismiss(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            // Cancel only closes the dialog, and the ad screen stays.
                            @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .input("Phone Number", null, new MaterialDialog.InputCallback() {
                            // Input arrives as a CharSequence; toString is used both for the empty
                            // check and for the value that is sent.
                            @Override public void onInput(final MaterialDialog dialog, final CharSequence input) {
                                // An empty number is refused before the profile is sent, and the
                                // input dialog stays open.
                                if (input.toString().isEmpty()) {
                                    toast.setText("Mobile can't empty.");
                                    toast.show();
                                    return;
                                }

                                // The progress dialog cannot be cancelled by the user; only
                                // onError or onNext dismisses it.
                                progressDialog[0] = new MaterialDialog.Builder(context)
                                        .content(context.getResources().getString(R.string.updating_phone))
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .show();

                                // Salutation, username, first and last name, and date of birth are
                                // resent from the current credential, so only the mobile number
                                // changes. The last argument is passed as the literal "ID".
                                MonggoSession.getSession().getCustomerClient()
                                        .updateCustomer2(MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                                MonggoSession.getSession().getCurrentCredential().getUsername(),
                                                MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                                MonggoSession.getSession().getCurrentCredential().getLastname(),
                                                MonggoSession.getSession().getCurrentCredential().getDob(),
                                                input.toString(), "ID")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BaseModel>() {
                                            @Override public void onCompleted() {

                                            }

                                            @Override public void onError(Throwable e) {
                                                // The progress dialog closes before any message is
                                                // shown. The input dialog stays open so the user can
                                                // retry.
                                                progressDialog[0].dismiss();
                                                // Every error is cast to RetrofitError. Network
                                                // failures show the no-network text. Other errors
                                                // show the server's message, or the first message of
                                                // the first Messages entry when a list is present;
                                                // the error text when the body is empty or not JSON.
                                                RetrofitError error = (RetrofitError)e;
                                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                                    toast.setText(context.getResources().getString(R.string.no_network));
                                                    toast.show();

                                                } else {
                                                    BaseModel errorBody = null;
                                                    try {
                                                        // getBodyAs parses the error response body into
                                                        // BaseModel; a parse failure leaves errorBody null.
                                                        errorBody = (BaseModel) error.getBodyAs(BaseModel.class);
                                                    } catch (RuntimeException ignored) {
                                                        // a body that is not the error JSON
                                                    }
                                                    if (errorBody == null) {
                                                        toast.setText(context.getResources().getString(R.string.error));
                                                        toast.show();
                                                    } else if (errorBody.getMessages() == null) {
                                                        toast.setText(errorBody.getMessage());
                                                        toast.show();
                                                    } else {
                                                        toast.setText(errorBody.getMessages().get(0)
                                                                .getMessage().get(0));
                                                        toast.show();
                                                    }
                                                }
                                            }

                                            @Override public void onNext(BaseModel baseModel) {
                                                // The progress dialog closes on every reply, before
                                                // the code is checked.
                                                progressDialog[0].dismiss();
                                                // An empty number was refused in onInput already.
                                                if (input.toString().isEmpty()) {
                                                    toast.setText("Mobile can't empty.");
                                                    toast.show();
                                                } else {
                                                    // Error codes 0 and 204 both count as success. Any
                                                    // other code shows nothing and leaves the input
                                                    // dialog open.
                                                    if (baseModel.getErrorCode() == 0 || baseModel.getErrorCode() == 204) {
                                                        // The new number is stored in the session
                                                        // credential, so the next tap on this ad passes the
                                                        // mobile check and goes straight to top-up.
                                                        MonggoSession.getSession()
                                                                .setCurrentCredentialeditProfile2(MonggoSession.getSession().getCurrentCredential().getSalutation(),
                                                                        MonggoSession.getSession().getCurrentCredential().getUsername(),
                                                                        MonggoSession.getSession().getCurrentCredential().getFirstname(),
                                                                        MonggoSession.getSession().getCurrentCredential().getLastname(),
                                                                        MonggoSession.getSession().getCurrentCredential().getDob(),
                                                                        input.toString());

                                                        // The input dialog has to be dismissed here because
                                                        // autoDismiss is off.
                                                        dialog.dismiss();

                                                        // loadActivity starts top-up and finishes the ad
                                                        // screen.
                                                        loadActivity(context, TopUpActivity.class);

                                                    }
                                                }
                                            }
                                        });
                            }
                        })
                        .show();
            }
        } else {
            // Logged-out users go to login, with the ad extras attached.
            loadActivity(context, LoginActivity.class);
        }
    }
}
