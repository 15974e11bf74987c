/*
 * MVP contract for the add and edit address screen. The presenter loads regions level by level and
 * saves an address, and the view receives the region lists, errors, an empty state and a redirect
 * to the address list. getAllCities needs a province id and getAllDistricts a city id, so the
 * lists are fetched from the country down.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.City;
import com.welvazo.nonton.merchandise.presentation.modelview.District;
import com.welvazo.nonton.merchandise.presentation.modelview.Province;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.List;

public interface AddAddressContract {

    interface View {

        void showAllProvince(List<Province> provinces);

        void showAllCities(List<City> cities);

        void showAllDistricts(List<District> districts);

        void directPageToAddressList();

        void showErrorMessage(Throwable throwable);

        void showEmptyList();
    }

    interface Presenter {

        void destroyView();

        void getAllProvince(int countryId);

        void getAllCities(int countryId, int provinceId);

        /**
         * countryId comes first here, as in getAllCities.
         */
        void getAllDistricts(int countryId, int provinceId, int cityId);

        /**
         * The arguments match Repository.postAddAddress one for one, including the country,
         * province, city and district order.
         */
        void postNewAddress(ShipAddress shipAddress, int countryId, int provinceId,
                            int cityId, int districtId);

        /**
         * addressId selects the address to edit. The region ids follow the same order as in
         * postNewAddress.
         */
        void editAddress(String addressId, ShipAddress shipAddress, int countryId, int provinceId,
                         int cityId, int districtId);
    }
}
