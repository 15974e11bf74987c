/*
 * Shows the user's shopping cart as a paged list loaded through MerchandiseCartPresenter, and
 * reacts to the adapter's edit, delete and checkout callbacks. onCreate sets up the toolbar, then
 * the list with an endless-scroll listener, then the presenter, which starts the first load. The
 * presenter answers through showDataView, showErrorMessage, showEmptyList and
 * deleteProductSuccess, and the two boolean fields carry state between these callbacks. Edits come
 * back through onActivityResult and replace the matching line in place, with no reload.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.MerchandiseCartContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.presenter.MerchandiseCartPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.CartAdapter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.EndlessScrollLinearLayoutListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart: lists the cart lines page by page, edits a line in AddToCartActivity, deletes
 * a line and goes on to CheckoutActivity from the list footer.
 */
public class MerchandiseCartActivity extends BaseAppCompatActivity implements MerchandiseCartContract.View {

    /**
     * Request code for the edit screen; onActivityResult matches on it.
     */
    private static final int REQUEST_EDIT_CART = 301;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MerchandiseCartPresenter presenter;
    private CartAdapter adapter;
    /**
     * The list the adapter shows. The adapter changes it in place.
     */
    private List<CartMerchandise> cartMerchandiseList;
    /**
     * hasNextPage of the last page; the endless-scroll listener asks for more only while it is true.
     */
    private boolean loadMore;
    /**
     * True while the list is reloaded after a delete, so the result replaces the list instead of
     * being merged into it.
     */
    private boolean isRefreshFromDelete;

    /**
     * Opens the cart from any Context. No extras are needed, because everything shown is fetched
     * by the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MerchandiseCartActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        // Order matters here: setRecyclerView creates the list and adapter that showDataView
        // fills, so it runs before initPresenter starts the first load.
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_cart;
    }

    private void setToolbar() {
        // The title text is set only when the layout has a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_cart_title));
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        cartMerchandiseList = new ArrayList<>();
        adapter = new CartAdapter(cartMerchandiseList);
        adapter.setListener(getCartListener());
        recyclerView.addOnScrollListener(new EndlessScrollLinearLayoutListener(layoutManager, 3) {
            @Override
            public void onLoadMore() {
                // The scroll listener may fire repeatedly near the end of the list. This check
                // stops requests once the last page reported no next page.
                if (loadMore) {
                    presenter.getCartMerchandiseList();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new MerchandiseCartPresenter(new MataRepositoryImpl(), this);
        // The loading state comes first, so the state view covers the empty list until the
        // presenter answers.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getCartMerchandiseList();
    }

    private CartAdapter.OnClickListenerAdapter getCartListener() {
        return new CartAdapter.OnClickListenerAdapter() {
            @Override
            public void directPageToEdit(CartMerchandise cartMerchandise) {
                Intent intent = new Intent(getApplicationContext(), AddToCartActivity.class);
                intent.putExtra(AddToCartActivity.TITLE, AddToCartActivity.EDIT_CART);
                intent.putExtra(AddToCartActivity.OBJECT, cartMerchandise);
                startActivityForResult(intent, REQUEST_EDIT_CART);
            }

            @Override
            public void deleteItem(CartMerchandise cartMerchandise) {
                // The dialog stays open until deleteProductSuccess or showErrorMessage dismisses
                // it.
                showProgressDialog(getString(R.string.shop_cart_deleting));
                presenter.deleteProductCart(cartMerchandise);
            }

            @Override
            public void checkoutCart(List<CartMerchandise> cartMerchandiseList) {
                startActivity(new Intent(getApplicationContext(), CheckoutActivity.class));
            }
        };
    }

    @Override
    public void showDataView(List<CartMerchandise> cartMerchandise, boolean showLoadMore) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The flag is cleared before it is used, so the next page load goes through addCart again.
        // Example: after a delete the reload answer takes addCartFromDelete, and a later scroll
        // page takes addCart.
        if (isRefreshFromDelete) {
            isRefreshFromDelete = false;
            adapter.addCartFromDelete(cartMerchandise);
        } else {
            adapter.addCart(cartMerchandise);
        }
        // Example: a page arriving with showLoadMore true lets the next scroll to the end request
        // another page. After a page with false, further scrolls request nothing.
        loadMore = showLoadMore;
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // The dialog is dismissed in case a delete was running, and any pending delete refresh is
        // cancelled as well.
        dismissProgressDialog();
        isRefreshFromDelete = false;
        // With lines already shown they stay, and a toast tells about the failure.
        if (cartMerchandiseList.isEmpty()) {
            // ErrorHandler puts the error into multiStateView in place of the empty list.
            ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
        } else {
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmptyList(String message) {
        isRefreshFromDelete = false;
        // The shared list is cleared and the adapter notified, so no earlier line stays visible
        // behind the empty message.
        cartMerchandiseList.clear();
        adapter.notifyDataSetChanged();
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    /**
     * The cart lives on the server, so after a delete the list is loaded again.
     */
    @Override
    public void deleteProductSuccess(CartMerchandise cartMerchandise) {
        dismissProgressDialog();
        // The flag is set before the request, so the showDataView that answers it knows that this
        // load follows a delete.
        isRefreshFromDelete = true;
        presenter.getCartMerchandiseList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen hands the updated line back; it replaces the line with the same id.
        if (requestCode == REQUEST_EDIT_CART && resultCode == Activity.RESULT_OK) {
            // The updated line is read from the object_return extra. data is touched only on
            // RESULT_OK.
            CartMerchandise cartMerchandise = data.getParcelableExtra("object_return");
            // indexOf goes through CartMerchandise.equals. When no line matches it returns -1, and
            // the list stays as it is.
            int position = cartMerchandiseList.indexOf(cartMerchandise);
            if (position >= 0) {
                cartMerchandiseList.set(position, cartMerchandise);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // The state view goes back to loading and the request is repeated. The answer arrives
        // through showDataView, as on the first load.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getCartMerchandiseList();
    }

    @Override
    protected void onDestroy() {
        presenter.destroyView();
        super.onDestroy();
    }
}
