/*
 * Builds the settings screen inside its host activity. It shows either a signed-in panel with
 * profile, password, shipping and logout actions, or a sign-in prompt, plus links to web pages and
 * the store listing. onCreateView inflates and binds the views, and onActivityCreated fills and
 * wires them from the current session and may replay a click asked for by the host. onDestroyView
 * then unbinds them. Between onStart and onStop the fragment listens on two event buses, so
 * profile edits and a finished logout update the screen.
 */
package com.welvazo.nonton.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.events.LogoutEvent;
import com.welvazo.nonton.ChangePasswordActivity;
import com.welvazo.nonton.EditProfileActivity;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SettingsActivity;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.WebViewActivity;
import com.welvazo.nonton.client.GoogleClient;
import com.welvazo.nonton.event.OnChangePasswordEvent;
import com.welvazo.nonton.event.OnProfileChangeEvent;
import com.welvazo.nonton.event.OnProfilePictureChangeEvent;
import com.welvazo.nonton.factory.AdsAction.ActionContent.SettingActionContent;
import com.welvazo.nonton.merchandise.presentation.view.SettingActivity;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseRxFragment {
    @BindView(R.id.profile_picture)
    CircleImageView profilePicture;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    @BindView(R.id.txtEditProfile)
    TextView txtEditProfile;
    @BindView(R.id.txtChangePassword)
    TextView txtChangePassword;
    @BindView(R.id.txtTeam)
    TextView txtTeam;
    @BindView(R.id.txtRate)
    TextView txtRate;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;
    @BindView(R.id.txtTerms)
    TextView txtTerms;
    @BindView(R.id.txt_login_logout)
    TextView txtLoginLogout;
    @BindView(R.id.txt2)
    TextView txtAbout;
    @BindView(R.id.txtTnc)
    TextView txtTnc;
    @BindView(R.id.txtFAQ)
    TextView txtFaq;
    @BindView(R.id.txtShippingAddress)
    TextView txtShippingAddress;
    @BindView(R.id.container_logout_login)
    RelativeLayout containerLoginLogoutClick;
    @BindView(R.id.login_logout_container)
    RelativeLayout containerLoginLogout;
    @BindView(R.id.container_account)
    RelativeLayout containerAccount;
    @BindView(R.id.txtLogout)
    TextView txtLogout;


    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null all bound
     * view fields.
     */
    private Unbinder unbinder;

    /**
     * Set only once the user confirms logout, and null until then, which the LogoutEvent handler
     * checks before dismissing.
     */
    private MaterialDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding here, before onActivityCreated, means every @BindView field is non-null when the
        // listeners are attached there.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the view fields are null, so nothing may touch them after the view is
        // destroyed, and unbind throws if it runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (MonggoSession.getSession().isLoggined()) {
            // A null or empty picture value falls back to the placeholder drawable; otherwise an
            // image URL is built from the stored value, with the placeholder shown while it loads.
            if (MonggoSession.getSession().getCurrentCredential().getPicture() != null && !MonggoSession.getSession().getCurrentCredential().getPicture().isEmpty()) {
                Glide.with(this).load(Util.getImageUrl(getActivity(), MonggoSession.getSession().getCurrentCredential().getPicture(), false))
                        .placeholder(R.drawable.placeholder_user)
                        .dontAnimate()
                        .into(profilePicture);
            } else {
                Glide.with(this).load(R.drawable.placeholder_user).into(profilePicture);
            }

            // Without storage write permission this tap only asks for it, so the user must tap
            // again once it is granted. With the permission, the gallery picker starts on the host
            // activity with LOAD_PROFILE_PICTURE, so the chosen image comes back to that
            // activity's onActivityResult, not to this fragment. The cast requires the host to be
            // a SettingsActivity.
            profilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Check External Permission
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is passed to the activity-level request, so the answer
                        // arrives in the activity's permission callback.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);

                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((SettingsActivity) getActivity()).startActivityForResult(i, SettingsActivity.LOAD_PROFILE_PICTURE);
                    }
                }
            });
            // Name and email are read once here; later edits reach the screen through the sticky
            // OnProfileChangeEvent handler.
            txtName.setText(MonggoSession.getSession().getCurrentCredential().getUsername());
            txtEmail.setText(MonggoSession.getSession().getCurrentCredential().getEmail());

            txtEditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), EditProfileActivity.class);
                    startActivity(i);
                }
            });

            txtChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ChangePasswordActivity.class);
                    startActivity(i);
                }
            });

            txtShippingAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });

            // The shared row label gets the logout text here, while the signed-out branch gives
            // the same label a sign-in text.
            txtLoginLogout.setText(getResources().getString(R.string.logout));

            txtLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do logout
                    new MaterialDialog.Builder(getActivity())
                            .title(getString(R.string.attention))
                            .content(getString(R.string.are_you_sure_logout))
                            .negativeText(getString(R.string.no))
                            .positiveText(getString(R.string.yes))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The progress dialog cannot be cancelled by the user and is
                                    // kept in progressDialog, so it closes only when
                                    // onEventMainThread receives a LogoutEvent.
                                    progressDialog = new MaterialDialog.Builder(getActivity())
                                            .content(getActivity().getString(R.string.logging_out))
                                            .progress(true, 0)
                                            .cancelable(false)
                                            .show();

                                    MonggoSession mSession = MonggoSession.getSession();
                                    // The provider SDK is signed out according to the recorded
                                    // last login method, compared case-insensitively. A null
                                    // method or any value other than Facebook or Google skips this
                                    // step, and the Firebase and session steps still run.
                                    if (mSession.getLastLoginMethod() != null) {
                                        String method = mSession.getLastLoginMethod();

                                        if (method.equalsIgnoreCase("Facebook"))
                                            LoginManager.getInstance().logOut();
                                        else if (method.equalsIgnoreCase("Google"))
                                            GoogleClient.disconnect();
                                    }
                                    MataSession.getSession().unSubscribeFirebase();
                                    mSession.logout();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });


        } else {

            // No user is signed in, so the placeholder picture is shown, the logout text is
            // hidden, and the name and email lines carry a prompt instead.
            Glide.with(this).load(R.drawable.placeholder_user).dontAnimate().into(profilePicture);
            txtLogout.setVisibility(View.GONE);
            txtName.setText(getResources().getString(R.string.settings_not_login_title));
            txtEmail.setText(getResources().getString(R.string.settings_not_login_desc));


            // With the account block hidden, the login block is anchored directly below the email
            // line, and the about row is then anchored below the login block.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) containerLoginLogout.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, R.id.txtEmail);
            containerLoginLogout.setLayoutParams(p);

            containerAccount.setVisibility(View.GONE);
            containerLoginLogout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) txtAbout.getLayoutParams();
            layout.addRule(RelativeLayout.BELOW, R.id.login_logout_container);
            txtAbout.setLayoutParams(layout);

            txtLoginLogout.setText(getResources().getString(R.string.settings_not_login_button));

            // Opens the login screen and passes the settings value under FabricInfo.SOURCE as the
            // place the login was started from.
            containerLoginLogoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    i.putExtra(FabricInfo.SOURCE, FabricInfo.LOGIN_SETTING);
                    startActivity(i);
                }
            });
        }

        // The links below are wired in both branches. Each opens WebViewActivity with a title
        // string under webview_title and a fixed page address under webview_url.
        txtTeam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_the_team));
                i.putExtra("webview_url", "https://streaming-app.example/credits");
                getActivity().startActivity(i);
            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme resolves only when a store app is installed to handle it.
                Uri uri = Uri.parse("market://details?id=com.welvazo.nonton");
        /*
         * To count with Play market backstack, After pressing back button,
         * to taken back to our application, we need to add following flags to intent.
         */
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                //Only for API 21 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // With no app for the market scheme, startActivity throws
                // ActivityNotFoundException, and the same listing is opened over https instead.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.welvazo.nonton")));
                }
            }
        });

        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_privacy));
                i.putExtra("webview_url", "https://streaming-app.example/policy");
                getActivity().startActivity(i);
            }
        });

        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_terms));
                i.putExtra("webview_url", "https://streaming-app.example/tos");
                getActivity().startActivity(i);
            }
        });

        txtTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_tnc));
                i.putExtra("webview_url", "https://streaming-app.example/tnc");
                getActivity().startActivity(i);
            }
        });

        txtFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_faq));
                i.putExtra("webview_url", "https://streaming-app.example/faq");
                getActivity().startActivity(i);
            }
        });

        // Handling ActionContent
        if (getActivity() instanceof SettingsActivity) {
            SettingsActivity settingsActivity = (SettingsActivity)getActivity();
            if (settingsActivity.isActionContent()) {
                // Spaces are stripped before a case-insensitive match. For example, "Privacy
                // Policy" becomes "PrivacyPolicy" and "terms and condition" becomes
                // "termsandcondition", which selects the TnC row. A value matching none of the
                // four does nothing.
                SettingActionContent action = settingsActivity.getContent(SettingActionContent.class);

                // Hapus Spasi untuk disamakan dengan berbagai kondisi.
                String setting = action.setting.replace(" ", "");
                if ("PrivacyPolicy".equalsIgnoreCase(setting)) {
                    // performClick runs the listener attached above, so this block has to stay
                    // after all the setOnClickListener calls; placed earlier, the simulated click
                    // would find no listener.
                    txtPrivacyPolicy.performClick();
                } else if ("FAQ".equalsIgnoreCase(setting)) {
                    txtFaq.performClick();
                } else if ("TermsandCondition".equalsIgnoreCase(setting)) {
                    txtTnc.performClick();
                } else if ("TermsofServices".equalsIgnoreCase(setting)){
                    txtTerms.performClick();
                }
            }
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the last posted
     * OnProfilePictureChangeEvent at once, so a picture changed while the fragment was stopped
     * appears on return. The picture value comes from the customer info, not from the credential
     * read in onActivityCreated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnProfilePictureChangeEvent event) {
        if (event != null) {
            Glide.with(this).load(Util.getImageUrl(getActivity(), MonggoSession.getSession().getCustomerInfo().getPicture(), false))
                    .dontAnimate()
                    .into(profilePicture);
        }
    }

    /**
     * Also sticky: whenever the fragment starts after such an event has been posted, name and
     * email are refreshed from the current credential.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnProfileChangeEvent event) {
        if (event != null) {
            txtName.setText(MonggoSession.getSession().getCurrentCredential().getUsername());
            txtEmail.setText(MonggoSession.getSession().getCurrentCredential().getEmail());
        }
    }

    /**
     * Receives password-change events and ignores them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OnChangePasswordEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment registers on two buses. The newer bus finds the @Subscribe handlers above,
        // and the older bus finds onEventMainThread below through its method-name convention.
        // Registering here is also what triggers the sticky deliveries.
        EventBus.getDefault().register(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart. While the fragment is stopped no handler runs, and
        // sticky events are replayed on the next start.
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Follows the older bus's naming, which runs it on the main thread. It closes the logout
     * progress dialog and does nothing when logout was never confirmed in this fragment instance.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
