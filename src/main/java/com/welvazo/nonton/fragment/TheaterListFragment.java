/*
 * Shows theaters for one city and one list type, which is either all theaters or a provider slug
 * given to newInstance. onActivityCreated picks the city, builds the adapter and banner, then
 * loads from the cache and from the network. Both paths end in onNext, which fills or extends the
 * adapter and writes the result back to the cache. The adapter's load-more callback advances the
 * page in its Meta and requests the next page. City and favorite events, received between onStart
 * and onStop, trigger a reload or an adapter sync.
 */
package com.welvazo.nonton.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import com.welvazo.monggosdk.model.Meta;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterListActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.OnLoadMoreListener;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.BaseAdapter;
import com.welvazo.nonton.adapter.TheaterAdapter;
import com.welvazo.nonton.event.OnCityChangeEvent;
import com.welvazo.nonton.event.OnFavoriteTheaterChangeEvent;
import com.welvazo.nonton.factory.AdsAction.ActionContent.TheatreActionContent;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.Theater;
import com.welvazo.nonton.models.TheaterList;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.internal.statemachine.BannerState;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TheaterListFragment extends RxFragment implements BaseAdapter.AdapterOnClickListener, Observer<TheaterList> {

  /**
   * Argument key under which newInstance stores the list type that getTheaterListType reads back.
   */
  private static final String LIST_TYPE = "type";
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.multiStateView) MultiStateView multiStateView;

  @BindView(R.id.imgError) ImageView imgError;
  @BindView(R.id.txtDesc) TextView txtErrorDesc;
  @BindView(R.id.txtImgDesc) TextView txtErrorImgDesc;
  @BindView(R.id.retry_container) LinearLayout containerRetry;
  @BindView(R.id.container_retry_click) RelativeLayout containerRetryClick;

  @BindView(R.id.ads_main_container) LinearLayout adsMainContainer;
  @BindView(R.id.smaato_banner_close) TextView smaatoCloseText;

  @BindView(R.id.imgEmpty) ImageView imgEmpty;
  @BindView(R.id.txtEmptyDesc) TextView txtEmptyDesc;

  /**
   * List type that requests every theater with an empty provider; any other type is matched
   * against provider slugs.
   */
  public static final String ALL_THEATERS = "All THEATERS";
  private TheaterAdapter mAdapter;
  private OnTheaterSelectedListener mListener;
  private City currentCity;
  private String theaterId;
  private BannerView bannerView;

  private Unbinder unbinder;
  private boolean isActivityCreated = false;

  /**
   * Called through the generated binder; it restarts from page 0, so onNext replaces whatever
   * pages were shown before.
   */
  @OnClick(R.id.container_retry_click) void retryClick() {
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    loadInitialData();
  }

  public static TheaterListFragment newInstance(String type) {
    TheaterListFragment f = new TheaterListFragment();
    Bundle args = new Bundle();
    args.putString(LIST_TYPE, type);
    f.setArguments(args);
    return f;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement the listener fails at attach time with a clearer message,
      // rather than on the first theater click.
      this.mListener = (OnTheaterSelectedListener) context;
    }
    catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnTheaterSelectedListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_theaterlist, container, false);

    // The returned Unbinder is kept for onDestroyView, which may call it only once per bind.
    unbinder = ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After unbind every bound view field is null, so nothing may touch views once the view is
    // destroyed. A view made again (a pager or the back stack brings the fragment back) gets its
    // own setup and load.
    unbinder.unbind();
    isActivityCreated = false;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // onActivityCreated can run more than once for the same instance, so the setup and first load
    // happen only once per view; onDestroyView clears the flag.
    if (!isActivityCreated) {
      isActivityCreated = true;

      Log.e("activity created", "create");
      Cache cache = Cache.getInstance();
      FragmentActivity activity = getActivity();
      currentCity = cache.getCurrentCity();
      if (activity instanceof TheaterListActivity) {
        // With a city id in the activity's content, a case-insensitive match in the cached city
        // list replaces the current city; theaterId is read whenever a city id is present, matched
        // or not.
        TheatreActionContent actionContent = ((TheaterListActivity) activity).getContent(TheatreActionContent.class);
        if (actionContent.cityId != null) {
          Iterator<City> iterator = cache.getCityList().getCityList().iterator();
          while (iterator.hasNext()) {
            City c = iterator.next();
            if (c.getId().equalsIgnoreCase(actionContent.cityId)) {
              currentCity = c;
              break;
            }
          }
          theaterId = actionContent.theatreId;
        }
      }
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      // Created before either load, because onNext, retryClick and loadInitialData all use
      // mAdapter.
      mAdapter = new TheaterAdapter(getActivity(), getTheaterListType(), recyclerView);
      mAdapter.setOnClickListener(this);

      multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
      smaatoBannerInitialization();
      // A list cached for this city and type shows first; the request then replaces it.
      loadDataFromCache();
      loadInitialData();
    }
  }

  /**
   * The close text destroys the banner and hides the container, and the container is shown only
   * after the first successful banner is reported as displayed.
   */
  private void smaatoBannerInitialization() {
    smaatoCloseText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (bannerView != null) {
          bannerView.destroy();
        }
        adsMainContainer.setVisibility(View.GONE);
      }
    });

    bannerView = Util.inflateSmaatoBannerView(getContext(), adsMainContainer, 1);

    bannerView.addAdListener(new AdListenerInterface() {
      // Only the first non-error ad starts the wait thread; later ads start no further thread.
      private boolean alreadyRun = false;

      @Override
      public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBannerInterface) throws AdReceiveFailed {
        if (receivedBannerInterface.getStatus() != BannerStatus.ERROR) {
          if (alreadyRun) { return; }
          alreadyRun = true;
          // The poll sleeps in 50 ms steps until the state machine reaches STATE_BANNERDISPLAYED,
          // so it runs off the UI thread, and the view changes are posted back through
          // runOnUiThread.
          Thread t = new Thread() {
            public void run() {
              try {

                // Wait until the SDK's state machine reports the banner as displayed before showing the container
                Field fieldBannerStateMachine = BaseView.class.getDeclaredField("mBannerStateMachine");
                fieldBannerStateMachine.setAccessible(true);
                BannerState bannerState = (BannerState) fieldBannerStateMachine.get(bannerView);

                while (bannerState.getCurrentState() != BannerState.State.STATE_BANNERDISPLAYED) {
                  Thread.sleep(50);
                }

                Log.d("banner view", "exit while");

                getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    bannerView.setScalingEnabled(true);
                    adsMainContainer.setVisibility(View.VISIBLE);
                    adsMainContainer.bringToFront();
                    adsMainContainer.requestLayout();
                  }
                });
              } catch (NoSuchFieldException e) {
                e.printStackTrace();
              } catch (IllegalAccessException e) {
                e.printStackTrace();
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          };

          t.start();
        }
      }
    });
  }


  /**
   * Marks any pending load-more as done, then asks for page 0 with 1000 per page; page 0 makes
   * onNext replace the adapter contents rather than append to them.
   */
  private void loadInitialData() {
    mAdapter.setLoaded();
    loadData(0, 1000);
  }

  /**
   * Does nothing when no list is cached for this city and type; otherwise the cached list goes
   * through the same onNext as a network result, and bindToLifecycle drops it if the matching
   * lifecycle event comes first.
   */
  private void loadDataFromCache() {
    if (Cache.getInstance().getTheaterList(currentCity.getId(), getTheaterListType()) != null) {
      Observable.just(Cache.getInstance().getTheaterList(currentCity.getId(), getTheaterListType()))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindToLifecycle())
          .subscribe(this);
    }
  }

  /**
   * For a provider type, a request is sent once for each cached provider whose slug equals the
   * type; if none matches, no request is made and the view keeps its state.
   */
  private void loadData(int currentPage, int perPage) {
    if (ALL_THEATERS.equals(getTheaterListType())) {
      loadTheaterList("", currentPage, perPage);
    }
    else {
      for (int i=0; i<Cache.getInstance().getProviderList().getProviderList().size(); i++) {
        if (getTheaterListType().equals(Cache.getInstance().getProviderList().getProviderList().get(i).getSlug())) {
          loadTheaterList(getTheaterListType(), currentPage, perPage);
        }
      }
    }
  }

  /**
   * currentCity must be set before any load, and the response reaches this fragment's Observer
   * methods on the main thread.
   */
  private void loadTheaterList(String provider, int currentPage, int perPage) {
    MataSession.getSession().getMataAppClient().getTheaterList(currentCity.getId(), provider, currentPage, perPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(TheaterListFragment.this);
  }

  /**
   * Requires the arguments set by newInstance.
   */
  public String getTheaterListType() { return getArguments().getString(LIST_TYPE); }

  /**
   * The cast assumes every item the adapter reports is a Theater.
   */
  @Override public void onItemClick(Object selectedItem) { mListener.onTheaterSelected((Theater) selectedItem); }

  @Override public void onCompleted() {
  }

  /**
   * Hands ErrorHandler the state view and the cached list for this city and type, which may be
   * null.
   */
  @Override
  public void onError(Throwable e) { ErrorHandler.handleRxError(getActivity(), multiStateView, e,
      Cache.getInstance().getTheaterList(currentCity.getId(), getTheaterListType())); }

  @Override
  public void onNext(TheaterList theaterList) {

    // Only an empty first page means no theaters; an empty later page leaves the earlier pages shown.
    if (theaterList.getTheaterList().isEmpty() && theaterList.getMeta().getCurrentPage() == 0) {
      recyclerView.setVisibility(View.GONE);
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      Glide.with(this).load(R.drawable.icon_no_theater).into(imgEmpty);
      txtEmptyDesc.setText(getResources().getString(R.string.theater_empty));
    }
    else {
      recyclerView.setVisibility(View.VISIBLE);

      // Page 0 forces a full replace; for later pages the adapter's flag, which is cleared after
      // each replace, selects the append branch.
      if (theaterList.getMeta().getCurrentPage() == 0) {
        mAdapter.setReadyToReload(true);
      }

      if (mAdapter.isReadyToReload()) {
        mAdapter.setData(theaterList.getTheaterList(), theaterList.getMeta());
        mAdapter.setReadyToReload(false);
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The callback changes the adapter's Meta in place, so after page 0 the next call asks for
        // page 1 with the same per-page size, and that response is appended.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore() {
            Meta meta = mAdapter.getMeta();
            meta.setCurrentPage(meta.getCurrentPage() + 1);
            loadData(meta.getCurrentPage(), meta.getPerPage());
          }
        });
      } else {
        mAdapter.setLoaded();
        // For example, with 1000 rows shown and 20 arriving, the insert is reported at position
        // 1000 for 20 items, so existing rows are left untouched.
        int positionStart = mAdapter.getItemCount();
        mAdapter.appendData(theaterList.getTheaterList());
        mAdapter.notifyItemRangeInserted(positionStart, theaterList.getTheaterList().size());
      }

      Collections.sort(theaterList.getTheaterList());
      // The cache gets copies of the adapter's whole list and Meta, not only this page, so a later
      // cache load restores everything loaded so far.
      Cache.getInstance().setTheaterList(currentCity.getId(), getTheaterListType(), new TheaterList(mAdapter.getCopyInitialTheaterList(), mAdapter.getCopyMeta()));
      multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }
  }

  /**
   * Because the event is sticky, a city change posted before registration is still delivered when
   * onStart registers; it runs on the main thread since it touches views.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(OnCityChangeEvent event) {
    currentCity = Cache.getInstance().getCurrentCity();
    recyclerView.setVisibility(View.GONE);
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    loadInitialData();
  }

  /**
   * No thread mode is given, so it runs on the posting thread, or on the registering thread for a
   * sticky delivery, and it only resyncs the adapter without any network load.
   */
  @Subscribe(sticky = true)
  public void onEvent(OnFavoriteTheaterChangeEvent event) {
    mAdapter.sync();
  }

  /**
   * Registration happens after onActivityCreated has set the city and created the adapter, so
   * sticky events delivered here find both ready.
   */
  @Override public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    // Events posted while the fragment is stopped are missed unless they are sticky.
    EventBus.getDefault().unregister(this);
  }

  /**
   * The hosting context must implement this, as onAttach checks.
   */
  public interface OnTheaterSelectedListener {
    void onTheaterSelected(Theater theater);
  }

}
