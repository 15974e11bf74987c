package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.monggosdk.events.LoginEvent;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.fragment.SignupFragment;

import de.greenrobot.event.EventBus;

/**
 * Hosts SignupFragment, which wires the sign-up button given by getContainerSignup(). The fragment
 * only closes its progress dialog on the LoginEvent that follows the sign-up; this screen acts on
 * the event: on success the session is already logged in and the app moves on to MainActivity, on
 * failure the server's reason is shown.
 */
public class SignupActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.container_signup)
    RelativeLayout containerSignup;

    @Override
    public int getLayout() {
        return R.layout.activity_signup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.account_signup_title));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SignupFragment())
                    .commit();
        }

        // Registered for the whole life of the screen and without the sticky event, so only the
        // result of a sign-up started here is handled, even if it arrives while the screen is in
        // the background; a login result left over from the login screen is not.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public View getContainerSignup() {
        return containerSignup;
    }

    /**
     * EventBus 2 finds this by its name and calls it on the main thread.
     */
    public void onEventMainThread(LoginEvent event) {
        switch (event.getLoginState()) {
            case SUCCESSFUL:
                // The same steps as a login from the login screen.
                MataSession.getSession().subscribeFirebase();
                MataSession.getSession().setFirstTime(false);

                Intent show = new Intent(this, MainActivity.class);
                // Clears the task, so back from MainActivity does not return to sign-up or login.
                show.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(show);
                finish();
                break;
            case FAIL:
                ErrorHandler.handleError(this, event.getError());
                break;
        }
    }
}
