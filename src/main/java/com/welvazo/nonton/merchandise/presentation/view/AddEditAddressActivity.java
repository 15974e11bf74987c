/*
 * Provides a form that adds a new shipping address or edits an existing one. The intent extras
 * choose the mode and supply the address being edited. Province, city and district spinners are
 * filled in a cascade through AddAddressPresenter: provinces arrive first, each province result or
 * selection requests its cities, and each city result or selection requests its districts. The
 * selected ids are stored in fields and sent with the form text when the button is pressed. A
 * successful save returns RESULT_OK and closes the activity.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.AddAddressContract;
import com.welvazo.nonton.merchandise.presentation.modelview.City;
import com.welvazo.nonton.merchandise.presentation.modelview.District;
import com.welvazo.nonton.merchandise.presentation.modelview.ItemSpinner;
import com.welvazo.nonton.merchandise.presentation.modelview.Province;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.presenter.AddAddressPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.SpinnerAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class AddEditAddressActivity extends BaseAppCompatActivity implements AddAddressContract.View {

    /**
     * INTENT_FROM carries ADD_ADDRESS or EDIT_ADDRESS. Any value other than ADD_ADDRESS is treated
     * as edit mode, which also requires a ShipAddress under SHIP_ADDRESS.
     */
    public final static String INTENT_FROM = "intent_from";
    public final static String ADD_ADDRESS = "add_address";
    public final static String EDIT_ADDRESS = "edit_address";
    public final static String SHIP_ADDRESS = "ship_address";

    /**
     * These hold the ids of the current province, city and district items, not spinner positions.
     * They are passed unchanged to the presenter.
     */
    private int selectedSpinnerProvince;
    private int selectedSpinnerCity;
    private int selectedSpinnerDistrict;
    /**
     * Fixed country id passed to every area lookup and to the save calls.
     */
    private int selectedCountryId = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.spinner_city)
    Spinner spinnerCity;
    @BindView(R.id.spinner_district)
    Spinner spinnerDistrict;
    @BindView(R.id.spinner_province)
    Spinner spinnerProvince;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.post_code)
    TextView postCode;
    @BindView(R.id.recipient_name)
    TextView recipientName;
    @BindView(R.id.recipient_phone)
    TextView recipientPhone;
    @BindView(R.id.add_address)
    Button buttonAddress;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private AddAddressPresenter presenter;
    private String intentFrom;
    private ShipAddress shipAddressIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData must come before initData, which reads intentFrom and shipAddressIntent.
        // initPresenter comes last because it starts the province load, whose callbacks use the
        // presenter.
        setToolbar();
        getIntentData();
        initData();
        initPresenter();
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title text view in the toolbar layout shows the title, so the action bar's own
            // title is hidden and blanked.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    private void getIntentData() {
        intentFrom = getIntent().getStringExtra(INTENT_FROM);
        shipAddressIntent = getIntent().getParcelableExtra(SHIP_ADDRESS);
    }

    private void initPresenter() {
        presenter = new AddAddressPresenter(new MataRepositoryImpl(), this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getAllProvince(selectedCountryId);
    }

    private void initData() {
        // intentFrom must be present. In edit mode shipAddressIntent must also be non-null,
        // because its fields are copied straight into the form.
        if (intentFrom.equals(ADD_ADDRESS)) {
            titleToolbar.setText(getResources().getString(R.string.add_address));
            buttonAddress.setText(getResources().getString(R.string.add_address));
        } else {
            titleToolbar.setText(getResources().getString(R.string.edit_address));
            buttonAddress.setText(getResources().getString(R.string.edit_address));
            addressName.setText(shipAddressIntent.getName());
            address.setText(shipAddressIntent.getAddress());
            // The zip code is stored as an int, so it is converted to text for the field.
            postCode.setText(String.valueOf(shipAddressIntent.getZipCode()));
            recipientName.setText(shipAddressIntent.getRecipientName());
            recipientPhone.setText(shipAddressIntent.getRecipientPhone());
        }
    }

    /**
     * One listener is shared by the three spinners and tells them apart by instance. A province
     * selection requests that province's cities, a city selection requests its districts, and a
     * district selection only records the id.
     */
    private void setSpinner(final List<ItemSpinner> listSpinner, final Spinner spinnerArea) {
        SpinnerAdapter adapter = new SpinnerAdapter(listSpinner, getApplicationContext());
        // Tints the spinner's background drawable dark gray using SRC_ATOP.
        spinnerArea.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray), PorterDuff.Mode.SRC_ATOP);
        spinnerArea.setAdapter(adapter);
        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerArea.equals(spinnerDistrict)) {
                    // The id is read from the list passed in for this spinner, so position maps to
                    // the same item the adapter shows.
                    selectedSpinnerDistrict = listSpinner.get(position).getId();
                } else if (spinnerArea.equals(spinnerCity)) {
                    selectedSpinnerCity = listSpinner.get(position).getId();
                    presenter.getAllDistricts(selectedCountryId, selectedSpinnerProvince, selectedSpinnerCity);
                } else if (spinnerArea.equals(spinnerProvince)) {
                    selectedSpinnerProvince = listSpinner.get(position).getId();
                    presenter.getAllCities(selectedCountryId, selectedSpinnerProvince);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void directPageToAddressList() {
        // The result carries no extras. Only RESULT_OK tells the caller the address was saved.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.add_address)
    public void addAddress() {
        // All five fields must be non-empty. Text made only of spaces still passes.
        if (!addressName.getText().toString().equals("") &&
                !address.getText().toString().equals("") &&
                !postCode.getText().toString().equals("") &&
                !recipientName.getText().toString().equals("") &&
                !recipientPhone.getText().toString().equals("")) {

            ShipAddress shipAddress = new ShipAddress();
            shipAddress.setName(addressName.getText().toString());
            shipAddress.setAddress(address.getText().toString());
            // The post code must parse as an int. For example, "40115" becomes 40115. Text that
            // Integer.parseInt rejects throws a NumberFormatException.
            shipAddress.setZipCode(Integer.parseInt(postCode.getText().toString()));
            shipAddress.setRecipientName(recipientName.getText().toString());
            shipAddress.setRecipientPhone(recipientPhone.getText().toString());


            // Edit mode sends the id of the address that came in the intent, together with the
            // newly typed fields and the current area ids.
            if (intentFrom.equals(ADD_ADDRESS))
                presenter.postNewAddress(shipAddress, selectedCountryId, selectedSpinnerProvince, selectedSpinnerCity, selectedSpinnerDistrict);
            else
                presenter.editAddress(shipAddressIntent.getId(), shipAddress, selectedCountryId, selectedSpinnerProvince, selectedSpinnerCity, selectedSpinnerDistrict);


        } else {
            Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showAllDistricts(List<District> districtList) {
        List<ItemSpinner> districts = new ArrayList<>();
        int position = 0;

        for (int x = 0; x < districtList.size(); x++) {
            // When editing, the district whose name equals the saved district name is preselected,
            // otherwise index 0. With names [A, B, C] and saved B the position is 1. Because the
            // loop does not stop, the last equal name wins.
            if (shipAddressIntent != null && shipAddressIntent.getProvinceName() != null)
                if (shipAddressIntent.getDistrictName().equals(districtList.get(x).getName()))
                    position = x;
            districts.add(new ItemSpinner(districtList.get(x).getId(), districtList.get(x).getName()));
        }

        // The id is set here so a value exists even before the spinner reports a selection. This
        // reads index position, so the list must not be empty.
        selectedSpinnerDistrict = districts.get(position).getId();
        setSpinner(districts, spinnerDistrict);
        spinnerDistrict.setSelection(position);

    }

    @Override
    public void showAllCities(List<City> cityList) {
        List<ItemSpinner> cities = new ArrayList<>();
        int position = 0;

        for (int x = 0; x < cityList.size(); x++) {
            cities.add(new ItemSpinner(cityList.get(x).getId(), cityList.get(x).getName()));
            // Same name matching as for districts, here against the saved city name.
            if (shipAddressIntent != null && shipAddressIntent.getProvinceName() != null)
                if (shipAddressIntent.getCityName().equals(cityList.get(x).getName()))
                    position = x;
        }

        selectedSpinnerCity = cities.get(position).getId();
        setSpinner(cities, spinnerCity);
        spinnerCity.setSelection(position);
        // After the cities are filled, the districts for the preselected city are requested,
        // continuing the cascade.
        presenter.getAllDistricts(selectedCountryId, selectedSpinnerProvince, selectedSpinnerCity);
    }

    @Override
    public void showAllProvince(List<Province> provinceList) {
        // The province result ends the loading state that initPresenter or retryClick set.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        List<ItemSpinner> provinces = new ArrayList<>();
        int position = 0;

        for (int x = 0; x < provinceList.size(); x++) {
            if (shipAddressIntent != null && shipAddressIntent.getProvinceName() != null)
                if (shipAddressIntent.getProvinceName().equals(provinceList.get(x).getName()))
                    position = x;
            provinces.add(new ItemSpinner(provinceList.get(x).getId(), provinceList.get(x).getName()));
        }

        // provinceList and provinces share indexes, so reading the id from provinceList gives the
        // same item shown at position.
        selectedSpinnerProvince = provinceList.get(position).getId();
        setSpinner(provinces, spinnerProvince);
        spinnerProvince.setSelection(position);
        // Requesting cities here starts the next level of the cascade for the preselected
        // province.
        presenter.getAllCities(selectedCountryId, selectedSpinnerProvince);
    }

    @Override
    public void showEmptyList() {
        // An empty area list replaces the form with the error state and shows the empty-list text.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, getString(R.string.empty_list));
    }

    @Override
    public void showErrorMessage(Throwable e) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, e, null);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // A retry restarts the whole cascade from the province list.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getAllProvince(selectedCountryId);
    }

}
