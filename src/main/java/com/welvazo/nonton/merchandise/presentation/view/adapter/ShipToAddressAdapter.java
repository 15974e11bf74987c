package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import java.util.List;

/**
 * Lists shipping addresses. A tap marks one row as selected and reports it. The selection is
 * kept as the address, and each bind shows a row checked only when it holds that address.
 */
public class ShipToAddressAdapter extends RecyclerView.Adapter {
    private List<ShipAddress> shipAddressList;
    private OnSelectedShipAddress listener;
    /**
     * These are the selected address and the views of the row showing it. All stay null until the
     * first tap.
     */
    private ShipAddress shipAddressLatest = null;
    private RadioButton radioButtonLatest = null;
    private RelativeLayout layoutCheckLatest = null;

    public ShipToAddressAdapter(List<ShipAddress> shipAddressList) {
        this.shipAddressList = shipAddressList;
    }

    public void setListener(OnSelectedShipAddress listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ship_address, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(shipAddressList.get(position));
    }

    @Override
    public int getItemCount() {
        return shipAddressList.size();
    }

    /**
     * Drops the selection and empties the current list before switching the adapter to the given
     * list, which is then held by reference.
     */
    public void addAddressList(List<ShipAddress> shipAddressList) {
        shipAddressLatest = null;
        this.shipAddressList.clear();
        this.shipAddressList = shipAddressList;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipping_address_name)
        TextView shippingAddressName;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.check)
        RadioButton check;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;
        @BindView(R.id.layout_check)
        RelativeLayout layoutCheck;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(final ShipAddress shipAddress) {
            shippingAddressName.setText(shipAddress.getName());
            String zipCode = "";
            // The zip code is appended only when it is positive. For example, 12345 adds ",
            // 12345", and zero adds neither the comma nor a number.
            if (shipAddress.getZipCode() > 0) {
                zipCode = ", " + String.valueOf(shipAddress.getZipCode());
            }

            address.setText(shipAddress.getAddress() + ", " + shipAddress.getDistrictName() + ", "
                    + shipAddress.getCityName() + ", " + shipAddress.getProvinceName() + zipCode);

            // A recycled row may have shown the selection for another address.
            boolean selected = shipAddress.equals(shipAddressLatest);
            layoutCheck.setBackgroundResource(selected ? R.drawable.sort_item_checked_bg : R.drawable.sort_item_unchecked_bg);
            check.setBackgroundResource(selected ? R.drawable.ic_done_black : R.drawable.ic_done_white);
            if (selected) {
                radioButtonLatest = check;
                layoutCheckLatest = layoutCheck;
            }

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset the previously selected item before marking this one
                    if (radioButtonLatest != null && layoutCheckLatest != null) {
                        radioButtonLatest.setBackgroundResource(R.drawable.ic_done_white);
                        layoutCheckLatest.setBackgroundResource(R.drawable.sort_item_unchecked_bg);
                    }

                    // Remembered so the next tap on any row can reset this one.
                    shipAddressLatest = shipAddress;
                    radioButtonLatest = check;
                    layoutCheckLatest = layoutCheck;
                    layoutCheck.setBackgroundResource(R.drawable.sort_item_checked_bg);
                    check.setBackgroundResource(R.drawable.ic_done_black);
                    // setListener must have been called, because the listener is not null-checked.
                    listener.selectedShipAddress(shipAddress);
                }
            });
        }
    }

    public interface OnSelectedShipAddress {
        void selectedShipAddress(ShipAddress shipAddress);
    }
}
