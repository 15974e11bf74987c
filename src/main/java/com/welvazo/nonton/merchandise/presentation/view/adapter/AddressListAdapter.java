/*
 * Shows shipping addresses as rows and passes edit and delete taps to a listener that the screen
 * sets. An edit tap passes the tapped address and a delete tap passes its id. The adapter keeps
 * and changes the list passed to its constructor, not a copy. Both update methods rebuild that
 * list through a LinkedHashSet, so equal entries drop out and order is kept. setListener must be
 * called before any row is tapped, because the row handlers call the listener directly.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list object, so changes made here are visible to the caller.
     */
    private List<ShipAddress> shipAddressList;
    /**
     * Scratch sets used only during updates. They drop entries that are equal by equals and
     * hashCode and keep insertion order.
     */
    private Set<ShipAddress> shipAddressSet;
    private Set<ShipAddress> shipAddressRefreshSet;
    private OnClickItemAddress listener;

    public interface OnClickItemAddress{
         void editAddress(ShipAddress shipAddress);
         void deleteAddress(String id);
    }

    public void setListener(OnClickItemAddress listener) {
        this.listener = listener;
    }

    public AddressListAdapter(List<ShipAddress> shipAddressList) {
        this.shipAddressList = shipAddressList;
        shipAddressSet = new LinkedHashSet<>();
        shipAddressRefreshSet = new LinkedHashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_address, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ItemViewHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindView(shipAddressList.get(position));
    }

    /**
     * Merges new addresses into the list with the new ones first. Trace: list [A, B, C] and input
     * [B, D] give the set {B, D}, then list [A, C] after removeAll, then set {B, D, A, C}, and
     * finally list [B, D, A, C]. An empty input leaves the existing order but still removes
     * duplicates.
     */
    public void addAddressList(List<ShipAddress> shipAddresses){
        shipAddressSet.addAll(shipAddresses);
        shipAddressList.removeAll(shipAddresses);
        shipAddressSet.addAll(shipAddressList);
        shipAddressList.clear();
        shipAddressList.addAll(shipAddressSet);
        // Clearing the set lets the next merge start empty. Without it, entries from an earlier
        // merge would be added back.
        shipAddressSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with the addresses as reloaded after a delete.
     */
    public void addAddressListFromDeleteItem(List<ShipAddress> shipAddresses){
        // Unlike addAddressList, this keeps no old entries, so an address missing from the reload
        // disappears. Duplicates within the reload keep their first position.
        shipAddressRefreshSet.clear();
        shipAddressRefreshSet.addAll(shipAddresses);
        shipAddressList.clear();
        shipAddressList.addAll(shipAddressRefreshSet);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shipAddressList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name_address)
        TextView nameAddress;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.receiver)
        TextView receiver;
        @BindView(R.id.receiver_phone)
        TextView receiverPhone;
        private ShipAddress shipAddress;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Joins street, district, city and province with commas and adds the zip code only when it
         * is positive. For example, zip 40115 ends the line with ", 40115", while 0 ends it at the
         * province. A null part prints as "null" through string concatenation.
         */
        private void bindView(ShipAddress shipAddress){
            this.shipAddress = shipAddress;
            nameAddress.setText(shipAddress.getName());
            String zipCode = "";
            if(shipAddress.getZipCode() > 0){
                zipCode = ", "+String.valueOf(shipAddress.getZipCode());
            }
            address.setText(shipAddress.getAddress()+", "+shipAddress.getDistrictName()+", "+shipAddress.getCityName()+", "+shipAddress.getProvinceName()+zipCode);
            receiver.setText(shipAddress.getRecipientName());
            receiverPhone.setText(shipAddress.getRecipientPhone());
        }

        @OnClick(R.id.edit_address)
        public void editAddress(){
            // shipAddress is the one bound most recently, so a recycled holder reports the row it
            // currently shows.
            listener.editAddress(shipAddress);
        }

        @OnClick(R.id.delete_address)
        public void deleteAddress(){
            listener.deleteAddress(shipAddress.getId());
        }

    }
}
