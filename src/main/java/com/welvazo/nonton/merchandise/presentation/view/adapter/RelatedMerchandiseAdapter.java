/*
 * Shows related merchandise rows with an optional trailing "more" footer. needMoreShown drives
 * both getItemCount and getItemViewType, so the footer exists only at the position equal to the
 * list size. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only item
 * rows from the shared list. Taps on a row or on the footer go to the ClickItemMerchandise
 * listener, which must be set through setListener before any tap. The context captured when
 * holders are created is reused for price formatting and image loading.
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
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.welvazo.nonton.widget.AspectRatioImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class RelatedMerchandiseAdapter extends RecyclerView.Adapter {
    private List<Merchandise> merchandiseList;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; bindView and the image load rely on it.
     */
    private Context context;
    private boolean needMoreShown = false;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    private ClickItemMerchandise listener;

    public RelatedMerchandiseAdapter(List<Merchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public boolean isNeedMoreShown() {
        return needMoreShown;
    }

    /**
     * Setting this does not notify the RecyclerView; the new count and footer take effect on the
     * next notify, such as the one in addMerchandise.
     */
    public void setNeedMoreShown(boolean needMoreShown) {
        this.needMoreShown = needMoreShown;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        context = parent.getContext();
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchandise_list, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_related_merchandise, parent, false);
            holder = new FooterviewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so they need no binding.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemViewHolder) holder).bindView(context, merchandiseList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        int data = 0;
        // Example: with 4 items and the footer on, the count is 5 and position 4 is the footer.
        if (isNeedMoreShown()) {
            data = merchandiseList.size() + 1;
        } else {
            data = merchandiseList.size();
        }
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewtype = TYPE_ITEM;
        // The footer check runs only while the footer is on; otherwise every position within the
        // count is an item.
        if (isNeedMoreShown()) {
            if (isPositionFooter(position)) {
                itemViewtype = TYPE_FOOTER;
            } else {
                itemViewtype = TYPE_ITEM;
            }
        }
        return itemViewtype;
    }

    // The footer sits right after the last merchandise item.
    private boolean isPositionFooter(int pos) {
        if (pos == merchandiseList.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the contents of the list given to the constructor in place, so the caller's list
     * object changes too, then redraws every row.
     */
    public void addMerchandise(List<Merchandise> merchandiseList) {
        this.merchandiseList.clear();
        this.merchandiseList.addAll(merchandiseList);
        notifyDataSetChanged();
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
            finalPrice.setText(Util.formatPrice(context, merchandise.getNetTotal()));
            // The original price and the discount badge show only when the discount is nonzero;
            // their text is filled below only for a positive discount.
            price.setVisibility(merchandise.getDiscount() == 0 ? View.GONE : View.VISIBLE);
            layoutDiscount.setVisibility(merchandise.getDiscount() != 0 ? View.VISIBLE : View.GONE);
            if (merchandise.getDiscount() > 0) {
                price.setText(UtilView.getNetTotalBeforeDiscount(context, merchandise.getNetTotal(),
                        merchandise.getSubtotalDiscount()));
                // For a discount of 20, the badge reads "20%" and then "OFF" on the next line,
                // both bold.
                discount.setText(Html.fromHtml("<b>" + String.valueOf(merchandise.getDiscount()) + "%" +
                        "<br>" + "OFF" + "</b>"));
            }
        }

        private void setImageMerchandise() {
            String urlImage = "";
            // Uses only the first image. With a null or empty image list the URL stays empty, and
            // Glide is given an empty string with the placeholder set for the load.
            if (merchandise.getImagesMerchandise() != null && merchandise.getImagesMerchandise().size() > 0) {
                urlImage = "https://assets.example/merch-store/assets/products/"
                        + merchandise.getImagesMerchandise().get(0).getImageStandart();
            }
            Glide.with(context)
                    .load(urlImage)
                    .placeholder(R.drawable.placeholder_movie_square)
                    .into(image);
        }

        @OnClick(R.id.layout_item_merchandise)
        public void onClickItem() {
            // Passes the merchandise stored by the last bindView, so the tap reports the item this
            // recycled holder currently shows.
            listener.onClickItemMerchandise(merchandise);
        }
    }

    public class FooterviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_more)
        AspectRatioImageView footerMore;

        public FooterviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.footer_more)
        public void clickMoreItem() {
            listener.onClickMore();
        }
    }

    public void setListener(ClickItemMerchandise listener) {
        this.listener = listener;
    }

    public interface ClickItemMerchandise {
        void onClickItemMerchandise(Merchandise merchandise);

        void onClickMore();
    }


}
