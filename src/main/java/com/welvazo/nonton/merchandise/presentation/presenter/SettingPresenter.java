/*
 * Handles three address tasks, all reporting to the view: a paged address list, an unpaged
 * pickup-address list looked up by recipient name, and deletion by id. Only the paged list uses
 * limit and offset. It does so through the subscriber from getDefaultAddressSubsriber, whose
 * onNext moves offset forward or back to 0 for the next getAddressList call. Each operation keeps
 * its latest interactor in a field so destroyView can unsubscribe it.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.DeleteAddress;
import com.welvazo.nonton.merchandise.domain.GetAllAddress;
import com.welvazo.nonton.merchandise.domain.GetAllPickupAddress;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.SettingContract;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter implements SettingContract.Presenter {

    private Repository repository;
    private SettingContract.View view;
    private GetAllAddress getAllAddress;
    private GetAllPickupAddress getAllPickupAddress;
    private DeleteAddress deleteAddress;
    private int limit = 10;
    private int offset = 0;

    public SettingPresenter(Repository repository, SettingContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getAddressList() {
        // offset is read here when the interactor is built, and a new subscriber is made on each
        // call.
        getAllAddress = new GetAllAddress(repository, limit, offset);
        getAllAddress.execute(getDefaultAddressSubsriber());
    }

    @Override
    public void getPickAddress(String recipientName) {
        getAllPickupAddress = new GetAllPickupAddress(repository, recipientName);
        getAllPickupAddress.execute(new DefaultSubscriber<List<ShipAddress>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<ShipAddress> shipAddresses) {
                // Shown with false since this list is not paged; an empty result is reported as an
                // error rather than through showEmptyList.
                if (!shipAddresses.isEmpty())
                    view.showAllAddress(shipAddresses,false);
                else
                    view.showErrorMessage(new Throwable("list empty"));
            }
        });
    }

    /**
     * All subscribers it creates read and write the same offset field.
     */
    private DefaultSubscriber<List<ShipAddress>> getDefaultAddressSubsriber() {
        return new DefaultSubscriber<List<ShipAddress>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<ShipAddress> shipAddresses) {
                if (!shipAddresses.isEmpty()) {
                    // Example with 14 addresses: offset 0 returns 10, advances to 10 and passes
                    // true; offset 10 returns 4, resets to 0 and passes false.
                    if (shipAddresses.size() == limit) {
                        offset = offset + limit;
                        view.showAllAddress(shipAddresses, true);
                    } else {
                        offset = 0;
                        view.showAllAddress(shipAddresses, false);
                    }
                }
                else {
                    if (shipAddresses != null && shipAddresses.isEmpty()) {
                        // With exactly 10 addresses the call at offset 10 is empty; offset > 0
                        // gives an empty list with false instead of the empty-list message.
                        if (offset > 0) {
                            offset = 0;
                            view.showAllAddress(new ArrayList<ShipAddress>(), false);
                        } else {
                            view.showEmptyList("Empty list");
                        }
                    }
                }
            }
        };
    }

    @Override
    public void deleteAddress(String addressId) {
        deleteAddress = new DeleteAddress(repository, addressId);
        deleteAddress.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(Boolean isSuccess) {
                // Called for either Boolean value; the view is not told which address went.
                view.deleteSuccess();
            }
        });
    }

    @Override
    public void destroyView() {
        if (getAllAddress != null)
            getAllAddress.unsubscribe();
        if (getAllPickupAddress != null)
            getAllPickupAddress.unsubscribe();
        if (deleteAddress != null)
            deleteAddress.unsubscribe();
    }
}
