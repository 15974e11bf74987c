/*
 * Lets the user pick one address from a list and hands it back to the caller. onCreate reads the
 * type and merchant extras. loadAddress then clears any pick, shows loading and asks
 * SettingPresenter for either the merchant's pick-up points or the user's own addresses. Answers
 * arrive through showAllAddress, showEmptyList or showErrorMessage. The adapter reports taps into
 * selectedAddress, which chooseAddress returns with RESULT_OK, and loadAddress runs again on retry
 * and after a new address is saved.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.welvazo.nonton.merchandise.presentation.view.adapter.ShipToAddressAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the address for checkout. The "type" extra chooses the list: TYPE_SHIP_ADDRESS lists the
 * user's shipping addresses (a new one can be added here), TYPE_PICK_ADDRESS lists the pick-up
 * points of the merchant named in the "merchant" extra. The chosen address goes back with
 * RESULT_OK under "ship_address".
 */
public class ShipToAddressActivity extends BaseAppCompatActivity implements SettingContract.View {

    public static final String TYPE = "type";
    public static final String TYPE_SHIP_ADDRESS = "ship_address";
    public static final String TYPE_PICK_ADDRESS = "pick_address";
    public static final String MERCHANT = "merchant";
    public static final String SHIP_ADDRESS = "ship_address";

    /**
     * Only addAddress starts a request with this code.
     */
    private static final int REQUEST_ADD_ADDRESS = 401;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_new_address)
    TextView addNewAddress;

    private SettingPresenter presenter;
    private ShipToAddressAdapter adapter;
    private String type;
    private String merchant;
    /**
     * The last address tapped in the list. It is null until a tap and again after each reload.
     */
    private ShipAddress selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(TYPE);
        merchant = getIntent().getStringExtra(MERCHANT);
        setToolbar();
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_ship_to_address;
    }

    private boolean isPickAddress() {
        // Comparing on the constant keeps a missing type extra from throwing. A null or unknown
        // type falls back to shipping addresses.
        return TYPE_PICK_ADDRESS.equals(type);
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(isPickAddress() ? R.string.shop_pick_address_title : R.string.shop_ship_address_title));
        }
        // Pick-up points belong to the merchant; only shipping addresses can be added.
        addNewAddress.setVisibility(isPickAddress() ? View.GONE : View.VISIBLE);
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShipToAddressAdapter(new ArrayList<ShipAddress>());
        // Nothing is selected until this callback fires on a tap.
        adapter.setListener(new ShipToAddressAdapter.OnSelectedShipAddress() {
            @Override
            public void selectedShipAddress(ShipAddress shipAddress) {
                selectedAddress = shipAddress;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new SettingPresenter(new MataRepositoryImpl(), this);
        loadAddress();
    }

    private void loadAddress() {
        // The pick is cleared first, so an address from the list being reloaded cannot be
        // returned.
        selectedAddress = null;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        if (isPickAddress()) {
            // merchant is read only here, so in shipping mode it may be absent.
            presenter.getPickAddress(merchant);
        } else {
            presenter.getAddressList();
        }
    }

    @OnClick(R.id.choose_address)
    public void chooseAddress() {
        // With nothing chosen, the screen stays open and only a toast asks for a choice.
        if (selectedAddress != null) {
            Intent intent = new Intent();
            intent.putExtra(SHIP_ADDRESS, selectedAddress);
            // The result carries the chosen address under SHIP_ADDRESS, and finish hands it back
            // to the activity that started this one.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.shop_choose_address_first), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.add_new_address)
    public void addAddress() {
        Intent intent = new Intent(getApplicationContext(), AddEditAddressActivity.class);
        intent.putExtra(AddEditAddressActivity.INTENT_FROM, AddEditAddressActivity.ADD_ADDRESS);
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list as it was. A saved one reloads it, which also clears the
        // current pick.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            loadAddress();
        }
    }

    @Override
    public void deleteSuccess() {
        // Addresses are not deleted from this screen.
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // Every failure goes to the state view, whatever is already shown.
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
    }

    @Override
    public void showAllAddress(List<ShipAddress> shipAddress, boolean showLoadMore) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        adapter.addAddressList(shipAddress);
    }

    @Override
    public void showEmptyList(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // Retry reloads the same kind of list the screen was opened for.
        loadAddress();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told the view is going before the base class tears the activity down.
        presenter.destroyView();
        super.onDestroy();
    }
}
