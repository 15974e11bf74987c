/*
 * Loads the province, city and district lists that an address form needs and sends a new or edited
 * shipping address, passing each outcome to the view. Each public call builds a fresh domain
 * interactor from the shared Repository, stores it in a field and executes it with a
 * DefaultSubscriber whose onNext and onError feed the view. Errors from all five requests go
 * through handlingError, so they are printed and shown the same way. destroyView unsubscribes
 * every interactor held in the fields.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.EditAddress;
import com.welvazo.nonton.merchandise.domain.GetAllCities;
import com.welvazo.nonton.merchandise.domain.GetAllDistricts;
import com.welvazo.nonton.merchandise.domain.GetAllProvinces;
import com.welvazo.nonton.merchandise.domain.PostAddAddress;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.AddAddressContract;
import com.welvazo.nonton.merchandise.presentation.modelview.City;
import com.welvazo.nonton.merchandise.presentation.modelview.District;
import com.welvazo.nonton.merchandise.presentation.modelview.Province;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.List;

public class AddAddressPresenter implements AddAddressContract.Presenter {

    private Repository repository;
    private AddAddressContract.View view;

    /**
     * Each field keeps only the latest interactor of its kind, and that is the only one
     * destroyView can unsubscribe.
     */
    private GetAllCities getAllCities;
    private GetAllDistricts getAllDistricts;
    private GetAllProvinces getAllProvinces;
    private PostAddAddress postAddAddress;
    private EditAddress editAddress;

    public AddAddressPresenter(Repository repository, AddAddressContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Asks for the districts of one city, which is identified by the country, province and city
     * ids together.
     */
    @Override
    public void getAllDistricts(int countryId, int provinceId, int cityId) {
        // Each call builds a new interactor and keeps it in the field, where destroyView finds
        // it. The one it replaces is unsubscribed first; the same holds for cities and provinces.
        if (getAllDistricts != null) {
            getAllDistricts.unsubscribe();
        }
        getAllDistricts = new GetAllDistricts(repository);
        getAllDistricts.setCountryId(countryId);
        getAllDistricts.setProvinceId(provinceId);
        getAllDistricts.setCityId(cityId);
        getAllDistricts.execute(new DefaultSubscriber<List<District>>() {
            @Override
            public void onError(Throwable e) {
                handlingError(e);
            }

            @Override
            public void onNext(List<District> districtList) {
                // An empty result goes to showEmptyList instead of showAllDistricts, so the view
                // is never handed an empty district list from here.
                if (!districtList.isEmpty()) {
                    view.showAllDistricts(districtList);
                }else{
                    view.showEmptyList();
                }
            }
        });
    }

    /**
     * Same pattern as the district request, one level up: the cities of one province in one
     * country.
     */
    @Override
    public void getAllCities(int countryId, int provinceId) {
        if (getAllCities != null) {
            getAllCities.unsubscribe();
        }
        getAllCities = new GetAllCities(repository);
        getAllCities.setCountryId(countryId);
        getAllCities.setProvinceId(provinceId);
        getAllCities.execute(new DefaultSubscriber<List<City>>() {
            @Override
            public void onError(Throwable e) {
                handlingError(e);
            }
            @Override
            public void onNext(List<City> cityList) {
                if (!cityList.isEmpty()) {
                    view.showAllCities(cityList);
                }else{
                    view.showEmptyList();
                }
            }
        });
    }

    /**
     * Provinces need only the country id; the result goes to showAllProvince, or to showEmptyList
     * when it is empty.
     */
    @Override
    public void getAllProvince(int countryId) {
        if (getAllProvinces != null) {
            getAllProvinces.unsubscribe();
        }
        getAllProvinces = new GetAllProvinces(repository);
        getAllProvinces.setCountryId(countryId);
        getAllProvinces.execute(new DefaultSubscriber<List<Province>>() {
            @Override
            public void onError(Throwable e) {
                handlingError(e);
            }
            @Override
            public void onNext(List<Province> provinceList) {
                if (!provinceList.isEmpty()) {
                    view.showAllProvince(provinceList);
                }else{
                    view.showEmptyList();
                }
            }
        });
    }

    /**
     * Shared failure path: the stack trace is printed and the Throwable itself is handed to
     * showErrorMessage, so its message is what the view receives.
     */
    private void handlingError(Throwable throwable){
        throwable.printStackTrace();
        view.showErrorMessage(throwable);
    }

    /**
     * A null field means that request was never made in this presenter's life, so it is skipped.
     */
    @Override
    public void destroyView() {
        if (getAllDistricts != null) {
            getAllDistricts.unsubscribe();
        }
        if (getAllCities != null){
            getAllCities.unsubscribe();
        }
        if (getAllProvinces != null){
            getAllProvinces.unsubscribe();
        }
        if (postAddAddress != null){
            postAddAddress.unsubscribe();
        }
        if (editAddress != null){
            editAddress.unsubscribe();
        }
    }

    /**
     * The address and its four region ids go to the interactor through its constructor, not
     * through setters as in the list requests; the outcome is handled by getDefaultSubscriber.
     */
    @Override
    public void postNewAddress(ShipAddress shipAddress, int countryId, int provinceId, int cityId, int districtId) {
        postAddAddress = new PostAddAddress(repository, shipAddress, countryId, provinceId, cityId, districtId);
        postAddAddress.execute(getDefaultSubscriber());
    }

    /**
     * Like postNewAddress, plus the id of the address being changed; both share one result
     * handler, so both end in directPageToAddressList on success.
     */
    @Override
    public void editAddress(String addressId, ShipAddress shipAddress, int countryId, int provinceId, int cityId, int districtId) {
        editAddress = new EditAddress(repository, addressId, shipAddress, countryId, provinceId, cityId, districtId);
        editAddress.execute(getDefaultSubscriber());
    }

    /**
     * Result handler for posting or editing: a non-null ShipAddress sends the view back to the
     * address list, and a null one is reported as a failure with the fixed text "Failed Add
     * Address".
     */
    private DefaultSubscriber getDefaultSubscriber(){
        return new DefaultSubscriber<ShipAddress>() {
            @Override
            public void onError(Throwable e) {
                handlingError(e);
            }

            @Override
            public void onNext(ShipAddress shipAddress) {
                if (shipAddress != null) {
                    view.directPageToAddressList();
                } else {
                    view.showErrorMessage(new Throwable("Failed Add Address"));
                }
            }
        };
    }
}
