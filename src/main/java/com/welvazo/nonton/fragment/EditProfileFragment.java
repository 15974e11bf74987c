/*
 * Shows the signed-in customer's profile in editable fields, lets the user pick a birth date and a
 * gender through dialogs, checks the input and sends it to the customer client. onCreateView binds
 * the views, and onActivityCreated fills them from MonggoSession and attaches the click listeners.
 * The save button runs customValidation, then calls updateCustomer2 with this fragment as the
 * Observer. The response arrives in onNext or onError, and both close the progress dialog opened
 * on save. On success the session credential is updated from the same fields, a sticky
 * OnProfileChangeEvent is posted and the screen is left through back.
 */
package com.welvazo.nonton.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.event.OnProfileChangeEvent;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class EditProfileFragment extends BaseRxFragment implements Observer<BaseModel> {
    @BindView(R.id.editUsername)
    EditText editUsername;
    @BindView(R.id.editFirstName)
    EditText editFirstName;
    @BindView(R.id.editLastName)
    EditText editLastName;
    @BindView(R.id.editDob)
    EditText editDob;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editGender)
    EditText editGender;
    @BindView(R.id.layoutUsername)
    TextInputLayout layoutUsername;
    @BindView(R.id.layoutFirstName)
    TextInputLayout layoutFirstName;
    @BindView(R.id.layoutLastName)
    TextInputLayout layoutLastName;
    @BindView(R.id.layoutDob)
    TextInputLayout layoutDob;
    @BindView(R.id.layoutPhone)
    TextInputLayout layoutPhone;
    @BindView(R.id.layoutGender)
    TextInputLayout layoutGender;

    @BindView(R.id.container_save)
    RelativeLayout containerSave;

    /**
     * Built in onActivityCreated with the stored birth date, or today, as its start date; it is
     * shown each time the date field is clicked.
     */
    private DatePickerDialog datePicker;
    private Unbinder unbinder;
    /**
     * Opened when a valid save starts and dismissed by onNext or onError. The user cannot cancel
     * it, so only a response closes it.
     */
    private MaterialDialog progressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_editprofile, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so nothing may touch them once the view is
        // destroyed. The save request's subscription is bound to the same event.
        unbinder.unbind();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each getter result is set as it comes. The gender field shows the stored salutation
        // mapped to Male, Female or empty text.
        editFirstName.setText(MonggoSession.getSession().getCurrentCredential().getFirstname());
        editLastName.setText(MonggoSession.getSession().getCurrentCredential().getLastname());
        editUsername.setText(MonggoSession.getSession().getCurrentCredential().getUsername());
        editPhone.setText(MonggoSession.getSession().getCurrentCredential().getMobile());
        editGender.setText(getGenderFromSalutation(MonggoSession.getSession().getCurrentCredential().getSalutation()));

        int year, monthOfYear, dayOfMonth;

        Calendar calendar = Calendar.getInstance();

        // The stored birth date is expected as year, month and day separated by hyphens; for
        // example 1990-05-17 gives year 1990, month index 4 and day 17. Without a stored date the
        // picker opens on today and the date field keeps its inflated text.
        if ((MonggoSession.getSession().getCustomerInfo().getDob() != null) && (!MonggoSession.getSession().getCustomerInfo().getDob().isEmpty())) {
            String[] dateSplit = MonggoSession.getSession().getCustomerInfo().getDob().split("-");
            year = Integer.parseInt(dateSplit[0]);
            // the stored month is 1-based, the date picker expects 0-based
            monthOfYear = Integer.parseInt(dateSplit[1]) - 1;
            dayOfMonth = Integer.parseInt(dateSplit[2]);
            editDob.setText(Util.changeDateFormat(MonggoSession.getSession().getCustomerInfo().getDob()));
        } else {
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        }

        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Numbers are not zero-padded, so picking 7 May 2000 yields 2000-5-7 before
                // Util.changeDateFormat converts it for display.
                String date = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                editDob.setText(Util.changeDateFormat(date));
            }
        }, year, monthOfYear, dayOfMonth);

        editDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        editGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-choice list built from R.array.gender. The callback copies the chosen
                // item's text into the field, and returning true accepts the selection.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title(R.string.edit_profile_gender_title).items(R.array.gender)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                editGender.setText(text.toString());
                                return true;
                            }
                        })
                        .positiveText(R.string.edit_profile_gender_positive);
                MaterialDialog d = builder.build();

                // The preselected item comes from the current text: male in any letter case
                // selects index 0, and anything else, including an empty field, selects index 1.
                if (editGender.getText().toString().equalsIgnoreCase("male")) {
                    d.setSelectedIndex(0);
                } else {
                    d.setSelectedIndex(1);
                }
                d.show();
            }
        });
        containerSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while any check fails, and the errors stay visible on the input
                // layouts.
                if (customValidation()) {
                    progressDialog = new MaterialDialog.Builder(getActivity()).content(getResources().getString(R.string.updating_profile)).progress(true, 0).cancelable(false).show();
                    // The shown date is converted back with revertDateFormat before sending.
                    // Results are observed on the main thread because the callbacks touch views
                    // and dialogs, and none arrives once the view is destroyed.
                    MonggoSession.getSession().getCustomerClient().updateCustomer2(getSalutationFromGender(editGender.getText().toString()), editUsername.getText().toString(), editFirstName.getText().toString(), editLastName.getText().toString(), Util.revertDateFormat(editDob.getText().toString()),
                            editPhone.getText().toString(), "ID").
                            observeOn(AndroidSchedulers.mainThread()).compose(EditProfileFragment.this.<BaseModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(EditProfileFragment.this);
                }
            }
        });
    }

    /**
     * Clears the error on all six input layouts, then checks first name, username and phone. It
     * records every failure instead of stopping at the first, and returns true only if all three
     * checks pass. Last name, birth date and gender are not checked here.
     */
    private boolean customValidation() {

        layoutUsername.setError(null);
        layoutFirstName.setError(null);
        layoutLastName.setError(null);
        layoutDob.setError(null);
        layoutPhone.setError(null);
        layoutGender.setError(null);

        boolean result = true;


        if (editFirstName.getText().toString().length() < 1 || editFirstName.getText().toString().isEmpty()) {
            layoutFirstName.setError(getResources().getString(R.string.signup_error_firstname));
            result = false;
        }


        // The whole username must be 1 to 20 letters, digits or underscores, so an empty name or
        // one containing a space fails.
        Pattern patternUsername = Pattern.compile("[a-zA-Z0-9_]{1,20}");
        Matcher verif = patternUsername.matcher(editUsername.getText().toString());
        if (!verif.matches()) {
            layoutUsername.setError(getResources().getString(R.string.signup_error_username));
            result = false;
        }


        // With matches() the whole string must fit: an optional leading 0 followed by 8 to 12
        // digits. For example, 0812-3456-7890 strips to 081234567890, which is a 0 and 11 digits,
        // and passes. A leading plus sign fails because only hyphens and spaces are removed.
        String phoneRegex = "^[0]?(\\d{8,12})";


        Pattern p = Pattern.compile(phoneRegex);

        String strippedPhone = editPhone.getText().toString().replace("-", "");
        strippedPhone = strippedPhone.replace(" ", "");
        Matcher m = p.matcher(strippedPhone);

        if (!m.matches()) {
            layoutPhone.setError("Invalid phone number");
            result = false;
        }

        return result;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Closes the progress dialog before the shared error handler reports the failure.
        progressDialog.dismiss();
         ErrorHandler.handleError(getActivity(), e);
    }

    @Override
    public void onNext(BaseModel baseModel) {
        progressDialog.dismiss();
        // Error codes 0 and 204 both count as success. Any other code shows the server's message
        // in a dialog and leaves the form open for another try.
        if ((!(baseModel.getErrorCode() == 0)) && (!(baseModel.getErrorCode() == 204))) {
            new MaterialDialog.Builder(getActivity()).title(getResources().getString(R.string.error)).content(baseModel.getMessage()).positiveText(getResources().getString(R.string.ok)).show();
        } else {
            // The session is updated from the current field values, converted the same way as in
            // the request, so it matches what was sent.
            MonggoSession.getSession().setCurrentCredentialeditProfile2(getSalutationFromGender(editGender.getText().toString()), editUsername.getText().toString(), editFirstName.getText().toString(), editLastName.getText().toString(), Util.revertDateFormat(editDob.getText().toString()), editPhone.getText().toString());
            // Posted as sticky, so subscribers that register later still receive the change.
            EventBus.getDefault().postSticky(new OnProfileChangeEvent());
            Toast.makeText(getActivity(), getResources().getString(R.string.edit_profile_success), Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Maps gender text to a salutation: empty text gives empty, male in any letter case gives mr,
     * and any other text gives mrs. It is the inverse of getGenderFromSalutation.
     */
    public String getSalutationFromGender(String gender) {
        String result = "";
        if (!gender.isEmpty()) {
            if (gender.equalsIgnoreCase("male")) {
                result = "mr";
            } else {
                result = "mrs";
            }
        }
        return result;
    }

    /**
     * Maps a salutation to display text: null or empty gives empty, mr in any letter case gives
     * Male, and any other value gives Female. So mrs round-trips through Female back to mrs in
     * getSalutationFromGender.
     */
    public String getGenderFromSalutation(String salutation) {
        String result = "";
        if ((salutation != null) && (!salutation.isEmpty())) {
            if (salutation.equalsIgnoreCase("mr")) {
                result = "Male";

            } else {
                result = "Female";
            }
        }
        return result;
    }

}
