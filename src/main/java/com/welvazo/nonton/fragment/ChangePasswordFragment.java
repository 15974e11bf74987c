/*
 * Password-change screen. On save, both fields are length-checked, a progress dialog opens, and
 * the change request runs on the io scheduler. Results come back on the main thread to this
 * fragment, which acts as its own Observer. Error code 0 posts a sticky OnChangePasswordEvent,
 * shows a toast and goes back; any other code shows the server message in a dialog. Show/hide
 * labels toggle masking for each field, and the forgot link opens ForgotPasswordActivity.
 */
package com.welvazo.nonton.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.ForgotPasswordActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.event.OnChangePasswordEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordFragment extends BaseRxFragment implements Observer<BaseModel>{

    @BindView(R.id.editOldPassword)
    EditText editOldPassword;

    @BindView(R.id.editNewPassword)
    EditText editNewPassword;

    @BindView(R.id.container_save)
    RelativeLayout containerSave;

    @BindView(R.id.txtForgot)
    TextView txtForgot;

    @BindView(R.id.layoutOldPassword)
    TextInputLayout layoutOldPassword;

    @BindView(R.id.layoutNewPassword)
    TextInputLayout layoutNewPassword;

    @BindView(R.id.txtShowOldPass)
    TextView txtShowOldPass;

    @BindView(R.id.txtShowNewPass)
    TextView txtShowNewPass;

    /**
     * Created in onCreateView and used in onDestroyView to null the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Created on each save click that passes validation; onError and onNext dismiss it, so they
     * depend on that click having run first.
     */
    private MaterialDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // Fills the @BindView fields, which stay null until this runs; listeners are attached in
        // onActivityCreated, which the lifecycle calls after this.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed; calling unbind twice on the same
        // unbinder would throw.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        containerSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customValidation()) {
                    // Cancelable, so the user can dismiss the dialog while the request keeps
                    // running until it yields a result or the lifecycle ends it.
                    progressDialog = new MaterialDialog.Builder(getActivity())
                            .content(getResources().getString(R.string.loading))
                            .progress(true, 0)
                            .cancelable(true)
                            .show();
                    // The new-password text is sent as both the second and the third argument,
                    // since the screen has no separate confirmation field. bindToLifecycle ties
                    // the subscription to the fragment lifecycle, and the results land in onNext
                    // or onError below.
                    MonggoSession.getSession().getCustomerClient()
                            .changePassword(editOldPassword.getText().toString(),
                                    editNewPassword.getText().toString(),
                                    editNewPassword.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(ChangePasswordFragment.this);
                }
            }
        });

        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(i);
            }
        });

        txtShowOldPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides by the label's current text: if it matches the show string, ignoring
                // case, the field is unmasked and the label becomes hide; otherwise the field is
                // masked again. Either way the caret is moved to the end of the text.
                if(txtShowOldPass.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.show))) {
                    // A null transformation method displays the characters as typed.
                    editOldPassword.setTransformationMethod(null);
                    txtShowOldPass.setText(getActivity().getResources().getString(R.string.hide));

                    editOldPassword.setSelection(editOldPassword.length());
                } else {
                    editOldPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtShowOldPass.setText(getActivity().getResources().getString(R.string.show));

                    editOldPassword.setSelection(editOldPassword.length());
                }
            }
        });

        txtShowNewPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as for the old password, applied to the new-password field and its
                // label.
                if(txtShowNewPass.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.show))){
                    editNewPassword.setTransformationMethod(null);
                    txtShowNewPass.setText(getActivity().getResources().getString(R.string.hide));

                    editNewPassword.setSelection(editNewPassword.length());
                } else {
                    editNewPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtShowNewPass.setText(getActivity().getResources().getString(R.string.show));

                    editNewPassword.setSelection(editNewPassword.length());
                }
            }
        });
    }

    /**
     * Runs before any request is sent. Returns true only when both lengths fall within 6 to 72
     * characters inclusive: 5 fails, 6 and 72 pass, 73 fails. Each field is checked separately, so
     * both errors can show at once.
     */
    private boolean customValidation(){
        // set when any field fails validation
        boolean isError = false;
        // Clears errors left from an earlier attempt that the user has since corrected.
        layoutOldPassword.setError(null);
        layoutNewPassword.setError(null);


        if(editOldPassword.getText().length() < 6 || editOldPassword.getText().length() > 72) {
            layoutOldPassword.setError(getResources().getString(R.string.login_error_password_1));
            isError = true;
        }

        if(editNewPassword.getText().length() < 6 || editNewPassword.getText().length() > 72) {
            layoutNewPassword.setError(getResources().getString(R.string.login_error_password_1));
            isError = true;
        }
        return !isError;
    }

    /**
     * Nothing to do here, because the dialog and the outcome are handled in onNext and onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Closes the dialog from the save click before ErrorHandler reports the failure.
        progressDialog.dismiss();
        ErrorHandler.handleError(getActivity(), e);
    }

    @Override
    public void onNext(BaseModel baseModel) {
        progressDialog.dismiss();
        // Only error code 0 counts as success; any other code shows the server-provided message
        // and leaves the user on this screen to try again.
        if(baseModel.getErrorCode() == 0){
            // Posted sticky so that a subscriber registering after this screen closes still
            // receives it.
            EventBus.getDefault().postSticky(new OnChangePasswordEvent());
            Toast.makeText(getActivity(), getResources().getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
            // Returns to the previous screen through the activity's back handling.
            getActivity().onBackPressed();
        } else {
            new MaterialDialog.Builder(getActivity())
                    .title(getResources().getString(R.string.error))
                    .content(baseModel.getMessage())
                    .positiveText(getResources().getString(R.string.ok))
                    .show();
        }
    }
}
