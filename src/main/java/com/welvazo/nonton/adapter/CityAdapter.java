package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.CityList;
import com.welvazo.nonton.widget.Cache;

import java.util.List;

/**
 * The drawer's city picker: one row per city, the Cache's current city marked. A tap reports the
 * City; the caller changes the current city and notifies this adapter so the mark moves.
 */
public class CityAdapter extends BaseAdapter {

    List<City> cityList;

    Context context;

    public CityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_city, container, false);
        return new CityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bindContent(cityList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // setData must run before the list is shown, since cityList starts null.
        return cityList.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.city_container)
        RelativeLayout cityContainer;
        @BindView(R.id.txt_city)
        TextView txtCity;
        @BindView(R.id.img_city_selected)
        ImageView imgSelected;
        City city;

        public CityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            cityContainer.setOnClickListener(this);
        }

        public void bindContent(City city) {
            this.city = city;
            txtCity.setText(city.getName());
            City currentCity = Cache.getInstance().getCurrentCity();
            if (currentCity != null && city.getId().equalsIgnoreCase(currentCity.getId())) {
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                imgSelected.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(city);
            }
        }
    }

    /**
     * Shows the list held by cityList (the same list object, not a copy). The caller sets or
     * notifies the RecyclerView.
     */
    public void setData(CityList cityList) {
        this.cityList = cityList.getCityList();
    }
}
