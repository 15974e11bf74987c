/*
 * Decides where the app goes after launch. onCreate moves on at once when the cache already holds
 * a city list and a current city; otherwise it requests the city list on an IO thread and receives
 * the result as the Observer. onNext caches the list, picks a default city and moves on. onError
 * moves on only if a cached list exists, and otherwise shows the error in multiStateView, whose
 * retry click reloads the list.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.CityList;
import com.welvazo.nonton.widget.Cache;
import com.kennyc.view.MultiStateView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseAppCompatActivity implements Observer<CityList> {

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.imgError)
    ImageView imgError;

    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;

    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;

    @BindView(R.id.retry_container)
    LinearLayout containerRetry;

    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // Switching to the loading state first replaces the error view while the new request runs.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadCityList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Cache.getInstance().getCityList() != null && Cache.getInstance().getCurrentCity() != null) {
            showNextActivity();
        } else {
            loadCityList();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    public void loadCityList() {
        // Results are observed on the main thread because the callbacks touch views and start
        // activities. compose(bindToLifecycle()) from the base activity is applied before this
        // activity subscribes.
        MataSession.getSession().getMataAppClient().getCityList(100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(this);
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        if (Cache.getInstance().getCityList() == null) {
            ErrorHandler.handleRxError(this, multiStateView, e, null);
        } else {
            showNextActivity();
        }
    }


    private void showNextActivity() {
        if (MataSession.getSession().isFirstTime()) {
            Intent i = new Intent(SplashActivity.this, OnboardingActivity.class);
            startActivity(i);
            // Both branches call finish, so pressing back from the next screen does not return to
            // the splash.
            finish();
        } else {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onNext(CityList cityList) {
        Cache.getInstance().setCityList(cityList);

        // A current city chosen earlier is kept. Otherwise the last city named jakarta, ignoring
        // case, becomes current, and if none matches the current city stays null.
        if (Cache.getInstance().getCurrentCity() == null) {
            final List<City> cities = cityList.getCityList();

            for (City city: cities) {
                if (city.getName().equalsIgnoreCase("jakarta")) {
                    Cache.getInstance().setCurrentCity(city);
                }
            }
        }

        showNextActivity();
    }

}
