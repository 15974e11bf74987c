package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.event.OnProviderChangeEvent;
import com.welvazo.nonton.models.Provider;
import com.welvazo.nonton.models.ProviderList;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.MultiSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks the cinema providers whose schedules are shown. Row 0 is "All", then one row per provider
 * of the cached provider list (only those named in the optional "providedfilter" extra). Apply
 * stores the choice as the Cache's provider selector, where provider i sits at position i + 1,
 * tells the lists through a sticky OnProviderChangeEvent (the schedules tab is stopped while this
 * screen is on top), and closes.
 */
public class FilterActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.list_provider)
    ListView listProvider;

    @BindView(R.id.progress_provider)
    ProgressBar progressProvider;

    @BindView(R.id.container_apply)
    RelativeLayout containerApply;

    /**
     * For each row after "All", the index of its provider in the cached provider list.
     */
    private final List<Integer> providerIndexes = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.film_filter_title);

        listProvider.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listProvider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    // "All" checks or clears every provider.
                    boolean checked = listProvider.isItemChecked(0);
                    for (int row = 1; row < listProvider.getCount(); row++) {
                        listProvider.setItemChecked(row, checked);
                    }
                } else {
                    syncAllRow();
                }
            }
        });

        containerApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiSelector selector = new MultiSelector();
                for (int row = 1; row < listProvider.getCount(); row++) {
                    selector.setItemChecked(providerIndexes.get(row - 1) + 1, listProvider.isItemChecked(row));
                }
                Cache.getInstance().setProviderListSelector(selector);
                EventBus.getDefault().postSticky(new OnProviderChangeEvent());
                finish();
            }
        });

        if (Cache.getInstance().getProviderList() != null) {
            showProviders(Cache.getInstance().getProviderList());
        } else {
            loadProviderList();
        }
    }

    /**
     * Without a cached list the providers are asked for and cached, as the cinemas tab does.
     */
    private void loadProviderList() {
        MataSession.getSession().getMataAppClient().getProviderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ProviderList>bindToLifecycle())
                .subscribe(new Action1<ProviderList>() {
                    @Override
                    public void call(ProviderList providerList) {
                        Cache.getInstance().setProviderList(providerList);
                        showProviders(providerList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressProvider.setVisibility(View.GONE);
                        ErrorHandler.handleError(FilterActivity.this, throwable);
                    }
                });
    }

    /**
     * Rows start checked as the current selector has them; with no selector every provider is
     * shown, so every row starts checked.
     */
    private void showProviders(ProviderList providerList) {
        ArrayList<String> providedFilter = getIntent().getStringArrayListExtra("providedfilter");
        List<Provider> providers = providerList.getProviderList();
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.film_filter_all));
        providerIndexes.clear();

        for (int i = 0; i < providers.size(); i++) {
            if (providedFilter == null || providedFilter.contains(providers.get(i).getSlug())) {
                providerIndexes.add(i);
                rows.add(providers.get(i).getName());
            }
        }

        listProvider.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));

        MultiSelector selector = Cache.getInstance().getProviderListSelector();
        for (int row = 1; row < rows.size(); row++) {
            listProvider.setItemChecked(row, selector == null || selector.isItemChecked(providerIndexes.get(row - 1) + 1));
        }
        syncAllRow();

        progressProvider.setVisibility(View.GONE);
        containerApply.setVisibility(View.VISIBLE);
    }

    /**
     * "All" is checked exactly when every provider row is.
     */
    private void syncAllRow() {
        boolean allChecked = true;
        for (int row = 1; row < listProvider.getCount(); row++) {
            if (!listProvider.isItemChecked(row)) {
                allChecked = false;
            }
        }
        listProvider.setItemChecked(0, allChecked);
    }
}
