/*
 * Screen fragment that signs a user in by email and password, by Google or by Facebook, then opens
 * MainActivity. Email login validates the fields and hands a MonggoLoginProvider to MonggoSession.
 * The social paths get a provider token, sign in to Firebase with it, then call verifyToken, which
 * either logs the existing account in or signs up a new one from the profile gathered in
 * _userInfo. All paths share the progressDialog field, and handleLoginEvent turns each LoginEvent
 * from EventBus, registered between onStart and onStop, into navigation or an error.
 */
package com.welvazo.nonton.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoClient;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.events.LoginEvent;
import com.welvazo.monggosdk.loginprovider.BaseLoginProvider;
import com.welvazo.monggosdk.loginprovider.MonggoLoginProvider;
import com.welvazo.monggosdk.model.LoginCredential;
import com.welvazo.nonton.ForgotPasswordActivity;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SignupActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.client.GoogleClient;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.GoogleAuthProvider;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import java.security.SecureRandom;

public class LoginFragment extends Fragment {
    /**
     * Tags the Google sign-in intent so onActivityResult can tell its result apart.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 12584;
    /**
     * Results arriving with this code are passed on to _callbackManager.
     */
    public static final int FACEBOOK_SIGN_IN_REQUEST_CODE = 15235;

    /**
     * Argument key read by getToolbarStatus; TOOLBAR_SHOW makes onActivityCreated install the
     * toolbar as action bar, and any other value leaves it alone.
     */
    public static final String TOOLBAR_STATUS = "toolbar_status";
    public static final int TOOLBAR_HIDE = 0;
    public static final int TOOLBAR_SHOW = 1;

    private Unbinder unbinder;
    private CallbackManager _callbackManager;
    /**
     * Profile collected during a Google or Facebook sign-in; replaced at the start of each attempt
     * and read later by verifyToken for sign-up.
     */
    private DummyUser _userInfo = null;
    /**
     * Shared by all sign-in paths; each new attempt overwrites it, and the success, failure and
     * event handlers dismiss whichever dialog it holds at that moment.
     */
    private MaterialDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores both values in the arguments bundle so they survive the fragment being recreated;
     * getToolbarStatus and getFromWhere read them back.
     */
    public static LoginFragment newInstance(int toolbar_status, String fromWhere) {
        LoginFragment f = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt(TOOLBAR_STATUS, toolbar_status);
        args.putString(FabricInfo.SOURCE, fromWhere);
        f.setArguments(args);
        return f;
    }

    public int getToolbarStatus(){
        return getArguments().getInt(TOOLBAR_STATUS);
    }

    public String getFromWhere(){
        return getArguments().getString(FabricInfo.SOURCE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login, container, false);
        // Keeps the unbinder so onDestroyView can null the view fields again.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The casts require the host activity to be a LoginActivity; the title is blanked and the
        // Up arrow turned on.
        if(getToolbarStatus() == TOOLBAR_SHOW) {
            ((LoginActivity) getActivity()).setSupportActionBar(toolbar);
            ((LoginActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((LoginActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle("");
        }

        // Skip is offered only on first launch; INVISIBLE rather than GONE keeps its space in the
        // layout.
        if(!MataSession.getSession().isFirstTime())
            txtSkip.setVisibility(View.INVISIBLE);

        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the first-time flag here means the Skip link stays hidden on later
                // visits to this screen.
                MataSession.getSession().setFirstTime(false);
                Intent show = new Intent(getActivity(), MainActivity.class);
                startActivity(show);
                getActivity().finish();
            }
        });

        txtSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SignupActivity.class);
                startActivity(i);
            }
        });

        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(i);
            }
        });

        loginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog and request start only when both fields pass customValidation;
                // otherwise the field errors it set are left showing.
                if (customValidation()) {
                    progressDialog = new MaterialDialog.Builder(getActivity())
                            .content(getActivity().getString(R.string.logging_in))
                            .progress(true, 0)
                            .cancelable(false)
                            .show();
                    // The result comes back later as a LoginEvent, which handleLoginEvent uses to
                    // dismiss this dialog and navigate.
                    login(new MonggoLoginProvider(editEmail.getText().toString(),
                            editPassword.getText().toString()));
                }
            }
        });

        txtShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link's own label holds the state: if it reads the show string, ignoring
                // case, the password is revealed and the label becomes hide; otherwise masking is
                // restored.
                if (txtShowPass.getText().toString()
                        .equalsIgnoreCase(getActivity().getResources().getString(R.string.show))) {
                    editPassword.setTransformationMethod(null);
                    txtShowPass.setText(getActivity().getResources().getString(R.string.hide));
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    editPassword.setSelection(editPassword.length());
                } else {
                    editPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtShowPass.setText(getActivity().getResources().getString(R.string.show));
                    editPassword.setSelection(editPassword.length());
                }
            }

        });

        // Captured for the Facebook Graph callback below, which saves the Facebook display name on
        // it.
        final MonggoSession session = MonggoSession.getSession();
        txtLoginGoogle.setText("Sign In");

        buttonGoogleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog = new MaterialDialog.Builder(getActivity())
                        .content("Signing in...")
                        .progress(true, 0)
                        .cancelable(false)
                        .show();
                // A fresh DummyUser per attempt gives a new random password and clears profile
                // values from any earlier attempt.
                _userInfo = new DummyUser("Google");
                // An existing Google connection is dropped first so the attempt reconnects with a
                // freshly fetched server client key.
                if(GoogleClient.isConnected()) {
                    GoogleClient.disconnect();
                }

                if(!GoogleClient.isConnected()) {

                    // get server client key
                    MonggoSession session = MonggoSession.getSession();
                    String app = session.getAppId();
                    String secret = session.getAppSecret();
                    // The key request runs on an IO thread and its callbacks come back on the main
                    // thread.
                    session.getThirdParty()
                            .getServerClientKey(app, secret, "Google","Android")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    progressDialog.dismiss();
                                    Util.showAlert(getContext(), "Error",
                                            "Unable to Sign-in, please try again.");
                                }

                                @Override
                                public void onNext(final String serverKey) {
                                    // A null or empty key counts as a failed server call: the
                                    // dialog is dismissed and a network alert shown.
                                    if(serverKey != null && !"".equalsIgnoreCase(serverKey)) {
                                        // GoogleClient.connect runs on a separate worker thread
                                        // rather than the main thread; the sign-in intent starts
                                        // only if the client reports connected afterwards.
                                        Thread thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GoogleClient.connect(getContext(), serverKey);
                                                if (GoogleClient.isConnected()) {
                                                    startGoogleSignInIntent();
                                                } else {
                                                    GoogleClient.disconnect();
                                                    Util.showAlert(getContext(), "Error",
                                                            "Unable to Sign-in, please try again.");
                                                }
                                            }
                                        });
                                        thread.start();
                                    } else {
                                        progressDialog.dismiss();
                                        Util.showAlert(getContext(), "Error",
                                                "Unable to contact server, please check your network and try again");
                                    }
                                }
                            });
                } else {
                    startGoogleSignInIntent();
                }
            }

        });


        _callbackManager = CallbackManager.Factory.create();
        // Email is requested because the Graph callback below refuses accounts that return none.
        buttonFacebookSignIn.setReadPermissions("email", "public_profile");
        // Starting the login from this fragment makes the Facebook result arrive in this
        // fragment's onActivityResult, which forwards it to _callbackManager.
        buttonFacebookSignIn.setFragment(this);
        buttonFacebookSignIn.registerCallback(_callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        progressDialog = new MaterialDialog.Builder(getActivity())
                                .content("Signing in...")
                                .progress(true, 0)
                                .cancelable(false)
                                .show();


                        // Keeps the raw access token for both the Firebase credential and
                        // verifyToken.
                        final String token = loginResult.getAccessToken().getToken();
                        _userInfo = new DummyUser("Facebook");

                        MonggoSession.getSession().saveLastLoginMethod("Facebook");

                        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // getString throws JSONException when a field is
                                            // absent, so a missing email, name or picture ends in
                                            // the catch block below, which logs out of Facebook
                                            // and closes the dialog.
                                            String email = object.getString("email");
                                            String firstname = object.getString("first_name");
                                            _userInfo.email = email;
                                            _userInfo.firstname = firstname == null ? email : firstname;
                                            _userInfo.lastname = object.getString("last_name");
                                            // The picture field holds nested JSON; the URL sits at
                                            // picture.data.url.
                                            JSONObject jsonPicture = new JSONObject(object.getString("picture"));
                                            jsonPicture = jsonPicture.getJSONObject("data");
                                            String urlPicture = jsonPicture.getString("url");

                                            _userInfo.picture = urlPicture;

                                            // Saved as first name, a space and last name, e.g.
                                            // first A and last B give A B.
                                            session.saveFacebookName(firstname+" "+_userInfo.lastname);

                                            if(email != null) {

                                                AuthCredential credential = FacebookAuthProvider
                                                        .getCredential(token);

                                                signInFirebase(credential, "Facebook", email, token);

                                            } else {
                                                logoutThirdParty("Facebook");
                                                progressDialog.dismiss();
                                                Util.showAlert(getContext(), "Error",
                                                        "Your Facebook account doesn't have email, please update your " +
                                                                "Facebook account first or choose another login method");
                                            }


                                        } catch (JSONException e) {
                                            logoutThirdParty("Facebook");
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        Bundle bundle = new Bundle();
                        // Limits the Graph me request to the four fields read in the callback.
                        bundle.putString("fields", "email,first_name,last_name,picture");
                        graphRequest.setParameters(bundle);
                        graphRequest.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // progressDialog may still be null here if no sign-in has shown one yet,
                        // hence the check.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        error.printStackTrace();
                    }
                });
    }

    private void startGoogleSignInIntent() {
        // Builds the Google account chooser intent from the connected API client; its result
        // returns in onActivityResult under GOOGLE_SIGN_IN_REQUEST_CODE.
        Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(GoogleClient.getApiClient());
        startActivityForResult(signIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // On success the account's names, email and photo fill _userInfo, which the Google
            // click handler created, before the ID token is exchanged for a Firebase credential.
            if (result.isSuccess()) {

                MonggoSession session = MonggoSession.getSession();
                GoogleSignInAccount account = result.getSignInAccount();
                String token = account.getIdToken();

                _userInfo.firstname = account.getGivenName();
                _userInfo.lastname = account.getFamilyName();
                _userInfo.email = account.getEmail();
                // accounts without a profile photo have no photo URL
                _userInfo.picture = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;

                session.saveGoogleName(_userInfo.firstname + " " + _userInfo.lastname);
                session.saveLastLoginMethod("Google");

                // Only the ID token is given; the access token argument is null.
                AuthCredential credential = GoogleAuthProvider.getCredential(token, null);

                signInFirebase(credential, "Google", account.getEmail(), token);

            } else {
                progressDialog.dismiss();
                Util.showAlert(getContext(), "Error", "Unable to Sign-in, please try again.");
            }
        } else if (requestCode == FACEBOOK_SIGN_IN_REQUEST_CODE) {
            // Any other request code gets no handling here beyond the call to super.
            _callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Final step of both social flows, called by signInFirebase with the new Firebase user id. The
     * backend check decides the path: an existing account is logged in with the returned
     * credential; otherwise thirdPartySignUp registers one from _userInfo, including its random
     * password and Firebase id, and logs in with that. The session is marked as Google or Facebook
     * from method before either login, and any error logs the provider out and reports
     * loginFailed.
     */
    private void verifyToken(final String method, final String email, final String providerToken,
                             final String firebaseId){

        final MonggoSession session = MonggoSession.getSession();
        session.getThirdParty()
                .verifyUserToken(method, email, providerToken, session.getAppId(), _userInfo.picture, firebaseId,"Android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<MonggoClient.MonggoThirdParty.VerifyResult>() {
                    @Override
                    public void call(MonggoClient.MonggoThirdParty.VerifyResult data) {

                        // Any method other than Facebook is treated as Google.
                        if(method.equalsIgnoreCase("Facebook")){
                            session.loginWithFacebook();
                        } else {
                            session.loginWithGoogle();
                        }

                        session.saveLastLoginMethod(method);

                        if (data.isExists) {
                            progressDialog.dismiss();
                            MonggoSession.getSession().loginSucessful(data.credential);
                        }
                        else{
                            //trigger register flow

                            MonggoClient.MonggoThirdParty thirdParty = session.getThirdParty();
                            thirdParty.thirdPartySignUp(_userInfo.firstname, _userInfo.lastname,
                                    _userInfo.email, _userInfo.password,
                                    _userInfo.firebase_id, session.getAppId(), _userInfo.picture)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<LoginCredential>() {
                                        @Override
                                        public void call(LoginCredential loginCredential) {

                                            if(method.equalsIgnoreCase("Facebook")){
                                                session.loginWithFacebook();
                                            } else {
                                                session.loginWithGoogle();
                                            }

                                            progressDialog.dismiss();
                                            session.loginSucessful(loginCredential);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // _userInfo.method is the provider set when the
                                            // attempt began, so the matching provider is logged
                                            // out.
                                            logoutThirdParty(_userInfo.method);
                                            progressDialog.dismiss();
                                            MonggoSession.getSession().loginFailed((RetrofitError) throwable);
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logoutThirdParty(_userInfo.method);
                        progressDialog.dismiss();
                        MonggoSession.getSession().loginFailed((RetrofitError) throwable);
                    }
                });
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgHeader)
    ImageView imgHeader;

    @BindView(R.id.txtSkip)
    TextView txtSkip;

    @BindView(R.id.txtForgot)
    TextView txtForgot;

    @BindView(R.id.txtSignup)
    TextView txtSignup;

    @BindView(R.id.container_login)
    RelativeLayout loginContainer;

    @BindView(R.id.editEmail)
    EditText editEmail;

    @BindView(R.id.editPassword)
    EditText editPassword;

    @BindView(R.id.layoutEmail)
    TextInputLayout layoutEmail;

    @BindView(R.id.layoutPassword)
    TextInputLayout layoutPassword;

    @BindView(R.id.txtShowPass)
    TextView txtShowPass;

    @BindView(R.id.btn_google_sign_in)
    RelativeLayout buttonGoogleSignIn;

    @BindView(R.id.btn_facebook_sign_in)
    LoginButton buttonFacebookSignIn;

    @BindView(R.id.txt_login_google)
    TextView txtLoginGoogle;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in onCreateView; a second unbind would throw, so this must
        // run once per bind.
        unbinder.unbind();
    }

    /**
     * Case-insensitive; any method other than Google or Facebook does nothing.
     */
    private void logoutThirdParty(String method){
        if(method.equalsIgnoreCase("Google"))
            GoogleClient.disconnect();
        else if (method.equalsIgnoreCase("Facebook"))
            LoginManager.getInstance().logOut();

    }

    /**
     * Clears both field errors first so only current problems show, then checks both fields
     * without stopping at the first, so both errors can appear together. The password must be 6 to
     * 72 characters inclusive: 5 or 73 characters fail, 6 and 72 pass. Returns true only when
     * neither check failed.
     */
    private boolean customValidation(){
        boolean isError=false;

        layoutEmail.setError(null);
        layoutPassword.setError(null);

        if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            layoutEmail.setError(getResources().getString(R.string.login_error_email_1));
            isError=true;
        }

        if (editPassword.getText().length() < 6 ||
                editPassword.getText().length() > 72) {
            layoutPassword.setError(getResources().getString(R.string.login_error_password_1));
            isError=true;
        }

        return !isError;
    }

    private void login(BaseLoginProvider provider) {
        MonggoSession session = MonggoSession.getSession();
        session.login(provider);
    }

    /**
     * EventBus calls this on the main thread for each LoginEvent posted while the fragment is
     * registered.
     */
    public void onEventMainThread(LoginEvent event) {
        handleLoginEvent(event);
    }

    private void handleLoginEvent(LoginEvent event) {
        // Dismisses whichever progress dialog is showing once a result comes. With no event (from
        // onStart) the request is still on its way, so the dialog stays.
        if (event != null && progressDialog != null) {
            progressDialog.dismiss();
        }

        // States other than SUCCESSFUL and FAIL fall through without action.
        if (event != null) {
            switch (event.getLoginState()) {
                case SUCCESSFUL:
                    Timber.i("Monggo : Login Succesful!");
                    // On success the app subscribes to Firebase, logs the login with its source
                    // from the arguments, clears the first-time flag and replaces the task with
                    // MainActivity.
                    MataSession.getSession().subscribeFirebase();
                    FabricInfo.loginEvent(getFromWhere());

                    MataSession.getSession().setFirstTime(false);
                    showMainActivity();
                    break;
                case FAIL:
                    ErrorHandler.handleError(getActivity(), event.getError());

                    break;
            }
        }
    }

    private void signInFirebase(AuthCredential credential, final String method,
                                final String email, final String token){
        // The listener is tied to the activity, so it is removed if the activity stops before the
        // task completes.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The Firebase uid is kept on _userInfo for sign-up and also passed to
                            // verifyToken directly.
                            _userInfo.firebase_id = FirebaseAuth.getInstance()
                                    .getCurrentUser().getUid();
                            verifyToken(method, email, token,
                                    FirebaseAuth.getInstance()
                                            .getCurrentUser().getUid());
                        }
                        else {
                            progressDialog.dismiss();

                            // On failure the provider session is ended; Facebook is logged out
                            // only if a current access token exists.
                            if(method.equalsIgnoreCase("Google"))
                                GoogleClient.disconnect();
                            else if (method.equalsIgnoreCase("Facebook")){

                                if(AccessToken.getCurrentAccessToken() != null)
                                    LoginManager.getInstance().logOut();

                            }

                            // A FirebaseAuthUserCollisionException switches to a specific message;
                            // any other failure keeps the generic one.
                            String message = "Unable to Sign-in, please try again.";
                            Exception e = task.getException();
                            if(e != null){
                                if(e instanceof FirebaseAuthUserCollisionException){
                                    message = "You already signed in with Google, please continue using Google.";
                                }
                            }

                            Util.showAlert(getContext(), "Error", message);
                        }
                    }
                });
    }

    private void showMainActivity(){
        Intent show = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity does not
        // return to login.
        show.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(show);
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering before reading the sticky event means a result posted while stopped is still
        // handled on return; with none, null is passed and the dialog stays.
        EventBus.getDefault().register(this);
        LoginEvent event = EventBus.getDefault().getStickyEvent(LoginEvent.class);

        handleLoginEvent(event);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing the sticky event keeps the same result from being handled again at the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds a social sign-in's profile plus a generated password for thirdPartySignUp.
     */
    private final class DummyUser {
        String method, firebase_id, firstname, lastname, email, password, picture;

        DummyUser(String _method) {

            method = _method;

            // 24 random bytes encode to exactly 32 URL-safe Base64 characters (24 × 8 = 192 bits,
            // 192 / 6 = 32), so no padding or line breaks appear.
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            password = Base64.encodeToString(bytes,
                    Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        }
    }
}
