/*
 * Shows the sign-up form, checks its fields and sends a sign-up request through the shared
 * MonggoSession. onCreateView inflates the layout and binds the fields through ButterKnife.
 * onActivityCreated then wires the listeners: the activity's sign-up container runs
 * customValidation and, if it passes, opens a non-cancelable progress dialog and calls
 * signUpSimple, while the password toggle, gender picker, date picker and agreement links fill or
 * style the form. A LoginEvent from EventBus only closes that dialog, either live through
 * onEventMainThread or in onStart as a sticky event posted while the fragment was stopped.
 */
package com.welvazo.nonton.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.events.LoginEvent;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SignupActivity;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.WebViewActivity;
import com.mobsandgeeks.saripaar.Validator;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.regex.Pattern;

public class SignupFragment extends Fragment {

    private Validator validator;
    private Unbinder unbinder;
    /**
     * Null until the first valid submit, which handleLoginEvent checks before dismissing; each
     * submit replaces it with a new dialog.
     */
    private MaterialDialog progressDialog;
    /**
     * Built in onActivityCreated starting on today's date, and shown again on each click of the
     * birth date field.
     */
    private DatePickerDialog datePicker;

    /**
     * These fields are not private because the view binder class in this package assigns and
     * clears them directly.
     */
    @BindView(R.id.editFirstName)EditText editFirstName;
    @BindView(R.id.editLastName)EditText editLastName;
    @BindView(R.id.editDob)EditText editDob;
    @BindView(R.id.editUsername)EditText editUsername;
    @BindView(R.id.editEmail)EditText editEmail;
    @BindView(R.id.editPassword)EditText editPassword;

    @BindView(R.id.layoutFirstName)TextInputLayout layoutFirstName;
    @BindView(R.id.layoutLastName)TextInputLayout layoutLastName;
    @BindView(R.id.layoutDob)TextInputLayout layoutDob;
    @BindView(R.id.layoutUsername)TextInputLayout layoutUsername;
    @BindView(R.id.layoutEmail)TextInputLayout layoutEmail;
    @BindView(R.id.layoutPassword)TextInputLayout layoutPassword;
    @BindView(R.id.layoutGender)TextInputLayout layoutGender;
    @BindView(R.id.editGender)EditText editGender;

    @BindView(R.id.txtAgreement)TextView txtAgreement;
    @BindView(R.id.txtShowPass)TextView txtShowPass;

    public SignupFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // The Unbinder is kept for onDestroyView; the bound fields hold views only between this
        // call and that one.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, so nothing may touch them after this point.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SignupActivity)getActivity()).getContainerSignup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit trigger is the activity's sign-up container, not a view in this
                // layout. Nothing is sent unless every check passes, and each failing field shows
                // its own error at once.
                if(customValidation()) {
                    // cancelable(false) keeps the user from closing the dialog, so only
                    // handleLoginEvent dismisses it.
                    progressDialog = new MaterialDialog.Builder(getActivity())
                            .content(getActivity().getString(R.string.creating_your_account))
                            .progress(true, 0)
                            .cancelable(false)
                            .show();

                    // The password text fills two consecutive arguments, the gender text becomes a
                    // salutation, and the displayed birth date text is passed through
                    // Util.revertDateFormat before sending.
                    MonggoSession.getSession().signUpSimple(
                            editEmail.getText().toString(),
                            editPassword.getText().toString(),
                            editPassword.getText().toString(),
                            editUsername.getText().toString(),
                            editFirstName.getText().toString(),
                            editLastName.getText().toString(),
                            getSalutationFromGender(editGender.getText().toString()),
                            Util.revertDateFormat(editDob.getText().toString())
                    );
                }
            }
        });

        txtShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read from the label itself. A label of "show" in any case
                // means the password is hidden, so the transformation is removed and the label
                // becomes R.string.hide. Any other label hides it again.
                if (txtShowPass.getText().toString().equalsIgnoreCase("show")) {
                    editPassword.setTransformationMethod(null);
                    txtShowPass.setText(getString(R.string.hide));
                    editPassword.setSelection(editPassword.length());
                } else {
                    editPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtShowPass.setText(getString(R.string.show));
                    editPassword.setSelection(editPassword.length());
                }
            }
        });

        makeStringAgreement();
        editGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list preselects the first item of R.array.gender. Returning true accepts the
                // choice, and its text becomes the gender value that customValidation and
                // getSalutationFromGender read later.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title("Gender")
                        .items(R.array.gender)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                editGender.setText(text.toString());
                                return true;
                            }
                        })
                        .positiveText("Choose");
                builder.show();
            }
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the + 1, and nothing is zero-padded: picking 5
                // March 2001 builds "2001-3-5" before Util.changeDateFormat produces the displayed
                // text.
                String date = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                editDob.setText(Util.changeDateFormat(date));
            }
        }, year, month, day);

        editDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });
    }

    /**
     * Clears every layout error first, so a corrected field loses its old message. Then all checks
     * run without stopping at the first failure, so several errors can show at once. Returns false
     * when any check failed.
     */
    private boolean customValidation() {
        boolean valid = true;

        layoutFirstName.setError(null);
        layoutLastName.setError(null);
        layoutUsername.setError(null);
        layoutEmail.setError(null);
        layoutPassword.setError(null);
        layoutDob.setError(null);
        layoutGender.setError(null);

        boolean isError = false;

        // Whole-text match of 1 to 20 ASCII letters, digits or underscores: "john_doe" passes,
        // while "john.doe" and an empty username fail.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9_]{1,20}");

        if (editFirstName.getText().toString().length() < 1 || editFirstName.getText().toString().isEmpty()) {
            layoutFirstName.setError(getResources().getString(R.string.signup_error_firstname));
            isError = true;
        }

        if(editDob.getText().toString().length() < 1 || editDob.getText().toString().isEmpty()) {
            layoutDob.setError("DOB cannot be empty");
            isError = true;
        }

        if (!pattern.matcher(editUsername.getText().toString()).matches()) {
            layoutUsername.setError(getResources().getString(R.string.signup_error_username));
            isError = true;
        }

        // The whole email text must match the platform's EMAIL_ADDRESS pattern.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            layoutEmail.setError(getResources().getString(R.string.login_error_email_1));
            isError = true;
        }

        // Allowed length is 6 to 72 inclusive: 6 and 72 pass, 5 and 73 fail.
        if (editPassword.getText().length() < 6 || editPassword.getText().length() > 72) {
            layoutPassword.setError(getResources().getString(R.string.login_error_password_1));
            isError = true;
        }

        // Gender stays empty until a choice is made in the picker dialog.
        if(editGender.getText().toString().equalsIgnoreCase("")) {
            layoutGender.setError("Gender must be selected");
            isError = true;
        }

        if(isError)
            return false;

        return valid;
    }

    /**
     * Makes two underlined links in the agreement text, each opening WebViewActivity with a title
     * extra and a URL extra. The span offsets must stay in step with the exact text of
     * R.string.signup_agreement, and setSpan throws if that string is shorter than the last
     * offset, 70.
     */
    private void makeStringAgreement() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.signup_agreement));
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_privacy));
                i.putExtra("webview_url", "https://cinema-app.example/policy");
                getActivity().startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan toc = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_terms));
                i.putExtra("webview_url", "https://cinema-app.example/tos");
                getActivity().startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Fixed character ranges of the terms and privacy links within the agreement text
        ss.setSpan(toc, 34, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicy, 56, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgreement.setText(ss);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight avoids a
        // background flash on the tapped link.
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread for each LoginEvent
     * posted while the fragment is registered, between onStart and onStop.
     */
    public void onEventMainThread(LoginEvent event) {
        handleLoginEvent(event);
    }

    /**
     * The event may be null when onStart finds no sticky event; then the request is still on its
     * way and the progress dialog stays. Otherwise the only effect is closing the progress dialog.
     */
    private void handleLoginEvent(LoginEvent event) {
        if (event != null && progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Picks up a LoginEvent posted sticky while the fragment was stopped; events posted from
        // now on arrive through onEventMainThread.
        LoginEvent event = EventBus.getDefault().getStickyEvent(LoginEvent.class);
        handleLoginEvent(event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky event keeps the next onStart from reacting to an earlier result.
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * gender must be non-null. Empty text gives an empty salutation, "male" in any case gives
     * "mr", and every other non-empty value gives "mrs".
     */
    public String getSalutationFromGender(String gender){
        String word = "";
        if(!gender.isEmpty()){
            if(gender.equalsIgnoreCase("male")){
                word = "mr";
            } else {
                word = "mrs";
            }
        }
        return word;
    }
}
