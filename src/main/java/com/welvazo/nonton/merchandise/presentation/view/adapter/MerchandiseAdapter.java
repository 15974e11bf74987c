/*
 * Shows merchandise rows in a RecyclerView and reports taps on a row to a registered listener. The
 * row list is changed in place. Each new batch goes into a LinkedHashSet, which drops duplicates
 * and keeps first-seen order, and the list is then rebuilt from that set. The inner ItemViewHolder
 * reads the adapter's stored Context and listener when it binds a row and when the row is tapped.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.presentation.modelview.ImagesMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.bumptech.glide.Glide;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MerchandiseAdapter extends RecyclerView.Adapter {

    private List<Merchandise> merchandiseList;
    private ClickItemMerchandise listener;
    private Context context;
    /**
     * Holds every item added since the last clear, and the visible list is rebuilt from it. As a
     * result, items passed only to the constructor are dropped by the first add call.
     */
    private Set<Merchandise> merchandiseSet;

    public MerchandiseAdapter(List<Merchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
        merchandiseSet = new LinkedHashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for binding and image loading. RecyclerView creates a holder before it binds one,
        // so this field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_product_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(context, merchandiseList.get(position));
    }

    @Override
    public int getItemCount() {
        return merchandiseList.size();
    }

    public void addMerchandise(List<Merchandise> merchandiseList) {
        // Duplicates are judged by Merchandise equals/hashCode. For example, with A and B already
        // present, adding B and C leaves the list as A, B, C.
        merchandiseSet.addAll(merchandiseList);
        this.merchandiseList.clear();
        this.merchandiseList.addAll(merchandiseSet);
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like addMerchandise, so search results merge with earlier rows unless
     * clearListMerchandise runs first.
     */
    public void addMerchandiseSearch(List<Merchandise> merchandiseList) {
        merchandiseSet.addAll(merchandiseList);
        this.merchandiseList.clear();
        this.merchandiseList.addAll(merchandiseSet);
        notifyDataSetChanged();
    }

    public void clearListMerchandise() {
        merchandiseList.clear();
        // Clearing the set as well lets the next batch start fresh instead of merging with the old
        // rows.
        merchandiseSet.clear();
        notifyDataSetChanged();
    }

    public void setListener(ClickItemMerchandise listener) {
        this.listener = listener;
    }

    /**
     * Iterates the live list. Returns null only when the adapter was built with a null list.
     */
    public Iterator<Merchandise> getMerchandiseIterator() {
        return merchandiseList != null ? merchandiseList.iterator() : null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_merchandise)
        ImageView image;
        @BindView(R.id.title_merchandise)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.final_price)
        TextView finalPrice;
        @BindView(R.id.discount)
        TextView discount;
        @BindView(R.id.layout_discount)
        RelativeLayout layoutDiscount;
        private Merchandise merchandise;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(Context context, Merchandise merchandise) {
            this.merchandise = merchandise;
            setImageMerchandise();
            title.setText(merchandise.getName());
            finalPrice.setText(Util.formatPrice(context,merchandise.getNetTotal()));
            // A zero discount hides both the original-price text and the discount badge, and any
            // other value shows both.
            price.setVisibility(merchandise.getDiscount() == 0 ? View.GONE : View.VISIBLE);
            layoutDiscount.setVisibility(merchandise.getDiscount() == 0 ? View.GONE : View.VISIBLE);
            if (merchandise.getDiscount() > 0) {
                // Shows the total before discount, worked out from the net total and the discount
                // subtotal.
                price.setText(UtilView.getNetTotalBeforeDiscount(context,
                        merchandise.getNetTotal(), merchandise.getSubtotalDiscount()));
                // For a discount of 20, the badge reads "20%" above "OFF", all in bold.
                discount.setText(Html.fromHtml("<b>" + String.valueOf(merchandise.getDiscount()) + "%<br>OFF</b>"));
            }
        }

        private void setImageMerchandise() {
            String urlImage = "";
            if (merchandise.getImagesMerchandise() != null &&
                    merchandise.getImagesMerchandise().size() > 0) {
                // Only the first image's standard file name is used. With no images, the empty
                // urlImage is passed on.
                urlImage = "https://cdn.example/shop/assets/products/"
                        + merchandise.getImagesMerchandise().get(0).getImageStandart();
            }
            Glide.with(context)
                    .load(urlImage)
                    .placeholder(R.drawable.placeholder_movie_square)
                    .into(image);
        }

        @OnClick(R.id.layout_item_merchandise)
        public void onClickItem() {
            // Requires setListener to have been called before the first tap.
            listener.onClickItemMerchandise(merchandise);
        }
    }

    public interface ClickItemMerchandise {
        void onClickItemMerchandise(Merchandise merchandise);
    }
}
