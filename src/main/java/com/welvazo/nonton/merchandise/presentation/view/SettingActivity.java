/*
 * Lists the user's shipping addresses, lets each be edited or deleted, and opens the form for a
 * new one. SettingPresenter loads pages into shipAddressList, which the activity and
 * AddressListAdapter share. Its answers come back through showAllAddress, showEmptyList,
 * deleteSuccess and showErrorMessage. Returning from the form with RESULT_OK and finishing a
 * delete both reload the list, and isRefreshFromDelete tells showAllAddress which adapter method
 * to use. Whether the list is empty decides if a failure shows a state screen or only a toast.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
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
import com.welvazo.nonton.merchandise.presentation.contract.SettingContract;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.presenter.SettingPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.AddressListAdapter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.EndlessScrollLinearLayoutListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shipping addresses: listed page by page, added and edited in AddEditAddressActivity,
 * deleted from the list.
 */
public class SettingActivity extends BaseAppCompatActivity implements SettingContract.View {

    /**
     * Request code for AddEditAddressActivity, in both modes.
     */
    private static final int REQUEST_ADDRESS = 501;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SettingPresenter presenter;
    private AddressListAdapter adapter;
    /**
     * The list the adapter shows. The adapter changes it in place.
     */
    private List<ShipAddress> shipAddressList;
    /**
     * hasNextPage of the last page; the endless-scroll listener asks for more only while it is true.
     */
    private boolean loadMore;
    /**
     * True while the list is reloaded after a delete, so the result replaces the list instead of
     * being merged into it.
     */
    private boolean isRefreshFromDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        // setRecyclerView runs before initPresenter so adapter and shipAddressList exist before
        // the first answer arrives.
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_setting;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_setting_title));
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The same list object goes to the adapter and is read by the isEmpty checks below, so it
        // must not be replaced with a new one.
        shipAddressList = new ArrayList<>();
        adapter = new AddressListAdapter(shipAddressList);
        adapter.setListener(new AddressListAdapter.OnClickItemAddress() {
            @Override
            public void editAddress(ShipAddress shipAddress) {
                Intent intent = new Intent(getApplicationContext(), AddEditAddressActivity.class);
                // Edit mode also passes the chosen address. Its result comes back under
                // REQUEST_ADDRESS, the same as an add.
                intent.putExtra(AddEditAddressActivity.INTENT_FROM, AddEditAddressActivity.EDIT_ADDRESS);
                intent.putExtra(AddEditAddressActivity.SHIP_ADDRESS, shipAddress);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }

            @Override
            public void deleteAddress(String id) {
                // The progress dialog stays up until deleteSuccess or showErrorMessage dismisses
                // it.
                showProgressDialog(getString(R.string.shop_setting_deleting));
                presenter.deleteAddress(id);
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollLinearLayoutListener(layoutManager, 3) {
            @Override
            public void onLoadMore() {
                // loadMore starts false, so no further page is asked for until a page reports that
                // another exists.
                if (loadMore) {
                    presenter.getAddressList();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new SettingPresenter(new MataRepositoryImpl(), this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getAddressList();
    }

    @OnClick(R.id.add_new_address)
    public void addAddress() {
        Intent intent = new Intent(getApplicationContext(), AddEditAddressActivity.class);
        intent.putExtra(AddEditAddressActivity.INTENT_FROM, AddEditAddressActivity.ADD_ADDRESS);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /**
     * An added or edited address comes back with RESULT_OK; the list is loaded again and merged,
     * so the new or changed address replaces the one with the same id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            // With nothing shown yet, the state view goes back to loading. With addresses on
            // screen, they stay visible while the reload runs.
            if (shipAddressList.isEmpty()) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }
            presenter.getAddressList();
        }
    }

    @Override
    public void deleteSuccess() {
        dismissProgressDialog();
        // The flag is set before the reload so its answer takes the replace path. For example,
        // with three addresses and one deleted, the two from the reload replace the old three.
        isRefreshFromDelete = true;
        presenter.getAddressList();
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        dismissProgressDialog();
        // Clearing the flag here keeps a failed reload from making the next ordinary page replace
        // the list.
        isRefreshFromDelete = false;
        // With addresses already shown they stay, and a toast tells about the failure.
        if (shipAddressList.isEmpty()) {
            ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
        } else {
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showAllAddress(List<ShipAddress> shipAddress, boolean showLoadMore) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (isRefreshFromDelete) {
            isRefreshFromDelete = false;
            // The flag is cleared before the replace, so only the first answer after a delete
            // replaces the list.
            adapter.addAddressListFromDeleteItem(shipAddress);
        } else {
            adapter.addAddressList(shipAddress);
        }
        loadMore = showLoadMore;
    }

    @Override
    public void showEmptyList(String message) {
        isRefreshFromDelete = false;
        // Emptying the shared list keeps the isEmpty checks true. If the reload after deleting the
        // last address reports no addresses, the stale row is removed here before the empty state
        // shows.
        shipAddressList.clear();
        adapter.notifyDataSetChanged();
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getAddressList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told the view is going before the base class tears the activity down.
        presenter.destroyView();
        super.onDestroy();
    }
}
