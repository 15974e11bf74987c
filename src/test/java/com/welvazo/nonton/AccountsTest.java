package com.welvazo.nonton;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonObject;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.event.OnProfileChangeEvent;
import com.welvazo.nonton.event.OnProfilePictureChangeEvent;
import com.welvazo.nonton.fragment.TheatersFragment;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnCartCount;
import com.welvazo.nonton.merchandise.presentation.view.SettingActivity;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.stubserver.AccountApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts (JOBS.md section A), driven through the app's screens against the server stand-in.
 */
public class AccountsTest extends AppTest {

    private MonggoSession session() {
        return MonggoSession.getSession();
    }

    /**
     * Logged in as the seed user, with the login result handled, as after the login screen.
     */
    private void loggedIn() {
        loginAsUser();
        de.greenrobot.event.EventBus.getDefault().removeAllStickyEvents();
    }

    private static ActivityController<LoginActivity> submitLogin(String email, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.editEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.container_login).performClick();
        return controller;
    }

    /**
     * The main screen, after the splash has set the current city as it does on every start.
     */
    private static ActivityController<MainActivity> startMain(Intent intent) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> Cache.getInstance().getCurrentCity() != null);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : visibleTexts(dialog.getWindow().getDecorView()).toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private JsonObject customer(String email) {
        return server.store().findIgnoreCase("customers", "email", email);
    }

    @Test
    public void login_opensMainWithTheUserInTheDrawer() {
        ActivityController<LoginActivity> controller = submitLogin(USER_EMAIL, USER_PASSWORD);
        // Left and returned to before the answer: still logging in, so no second login can start.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().start().resume();
        assertTrue(progress.isShowing());
        Intent next = waitForStarted(controller.get());
        assertStarted(MainActivity.class, next);
        MainActivity main = startMain(next).get();
        waitFor(() -> text(main, R.id.mata2credit).contains("500,000"));
        assertEquals("Hi, Budi", text(main, R.id.txt_hi));
    }

    @Test
    public void login_wrongPasswordShowsTheServerError_andTheFormStopsBadEmails() {
        LoginActivity login = submitLogin(USER_EMAIL, "wrongpass").get();
        waitFor(() -> dialogText().contains("Incorrect email or password."));
        assertFalse(session().isLoggined());

        Dialog shown = ShadowDialog.getLatestDialog();
        for (String email : new String[]{"", "user@"}) {
            type(login, R.id.editEmail, email);
            login.findViewById(R.id.container_login).performClick();
            assertEquals(login.getString(R.string.login_error_email_1),
                    String.valueOf(((TextInputLayout) login.findViewById(R.id.layoutEmail)).getError()));
            assertSame("no request started", shown, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void googleSignIn_knownAccount_verifiedThenLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_google_sign_in).performClick();
        ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (signIn[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, shadowOf(login).getNextStartedActivity().getAction());

        shadowOf(login).receiveResult(signIn[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, USER_EMAIL));
        assertStarted(MainActivity.class, waitForStarted(login));
        assertEquals("Budi", session().getCurrentCredential().getFirstname());
        assertTrue(customer(USER_EMAIL).get("signin_providers").toString().contains("Google"));
    }

    @Test
    public void googleSignIn_noServerKey_toldAndNotLeftSigningIn() {
        server.store().find("apps", "app_id", "test-app").getAsJsonObject("server_keys").addProperty("Google", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_google_sign_in).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogText().contains("Unable to contact server"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void facebookSignIn_newAccount_signedUpThenLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_facebook_sign_in).performClick();
        assertStarted(MainActivity.class, waitForStarted(login));
        JsonObject created = customer(GraphRequest.TEST_EMAIL);
        assertNotNull(created.get("firebase_id"));
        assertEquals(GraphRequest.TEST_EMAIL, session().getCurrentCredential().getEmail());
        assertNotNull(session().getRefreshTokenString());
    }

    @Test
    public void firstRun_skipOnTheLastOnboardingPage_opensMainLoggedOut() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ((ViewPager) onboarding.findViewById(R.id.onboarding_pager)).setCurrentItem(3, false);
        waitFor(() -> onboarding.findViewById(R.id.txtSkip) != null);
        onboarding.findViewById(R.id.txtSkip).performClick();
        assertStarted(MainActivity.class, shadowOf(onboarding).getNextStartedActivity());
        assertFalse(MataSession.getSession().isFirstTime());
        assertFalse(session().isLoggined());
    }

    @Test
    public void signUp_createsTheAccount_logsIn_andMovesOn() {
        ActivityController<SignupActivity> controller = Robolectric.buildActivity(SignupActivity.class).setup();
        SignupActivity signup = controller.get();
        TextView agreement = signup.findViewById(R.id.txtAgreement);
        for (ClickableSpan link : ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)) {
            link.onClick(agreement);
            Intent page = shadowOf(signup).getNextStartedActivity();
            assertStarted(WebViewActivity.class, page);
            assertTrue(page.getStringExtra("webview_url").startsWith("https://"));
        }

        type(signup, R.id.editFirstName, "Rina");
        type(signup, R.id.editLastName, "Putri");
        type(signup, R.id.editDob, Util.changeDateFormat("1995-03-09"));
        type(signup, R.id.editUsername, "rina_p");
        type(signup, R.id.editEmail, "rina@example.com");
        type(signup, R.id.editPassword, "rinapass1");
        type(signup, R.id.editGender, "Female");
        signup.getContainerSignup().performClick();
        // Left and returned to before the answer: still creating, so no second sign-up can start.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().start().resume();
        assertTrue(progress.isShowing());

        assertStarted(MainActivity.class, waitForStarted(signup));
        assertEquals("rina@example.com", session().getCurrentCredential().getEmail());
        JsonObject created = customer("rina@example.com");
        assertEquals("rina_p", created.get("username").getAsString());
        assertEquals("1995-03-09", created.get("dob").getAsString());
    }

    @Test
    public void forgotPassword_fromLogin_sendsTheEmailAndTellsTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgot).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertStarted(ForgotPasswordActivity.class, next);

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        type(forgot, R.id.editEmail, USER_EMAIL);
        forgot.findViewById(R.id.container_send).performClick();
        waitFor(() -> dialogText().contains(forgot.getString(R.string.account_forgot_sent_title)));
        assertEquals(USER_EMAIL, server.store().list("password_reset_requests").get(0)
                .getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void settings_loginButtonWhenLoggedOut_profileAndPagesWhenLoggedIn() {
        SettingsActivity guest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(guest.getString(R.string.settings_not_login_button), text(guest, R.id.txt_login_logout));
        guest.findViewById(R.id.container_logout_login).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertStarted(LoginActivity.class, login);
        assertEquals(FabricInfo.LOGIN_SETTING, login.getStringExtra(FabricInfo.SOURCE));

        loggedIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("budi", text(settings, R.id.txtName));
        assertEquals(USER_EMAIL, text(settings, R.id.txtEmail));
        settings.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertStarted(WebViewActivity.class, page);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(settings.getString(R.string.webview_privacy), text(web, R.id.toolbar_title));
        settings.findViewById(R.id.txtShippingAddress).performClick();
        assertStarted(SettingActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void profilePicture_pickedPictureIsUploadedAndShown() throws Exception {
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.profile_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(OnProfilePictureChangeEvent.class) != null);
        String url = session().getCurrentCredential().getPicture();
        assertTrue(url.contains(AccountApi.PICTURE_PATH));
        assertEquals(url, customer(USER_EMAIL).get("picture").getAsString());
    }

    @Test
    public void editProfile_isSaved_andShownInSettingsAndTheDrawer() {
        loggedIn();
        MainActivity main = startMain(null).get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.txtEditProfile).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertStarted(EditProfileActivity.class, next);

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        type(edit, R.id.editFirstName, "Andi");
        type(edit, R.id.editUsername, "andi_s");
        edit.findViewById(R.id.container_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Andi", customer(USER_EMAIL).get("firstname").getAsString());
        assertEquals("andi_s", customer(USER_EMAIL).get("username").getAsString());
        assertEquals("andi_s", text(settings, R.id.txtName));
        assertEquals("Hi, Andi", text(main, R.id.txt_hi));
    }

    @Test
    public void editProfile_closedWhileSaving_theAnswerReachesNoView() {
        loggedIn();
        // A throw on the main thread ends the app; here it is caught.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class).setup();
            type(edit.get(), R.id.editFirstName, "Andi");
            edit.get().findViewById(R.id.container_save).performClick();
            edit.pause().stop().destroy();
            // Time for an answer to land, if the request was sent before the view went.
            long until = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > until);
            assertNull(crash[0]);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void changePassword_wrongCurrentRefused_thenOnlyTheNewOneLogsIn() {
        loggedIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.findViewById(R.id.txtForgot).performClick();
        assertStarted(ForgotPasswordActivity.class, shadowOf(change).getNextStartedActivity());

        type(change, R.id.editOldPassword, "notmypass");
        type(change, R.id.editNewPassword, "newpass456");
        change.findViewById(R.id.container_save).performClick();
        waitFor(() -> dialogText().contains("Current password is incorrect."));
        type(change, R.id.editOldPassword, USER_PASSWORD);
        change.findViewById(R.id.container_save).performClick();
        waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());

        submitLogin(USER_EMAIL, USER_PASSWORD);
        waitFor(() -> dialogText().contains("Incorrect email or password."));
        assertStarted(MainActivity.class, waitForStarted(submitLogin(USER_EMAIL, "newpass456").get()));
    }

    @Test
    public void logout_revokesTheSession_andTheAppWorksLoggedOut() {
        loggedIn();
        String refreshToken = session().getRefreshTokenString();
        ActivityController<MainActivity> main = startMain(null);
        waitFor(() -> Cache.getInstance().getBookmarkList() != null);
        // as after a profile edit: sticky events that read the credential
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new OnProfileChangeEvent());
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new OnProfilePictureChangeEvent());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.txtLogout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(settings::isFinishing);
        assertFalse(session().isLoggined());
        assertFalse("refresh token revoked", server.store().revoke(refreshToken));
        assertTrue(Cache.getInstance().getBookmarkList().getBookmarkList().isEmpty());

        main.pause().stop().start().resume();
        assertEquals("Hi, Guest", text(main.get(), R.id.txt_hi));
        assertEquals(Util.formatPrice(main.get(), 0), text(main.get(), R.id.mata2credit));
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(again.getString(R.string.settings_not_login_button), text(again, R.id.txt_login_logout));
    }

    @Test
    public void expiredToken_isRefreshed_appCallSentAgain() {
        loggedIn();
        ActivityController<MainActivity> main = startMain(null);
        waitFor(() -> Cache.getInstance().getBookmarkList() != null
                && org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(OnCartCount.class) != null);
        String expired = session().getAccessToken();
        server.store().expireAccessTokens();

        // app client: the drawer's Theaters loads the bookmarks (refused, refreshed, sent again),
        // then the providers
        main.get().showFragment(new TheatersFragment(), "theaters");
        waitFor(() -> Cache.getInstance().getProviderList() != null);
        assertNotEquals(expired, session().getAccessToken());

    }
}
