/*
 * Shows a two-column grid of merchandise, driven by a MerchandiseListPresenter that fetches pages
 * and calls back showDataView, showEmptyView or showErrorMessage. The list has a plain mode and a
 * filter-or-search mode, chosen by isFilterOrSearch. Each first request, retry and load-more picks
 * getProductList or getFilterListProduct from that flag and sends currentCategoryId, the search
 * text, movieTags and promoId. Categories come from the hosting activity's ad content or from the
 * sort screen's result, and they are shown in a horizontal filter strip. Removing a category,
 * clearing the search text or submitting a search resets paging, empties the adapter and asks
 * again from the first page.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.nonton.MerchandiseListActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.factory.AdsAction.ActionContent.MerchandiseActionContent;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.MerchandiseListContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;
import com.welvazo.nonton.merchandise.presentation.presenter.MerchandiseListPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.EndlessScrollListener;
import com.welvazo.nonton.merchandise.presentation.view.adapter.FilterAdapter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.MerchandiseAdapter;
import com.welvazo.nonton.widget.RecyclerViewItemDecoration;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseListFragment extends Fragment implements MerchandiseListContract.View {

    /**
     * Argument keys read back by getBundleExtras; a non-empty tags value or promo id switches the
     * fragment to filter mode and hides the search and filter bars.
     */
    public static final String MOVIE_TAGS = "movie_tags";
    public static final String PROMO_ID = "promoId";
    public static final String CATEGORY_ID = "category_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_search_sort)
    LinearLayout layoutSearchSort;
    @BindView(R.id.search_merchandise)
    EditText searchMerchandise;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.layout_filter_category)
    LinearLayout layoutFilterCategory;
    @BindView(R.id.recycler_filter)
    RecyclerView recyclerViewFilter;

    /**
     * Request code that pairs sortMerchandise with onActivityResult; results that come back under
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_FILTER = 201;
    /**
     * Key of the parcelable ProductCategory list read from the sort screen's result in
     * onActivityResult.
     */
    public static final String ITEMS_FILTER = "items_filter";

    private MerchandiseAdapter adapter;
    private MerchandiseListPresenter presenter;
    private Unbinder unbinder;
    private GridLayoutManager layoutManager;
    /**
     * Set from each page's hasNextPage; both endless scroll listeners request nothing while it is
     * false.
     */
    private boolean loadMore;
    /**
     * Chooses between getProductList and getFilterListProduct for the first request, load-more and
     * retry. It is set by the arguments, by category filters and by searches, and it is cleared
     * only when the last filter chip is removed.
     */
    private boolean isFilterOrSearch = false;
    /**
     * Pipe-joined category ids sent with filter requests, where empty means no category.
     * getBundleExtras leaves it null when no category argument was given, and the
     * TextUtils.isEmpty checks treat that the same as empty.
     */
    private String currentCategoryId = "";
    private RecyclerView.LayoutManager layoutManagerFilter;
    /**
     * Selected categories, passed to the FilterAdapter in setRecyclerViewFilter; removeItem
     * rereads its size to decide whether any filter is left.
     */
    private List<ProductCategory> dataSort;
    private String movieTags = null;
    private String promoId = null;

    /**
     * Built in setLayout, so setRecyclerView can only run after that call.
     */
    private RecyclerViewItemDecoration decoration = null;

    public MerchandiseListFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment without arguments.
     *
     * @return A new instance of fragment MerchandiseListFragment.
     */
    public static MerchandiseListFragment newInstance() {
        Bundle args = new Bundle();
        MerchandiseListFragment fragment = new MerchandiseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any of the values may be null; getString then returns null, and getBundleExtras treats a
     * null tags value or promo id as absent.
     */
    public static MerchandiseListFragment newInstance(String tags, String promoId, String categoryId) {
        Bundle args = new Bundle();
        args.putString(MOVIE_TAGS, tags);
        args.putString(PROMO_ID, promoId);
        args.putString(CATEGORY_ID, categoryId);
        MerchandiseListFragment fragment = new MerchandiseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_movielist, container, false);
        // The returned Unbinder is kept for onDestroyView; the bound fields are null before this
        // call and again after unbinding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Must run after binding, because it hides views. Tags and promo id each turn on filter mode
     * on their own. Both factory methods set arguments, so getArguments is non-null for fragments
     * built through them.
     */
    private void getBundleExtras() {
        promoId = getArguments().getString(PROMO_ID);
        movieTags = getArguments().getString(MOVIE_TAGS);
        currentCategoryId = getArguments().getString(CATEGORY_ID);
        if(!TextUtils.isEmpty(movieTags)) {
            isFilterOrSearch = true;
            layoutSearchSort.setVisibility(View.GONE);
            layoutFilterCategory.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(promoId)) {
            isFilterOrSearch = true;
            layoutSearchSort.setVisibility(View.GONE);
            layoutFilterCategory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown first so that getBundleExtras can hide it again when tags or a promo id are
        // present.
        layoutSearchSort.setVisibility(View.VISIBLE);
        // Order matters: getBundleExtras sets isFilterOrSearch, which initPresenter reads for the
        // first request, and setLayout creates the layout manager and decoration that
        // setRecyclerView needs.
        getBundleExtras();
        initPresenter();
        setLayout();
        FragmentActivity activity = getActivity();
        if (activity instanceof MerchandiseListActivity) {
            MerchandiseListActivity merchandiseListActivity = (MerchandiseListActivity)activity;
            MerchandiseActionContent actionContent = merchandiseListActivity.getContent(MerchandiseActionContent.class);
            // With the ad's categories the adapter is created through filterProductByCategoryId,
            // without them the whole list loads. Search listeners are attached only in the else branch.
            if (actionContent.productCategories != null) {
                dataSort = actionContent.productCategories;
                filterProductByCategoryId(convertListToStringFilter(dataSort));
            } else {
                setRecyclerView();
                presenter.getProductList();
            }
        } else {
            setRecyclerView();
            handlingSearch();
        }
    }

    /**
     * Each call installs a new, empty adapter and scroll listener and resets paging.
     * filterProductByCategoryId removes the old decoration before calling this.
     */
    private void setRecyclerView() {
        // Starting from an empty adapter with a reset page counter means the next showDataView
        // fills the grid from the first page.
        adapter = new MerchandiseAdapter(new ArrayList<Merchandise>());
        recyclerView.setHasFixedSize(true);
        presenter.refreshPaginationCounter();
        recyclerView.addItemDecoration(decoration);
        adapter.setListener(getItemClickMerchandise());
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 10) {
            @Override
            public void onLoadMore() {
                // Load-more makes the same mode choice as retryClick, sending the trimmed search
                // text with the current categories, tags and promo id.
                if (loadMore) {
                    if(isFilterOrSearch) {
                        presenter.getFilterListProduct(currentCategoryId, searchMerchandise.getText().toString().trim(), movieTags, promoId);
                    } else {
                        presenter.getProductList();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setLayout () {
        // The grid has two columns. Both setRecyclerView and setRecyclerViewFilter build their
        // scroll listeners on this manager, so they must run after it is set.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        final int middleSpace = getResources().getDimensionPixelSize(R.dimen.spacing_movie_list);
        final int topSpace = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        decoration = new RecyclerViewItemDecoration(Util.convertDpToPixel(middleSpace, getActivity()), Util.convertDpToPixel(topSpace, getActivity()));
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, so nothing may touch them after this point: the
        // answers still on their way are dropped, and onViewCreated asks again with a new presenter.
        presenter.destroyView();
        unbinder.unbind();
        super.onDestroyView();
    }

    private MerchandiseAdapter.ClickItemMerchandise getItemClickMerchandise(){
        final MerchandiseAdapter.ClickItemMerchandise listener = new MerchandiseAdapter.ClickItemMerchandise() {

            @Override
            public void onClickItemMerchandise(Merchandise merchandise) {
                // Passes the whole tapped item, not just an id, under the extra id_product to
                // MerchandiseDetailActivity.
                Intent intent = new Intent(getContext(), MerchandiseDetailActivity.class);
                intent.putExtra("id_product", merchandise);
                startActivity(intent);
            }
        };

        return listener;
    }

    private void initPresenter() {
        presenter = new MerchandiseListPresenter(new MataRepositoryImpl(), this); //must call before any other access
        // The loading state is shown before the request, so that the first answer or error
        // replaces it.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Inside MerchandiseListActivity onViewCreated makes the first request of the plain list.
        if(isFilterOrSearch) {
            presenter.getFilterListProduct(currentCategoryId, null, movieTags, promoId);
        } else if(!(getActivity() instanceof MerchandiseListActivity)) {
            presenter.getProductList();
        }
    }

    @Override
    public void showDataView(List<Merchandise> merchandiseList, boolean hasNextPage, boolean flagSearch) {
        // flagSearch selects the adapter's search-add path or its plain-add path. An empty page
        // adds nothing but still shows the content state and updates loadMore. For example, a page
        // of 10 items with hasNextPage true appends them, and the next scroll to the end asks for
        // more.
        hideKeyboard();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if(flagSearch) {
            if(merchandiseList.size() > 0) {
                adapter.addMerchandiseSearch(merchandiseList);
            }
        } else {
            if(merchandiseList.size() > 0) {
                adapter.addMerchandise(merchandiseList);
            }
        }
        loadMore = hasNextPage;
    }

    @Override
    public void showErrorMessage(Throwable e) {
        // Only an empty list is replaced by the error view; when earlier pages are on screen, a
        // failed load-more leaves them and loadMore as they were.
        if (adapter.getItemCount() == 0) {
            ErrorHandler.handleRxError(getActivity(), multiStateView, e, null);
        }
    }

    @Override
    public void showEmptyView(String message) {
        // Same rule as showErrorMessage: an empty answer after items are shown keeps those items
        // visible.
        if (adapter.getItemCount() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ErrorHandler.handleRxError(getActivity(), multiStateView, message);
        }
    }

    @OnClick(R.id.sort_merchandise)
    public void sortMerchandise() {
        Intent intentSort = new Intent(getContext(), SortMerchandiseActivity.class);
        startActivityForResult(intentSort, REQUEST_CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled sort screen, a missing extra or an empty selection leaves the current filter
        // as it is.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            dataSort = data.getParcelableArrayListExtra(ITEMS_FILTER);
            if (dataSort != null && dataSort.size() > 0) {
                filterProductByCategoryId(convertListToStringFilter(dataSort));
            }
        }
    }

    private void filterProductByCategoryId(String categoryIds) {

        // Switches to category mode: the strip is shown and rebuilt, the grid is emptied and
        // scrolled to the top, and the first filtered page is requested with no search text, tags
        // or promo id.
        currentCategoryId = categoryIds;
        presenter.refreshPaginationCounter();
        layoutFilterCategory.setVisibility(View.VISIBLE);
        setRecyclerViewFilter();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        if (adapter != null) {
            adapter.clearListMerchandise();
        }
        isFilterOrSearch = true;
        presenter.getFilterListProduct(categoryIds, "", "", "");
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        recyclerView.removeItemDecoration(decoration);
        setRecyclerView();
    }

    /**
     * Joins the ids with a pipe in list order, so ids 3, 7 and 9 become 3|7|9, and an empty list
     * gives an empty string. The result is also stored in currentCategoryId, so load-more and
     * retry use the same categories.
     */
    private String convertListToStringFilter (List<ProductCategory> filterItemList) {
        String category = "";
        for (int i = 0; i < filterItemList.size(); i++) {
            if (i > 0 && i < filterItemList.size()) {
                category += "|";
            }
            category += filterItemList.get(i).getId();
        }
        currentCategoryId = category;
        return category;
    }

    private void setRecyclerViewFilter() {
        recyclerViewFilter.setHasFixedSize(true);
        layoutManagerFilter = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFilter.setLayoutManager(layoutManagerFilter);
        // This local adapter belongs to the strip, not to the grid's adapter field, and it is
        // built on dataSort as it is now.
        final FilterAdapter adapter = new FilterAdapter(dataSort);
        recyclerViewFilter.clearOnScrollListeners();
        // The products it pages are the grid's, so it watches the grid's layout manager and asks
        // for the next page of the current categories.
        recyclerViewFilter.addOnScrollListener(new EndlessScrollListener(layoutManager, 7) {
            @Override
            public void onLoadMore() {
                if(loadMore) {
                    presenter.getFilterListProduct(currentCategoryId, searchMerchandise.getText().toString(), movieTags, promoId);
                }
            }
        });

        recyclerViewFilter.setAdapter(adapter);
        adapter.setListener(getOnCheckFilter());
    }

    private FilterAdapter.OnCheckedFilter getOnCheckFilter() {

        final FilterAdapter.OnCheckedFilter listener = new FilterAdapter.OnCheckedFilter() {
            @Override
            public void removeItem(int pos) {
                // Acts on dataSort as it stands when called. With no categories left, it returns
                // to the plain list and hides the strip; otherwise it asks for the remaining ids
                // from the first page, without search text. Here adapter is the grid's field.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

                presenter.refreshPaginationCounter();
                adapter.clearListMerchandise();
                if(dataSort.size() == 0) {
                    isFilterOrSearch = false;
                    currentCategoryId = "";
                    layoutFilterCategory.setVisibility(View.GONE);
                    presenter.getProductList();
                } else {
                    presenter.getFilterListProduct(convertListToStringFilter(dataSort), "", "", "");
                }
                recyclerView.scrollToPosition(0);
            }
        };

        return listener;
    }

    private void handlingSearch() {
        searchMerchandise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap on the right-hand drawable triggers the search
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (searchMerchandise.getRight() - searchMerchandise.getTotalPaddingRight())) {
                        hideKeyboard();
                        doSearch();
                    }
                }

                // Returning false lets the EditText still handle the touch as usual, for example
                // by placing the cursor.
                return false;
            }
        });

        searchMerchandise.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    doSearch();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        searchMerchandise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the field reloads; typing does not search until the search action
                // or the drawable is used. The reload keeps the category filter but drops the
                // search text, and isFilterOrSearch stays as it was.
                if(s.length() == 0) {
                    hideKeyboard();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    presenter.refreshPaginationCounter();
                    adapter.clearListMerchandise();
                    if(TextUtils.isEmpty(currentCategoryId)) {
                        presenter.getProductList();
                    } else {
                        presenter.getFilterListProduct(currentCategoryId, "", "", "");
                    }
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    private void doSearch() {
        // Blank text does nothing; otherwise the grid is emptied and the first search page is
        // requested without tags or promo id.
        if(!TextUtils.isEmpty(searchMerchandise.getText().toString())) {
            presenter.refreshPaginationCounter();
            isFilterOrSearch = true;
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            adapter.clearListMerchandise();
            // The search request keeps the current category, as its later pages do.
            presenter.getFilterListProduct(currentCategoryId, searchMerchandise.getText().toString(), "", "");
        }
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view in the
        // activity has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry asks again for what failed: the current filter or search, or the unfiltered list.
        if(isFilterOrSearch) {
            presenter.getFilterListProduct(currentCategoryId, searchMerchandise.getText().toString().trim(), movieTags, promoId);
        } else {
            presenter.getProductList();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is also detached when the view goes, in onDestroyView.
        presenter.destroyView();
        super.onDestroy();
    }
}
