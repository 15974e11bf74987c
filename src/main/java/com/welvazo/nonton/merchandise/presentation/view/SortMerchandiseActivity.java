/*
 * Screen that loads product categories through SortMerchandisePresenter into a two-column grid,
 * records which ones the user ticks, and returns them as the activity result. onCreate builds the
 * toolbar, then the grid with its tick listener, then the presenter. The presenter's answer
 * arrives in loadListProductCategory, showErrorMessage or showEmptyList. The ticked list lives
 * only in this activity and is read once, when the apply button finishes it.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.SortMerchandiseContract;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;
import com.welvazo.nonton.merchandise.presentation.presenter.SortMerchandisePresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.SortAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick product categories and hands them back to the product list with RESULT_OK
 * under MerchandiseListFragment.ITEMS_FILTER.
 */
public class SortMerchandiseActivity extends BaseAppCompatActivity implements SortMerchandiseContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initPresenter after the views are set up, and told to drop this view in
     * onDestroy.
     */
    private SortMerchandisePresenter presenter;
    private SortAdapter adapter;
    /**
     * The same list object is handed to SortAdapter in setRecyclerView. loadListProductCategory
     * refills it in place and never reassigns it.
     */
    private List<ProductCategory> categoryList;
    /**
     * The ticked categories, in the order they were ticked.
     */
    private ArrayList<ProductCategory> selectedCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        setRecyclerView();
        // The presenter comes last because its answer writes to the adapter and the state view,
        // which the two calls above set up.
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_sort;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_sort_title));
        }
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        categoryList = new ArrayList<>();
        adapter = new SortAdapter(categoryList);
        // Ticks and unticks from the adapter go straight into selectedCategories, which keeps the
        // tick order. remove drops the first equal entry and does nothing when there is none.
        adapter.setListener(new SortAdapter.OnCheckedSort() {
            @Override
            public void addItemSort(ProductCategory sortItem) {
                selectedCategories.add(sortItem);
            }

            @Override
            public void removeItemSort(ProductCategory sortItem) {
                selectedCategories.remove(sortItem);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new SortMerchandisePresenter(new MataRepositoryImpl(), this);
        // Loading is shown before the request so that whichever of the three answers comes back
        // replaces it.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getProductCategoryList();
    }

    @Override
    public void loadListProductCategory(List<ProductCategory> productCategory) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Refilled rather than replaced. selectedCategories is not touched, so ticks made before a
        // reload through retryClick are still sent by applyFilter.
        categoryList.clear();
        categoryList.addAll(productCategory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
    }

    @Override
    public void showEmptyList(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.apply_filter)
    public void applyFilter() {
        Intent intent = new Intent();
        // putParcelableArrayListExtra takes an ArrayList, which is why the field has that type.
        // With nothing ticked, an empty list still goes back with RESULT_OK. Leaving the screen
        // any other way skips this setResult call.
        intent.putParcelableArrayListExtra(MerchandiseListFragment.ITEMS_FILTER, selectedCategories);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Asks for the whole category list again; the loading state set first is replaced by
        // whichever answer comes back.
        presenter.getProductCategoryList();
    }

    @Override
    protected void onDestroy() {
        presenter.destroyView();
        super.onDestroy();
    }
}
