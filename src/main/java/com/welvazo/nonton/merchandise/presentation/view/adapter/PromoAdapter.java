/*
 * Shows promos in a RecyclerView, each row with an image, a title and a start–end date range, and
 * passes the tapped promo to a listener. The list and the listener are plain fields set through
 * setters and read through getters during binding and on taps. So setListPromo must run before the
 * RecyclerView counts items, and a listener must be set before any row is tapped. setListPromo
 * does not notify the RecyclerView.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.welvazo.nonton.merchandise.presentation.view.listener.CustomOnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

    private Context context;
    private List<Promo> listPromo;
    private OnPromoItemClickListener onPromoItemClickListener;

    public PromoAdapter(Context context) {
        this.context = context;
    }

    public OnPromoItemClickListener getOnPromoItemClickListener() {
        return onPromoItemClickListener;
    }

    public void setOnPromoItemClickListener(OnPromoItemClickListener onPromoItemClickListener) {
        this.onPromoItemClickListener = onPromoItemClickListener;
    }

    public List<Promo> getListPromo() {
        return listPromo;
    }

    public void setListPromo(List<Promo> listPromo) {
        this.listPromo = listPromo;
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo, parent, false);
        return new PromoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PromoViewHolder holder,final int position) {
        //check image
        holder.imgPromo.setImageResource(R.drawable.placeholder_movie_square);
        if (getListPromo().get(position).getPromoImages()!=null && getListPromo().get(position).getPromoImages().size() > 0) {
            // Only the first image name is used.
            setImagePromo(getListPromo().get(position).getPromoImages().get(0), holder);
        }
        holder.tvPromoName.setText(getListPromo().get(position).getTitle());
        // The text reads the start, a spaced dash, then the end, each formatted by UtilView.
        holder.tvPromoDuration.setText(UtilView.setReadableDateTime(getListPromo().get(position).getStartDate())
                +" - "
                +UtilView.setReadableDateTime(getListPromo().get(position).getEndDate()));
        // A new listener is attached on every bind, replacing the one a recycled row held. The
        // callback looks up the promo by the position it receives.
        holder.lnPromo.setOnClickListener(new CustomOnItemClickListener(position, new CustomOnItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemCallback(View view, int position) {
                getOnPromoItemClickListener().onPromoClicked(getListPromo().get(position));

            }
        }));
    }

    private void setImagePromo(String imagePromo, PromoViewHolder holder) {
        String urlImage = "";
        // A null or empty name leaves urlImage empty.
        if(!TextUtils.isEmpty(imagePromo)){
            urlImage = "https://cdn.example/shop/assets/promo/" + imagePromo;
        }
        // Uses the Context given to the constructor, not the parent's.
        Glide.with(context)
                .load(urlImage)
                .placeholder(R.drawable.placeholder_movie_square)
                .into(holder.imgPromo);
    }

    @Override
    public int getItemCount() {
        return getListPromo().size();
    }

    /**
     * Being static, it holds no reference to the adapter, which fills its views in
     * onBindViewHolder.
     */
    public static class PromoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_promo_name)
        TextView tvPromoName;
        @BindView(R.id.tv_promo_duration)
        TextView tvPromoDuration;
        @BindView(R.id.img_item_promo)
        ImageView imgPromo;
        @BindView(R.id.ln_promo)
        LinearLayout lnPromo;
        public PromoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPromoItemClickListener {
        void onPromoClicked(Promo promo);
    }
}
