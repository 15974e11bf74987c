package com.welvazo.nonton;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.events.LogoutEvent;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.monggosdk.model.CustomerDetail;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.event.OnProfilePictureChangeEvent;
import com.welvazo.nonton.fragment.SettingsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit.mime.TypedFile;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hosts SettingsFragment. The fragment starts the picture picker through this activity, so the
 * picked picture comes back here: it is uploaded as the new profile picture, the session's
 * profile is reloaded, and OnProfilePictureChangeEvent tells the settings screen and the drawer.
 * When an ad opened this screen, the fragment reads the ad content from it. The log out started
 * in the fragment ends here: the screen, built for the logged-in user, closes.
 */
public class SettingsActivity extends BaseAppCompatActivity {

    public static int LOAD_PROFILE_PICTURE = 2;

    /**
     * The picked picture is copied here before the upload; each pick overwrites it.
     */
    private static final String PICTURE_FILE_NAME = "profile_picture";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.account_settings_title));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SettingsFragment())
                    .commit();
        }

        // The SDK's bus (EventBus 2) posts LogoutEvent.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 2 finds this by its name and calls it on the main thread. MainActivity, under this
     * screen, clears the user's data on the same event.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (event.getLogoutState() == LogoutEvent.States.SUCCESSFUL) {
            finish();
        } else {
            ErrorHandler.handleError(this, event.getError());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick comes back without data and changes nothing.
        if (requestCode == LOAD_PROFILE_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadProfilePicture(data.getData());
        }
    }

    private void uploadProfilePicture(Uri pictureUri) {
        File picture;
        try {
            picture = copyToCache(pictureUri);
        } catch (IOException e) {
            ErrorHandler.handleError(this, e);
            return;
        }

        String mimeType = getContentResolver().getType(pictureUri);

        showProgressDialog(getResources().getString(R.string.account_uploading_picture));
        MonggoSession.getSession().getCustomerClient()
                .uploadProfilePicture(new TypedFile(mimeType != null ? mimeType : "image/jpeg", picture))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ErrorHandler.handleError(SettingsActivity.this, e);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Error codes 0 and 204 both mean success. Any other code shows the
                        // server's message.
                        if (baseModel.getErrorCode() == 0 || baseModel.getErrorCode() == 204) {
                            reloadProfile();
                        } else {
                            dismissProgressDialog();
                            new MaterialDialog.Builder(SettingsActivity.this)
                                    .title(getResources().getString(R.string.error))
                                    .content(baseModel.getMessage())
                                    .positiveText(getResources().getString(R.string.ok))
                                    .show();
                        }
                    }
                });
    }

    /**
     * The upload answer carries no picture, so the profile is read again and copied onto the
     * session credential, whose picture the settings screen and the drawer show. The event is
     * posted sticky, so the drawer, which is stopped now, gets it when it comes back.
     */
    private void reloadProfile() {
        MonggoSession.getSession().getCustomerClient().getCustomerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CustomerDetail>bindToLifecycle())
                .subscribe(new Action1<CustomerDetail>() {
                    @Override
                    public void call(CustomerDetail customerDetail) {
                        dismissProgressDialog();
                        MonggoSession.getSession().updateCurrentCredential(customerDetail);
                        EventBus.getDefault().postSticky(new OnProfilePictureChangeEvent());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ErrorHandler.handleError(SettingsActivity.this, throwable);
                    }
                });
    }

    /**
     * The picker answers with a content address; the upload needs a file, so the picture is
     * copied into the app's cache.
     */
    private File copyToCache(Uri pictureUri) throws IOException {
        File file = new File(getCacheDir(), PICTURE_FILE_NAME);
        InputStream in = getContentResolver().openInputStream(pictureUri);
        if (in == null) {
            throw new IOException("Cannot read " + pictureUri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
