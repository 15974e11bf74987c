/*
 * Shows the theaters of one city as tabs over a ViewPager, where tab 0 lists all theaters and each
 * later tab one provider. The city defaults to Cache's current city, but a TheaterListActivity
 * host can switch it and preselect a provider through its action content. On start the pager is
 * hidden behind a loading view while the provider list loads, preceded by the bookmark list when
 * the user is logged in; onNext stores the providers in Cache and prepareTabs builds the pages and
 * analytics from that cached copy. onError swaps in the error view, whose retry reruns the load.
 */
package com.welvazo.nonton.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterListActivity;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.TheaterPagerAdapter;
import com.welvazo.nonton.factory.AdsAction.ActionContent.TheatreActionContent;
import com.welvazo.nonton.models.BookmarkList;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.Provider;
import com.welvazo.nonton.models.ProviderList;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TheatersFragment extends BaseDrawerFragment implements Observer<ProviderList> {

    @BindView(R.id.viewpager)
    ViewPager mPager;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_location)
    TextView toolbarLocation;

    @BindView(R.id.image_theater)
    ImageView imageTheater;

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

    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.loading_view)
    View loadingView;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    private Unbinder unbinder;
    /**
     * Provider slug to open on; null, like "all" in any letter case, leaves the pager on the
     * all-theaters tab.
     */
    private String selectedProvider = null;
    /**
     * City name shown in the toolbar title.
     */
    private String currentCityName;
    /**
     * City slug sent with every theater list analytics event.
     */
    private String currentCitySlug;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theater, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Cache cache = Cache.getInstance();
        // Starts from the cached current city; only a matching cityId from the host's action
        // content replaces it.
        currentCityName = cache.getCurrentCity().getName();
        currentCitySlug = cache.getCurrentCity().getSlug();
        FragmentActivity activity = getActivity();
        if (activity instanceof TheaterListActivity) {
            TheatreActionContent actionContent = ((TheaterListActivity) activity).getContent(TheatreActionContent.class);
            // The id match ignores case, and if no city in the cached list matches, the current
            // city stays in use.
            if (actionContent.cityId != null) {
                for (City city : cache.getCityList().getCityList()) {
                    if (city.getId().equalsIgnoreCase(actionContent.cityId)) {
                        currentCityName = city.getName();
                        currentCitySlug = city.getSlug();
                        break;
                    }
                }
            }
            // Copied even when null, which prepareTabs treats as the all-theaters tab.
            selectedProvider = actionContent.provider;
        }

        // The city_theaters string is formatted with the city name as its argument.
        toolbarLocation.setText(String.format(getResources().getString(R.string.city_theaters), currentCityName));

        prepareToolbar(toolbar, toolbarLocation);

        Glide.with(this)
                .load(R.drawable.background_theaters)
                .into(imageTheater);

        // The pager stays hidden until onNext has built its tabs, so no empty pager shows while
        // loading.
        mPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        loadProviderList();
    }

    private void loadProviderListFromCache() {
        if (Cache.getInstance().getProviderList() != null) {
            Observable.just(Cache.getInstance().getProviderList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void loadProviderList() {
        // Signed-in users get their bookmark list fetched and cached before the provider list, so
        // it is in Cache by the time the pages are built; a failure of either request ends in
        // onError.
        if (MonggoSession.getSession().isLoggined()) {
            MataSession.getSession().getMataAppClient().getBookmarkList("theatre_id")
                    .concatMap(new Func1<BookmarkList, Observable<ProviderList>>() {
                        @Override
                        public Observable<ProviderList> call(BookmarkList bookmarkList) {
                            Cache.getInstance().setBookmarkList(bookmarkList);
                            return MataSession.getSession().getMataAppClient().getProviderList();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this);
        } else {
            // Signed-out users skip bookmarks and fetch only providers.
            MataSession.getSession().getMataAppClient().getProviderList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void prepareTabs() {
        // One page per provider plus a leading all-theaters page: with 3 providers the adapter
        // gets 4 pages, and positions 1 to 3 map to providers 0 to 2.
        TheaterPagerAdapter adapter = new TheaterPagerAdapter(getChildFragmentManager(), getActivity(), Cache.getInstance().getProviderList().getProviderList().size() + 1);
        mPager.setAdapter(adapter);
        // With 4 pages a limit of 3 keeps every page other than the visible one alive, so
        // switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(Cache.getInstance().getProviderList().getProviderList().size());
        tabs.setupWithViewPager(mPager);
        // Added after setupWithViewPager, so later page changes, including setCurrentItem below,
        // reach this listener.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the all page; any other position p reports the provider at p - 1
                // of the cached list, so position 2 logs the slug of provider 1.
                if (tab.getPosition() == 0) {
                    FabricInfo.contentViewEvent(FabricInfo.CONTENT_TYPE_THEATER_LIST, "All THEATERS", currentCitySlug);
                } else {
                    FabricInfo.contentViewEvent(FabricInfo.CONTENT_TYPE_THEATER_LIST, Cache.getInstance().getProviderList().getProviderList().get(tab.getPosition() - 1).getSlug(), currentCitySlug);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Util.applyCustomFontTabLayout(getActivity(), mPager, tabs);

        // With no preselection or "all", page 0 stays selected and no selection event fires, so
        // the all-theaters view is logged here directly.
        if (selectedProvider == null || "all".equalsIgnoreCase(selectedProvider)) {
            FabricInfo.contentViewEvent(FabricInfo.CONTENT_TYPE_THEATER_LIST, "All THEATERS", currentCitySlug);
        } else {
            List<Provider> providerList = Cache.getInstance().getProviderList().getProviderList();
            int count = providerList.size();
            for (int i = 0; i < count; i++) {
                // Slugs match ignoring case; a match at index i opens page i + 1, since page 0 is
                // the all tab, and the listener above logs that selection. With no match the pager
                // stays on page 0.
                if (selectedProvider.equalsIgnoreCase(providerList.get(i).getSlug())) {
                    mPager.setCurrentItem(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar is handed back as null before unbind nulls the bound views.
        prepareToolbar(null, null);
        unbinder.unbind();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        loadingView.setVisibility(View.GONE);
        mPager.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // Network failures leave the error view's contents as laid out; only other errors swap in
        // the warning icon and error text.
        if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
            //no error on no connection/bad connection
        } else {
            Glide.with(getActivity())
                    .load(R.drawable.icon_warning)
                    .into(imgError);

            txtErrorImgDesc.setText(getResources().getString(R.string.error));

            // INVISIBLE rather than GONE hides the description and retry area while keeping their
            // space in the layout.
            txtErrorDesc.setVisibility(View.INVISIBLE);
            containerRetry.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNext(ProviderList providerList) {
        loadingView.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);

        // Cached before prepareTabs, which reads the provider list back from Cache instead of
        // taking it as a parameter.
        Cache.getInstance().setProviderList(providerList);
        prepareTabs();
    }

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // Resets to the same loading layout as the first load before requesting again.
        errorView.setVisibility(View.GONE);
        mPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadProviderList();
    }
}
