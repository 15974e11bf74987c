/*
 * Shows a cart as one row per item followed by a single footer row with the checkout button.
 * Positions 0 to size minus 1 are items and position size is the footer. getItemCount,
 * getItemViewType and onBindViewHolder all rely on this rule. Edit, delete and checkout taps go to
 * a listener that must be set before the first tap. The adapter works on the caller's list
 * directly, and both update methods rebuild it through a LinkedHashSet so that equal entries
 * collapse while order is kept.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.ImagesMerchandise;
import com.bumptech.glide.Glide;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CartAdapter extends RecyclerView.Adapter {

    /**
     * View types come from getItemViewType and are checked in onCreateViewHolder. Any value other
     * than TYPE_ITEM gets a footer.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    private List<CartMerchandise> cartMerchandiseList;
    private OnClickListenerAdapter listener;
    private Set<CartMerchandise> cartMerchandiseSet;
    private Set<CartMerchandise> cartMerchandiseRefreshSet;

    public void setListener(OnClickListenerAdapter listener) {
        this.listener = listener;
    }

    public interface OnClickListenerAdapter{
        void directPageToEdit(CartMerchandise cartMerchandise);
        void deleteItem(CartMerchandise cartMerchandise);
        void checkoutCart(List<CartMerchandise> cartMerchandiseList);
    }

    public CartAdapter(List<CartMerchandise> cartMerchandiseList) {
        this.cartMerchandiseList = cartMerchandiseList;
        cartMerchandiseSet = new LinkedHashSet<>();
        cartMerchandiseRefreshSet = new LinkedHashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchandise_cart, parent, false);
            // The parent's context goes to the holder, which uses it for price formatting and
            // image loading.
            holder = new ItemviewHolder(view,parent.getContext());
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_merchandise_cart, parent, false);
            holder = new FooterviewHolder(view,parent.getContext());            
        }
        
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, so only item rows read from the list and the footer
        // position never indexes past its end.
        if(getItemViewType(position) == TYPE_ITEM){
            ((ItemviewHolder)holder).bindViewItem(cartMerchandiseList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. Three items give 4 positions, and an empty cart still
        // shows the footer alone at position 0.
        return cartMerchandiseList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * True only for the slot just past the last item, for example position 3 when the list holds 3
     * items.
     */
    private boolean isPositionFooter(int pos){
        return pos == cartMerchandiseList.size();
    }

    public class ItemviewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_item)
        TextView titleItem;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.total_item)
        TextView totalItem;
        @BindView(R.id.image_cart)
        ImageView imageCart;

        private Context context;
        private CartMerchandise cartMerchandise;

        public ItemviewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        public void bindViewItem(CartMerchandise cartMerchandise){
            this.cartMerchandise = cartMerchandise;
            // Without a merchandise object only the quantity is set, and the image, title and
            // price views keep what this holder showed before.
            if(cartMerchandise.getMerchandise() != null){
                setImageCartMerchandise(cartMerchandise.getMerchandise().getImagesMerchandise());
                titleItem.setText(cartMerchandise.getMerchandise().getName());
                price.setText(Util.formatPrice(context, cartMerchandise.getMerchandise().getNetTotal()));
            }
            // The count and the suffix are joined before valueOf, so 2 shows as "2 pcs".
            totalItem.setText(String.valueOf(cartMerchandise.getTotalItem()+" pcs"));
        }

        private void setImageCartMerchandise(List<ImagesMerchandise> imageCartMerchandises) {

            String imageUrl = "";
            // Only the first image is used. With a null or empty list, the load gets an empty
            // string instead.
            if (imageCartMerchandises != null && imageCartMerchandises.size() > 0) {
                imageUrl = "https://cdn.example/assets/products/" + imageCartMerchandises.get(0).getImageStandart();
            }

            // The placeholder drawable fills imageCart until the load completes.
            Glide.with(context).load(imageUrl).placeholder(R.drawable.placeholder_movie_square).into(imageCart);
        }

        @OnClick(R.id.edit_cart)
        public void editCart(){
            listener.directPageToEdit(cartMerchandise);
        }

        @OnClick(R.id.delete_cart)
        public void deleteCart(){
            listener.deleteItem(cartMerchandise);
        }
    }

    public class FooterviewHolder extends RecyclerView.ViewHolder{

        private Context context;

        public FooterviewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        @OnClick(R.id.checkout_button)
        public void clickCheckout(){
            // Passes the adapter's live list, so any change the receiver makes to it also changes
            // what this adapter shows.
            listener.checkoutCart(cartMerchandiseList);
        }
    }
    
    /**
     * Merges new cart items in front of the old ones. For example, list [A, B] and input [B, C]
     * give [B, C, A]. Because the new items enter the set first, an incoming item that equals an
     * old one replaces it and carries the new data.
     */
    public void addCart(List<CartMerchandise> cartMerchandises){
        cartMerchandiseSet.addAll(cartMerchandises);
        cartMerchandiseList.removeAll(cartMerchandises);
        cartMerchandiseSet.addAll(cartMerchandiseList);
        cartMerchandiseList.clear();
        cartMerchandiseList.addAll(cartMerchandiseSet);
        cartMerchandiseSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with the cart as reloaded after a delete.
     */
    public void addCartFromDelete(List<CartMerchandise> cartMerchandises){
        // Keeps no old entries, so items absent from the reload disappear. Equal entries within
        // the reload keep their first position.
        cartMerchandiseRefreshSet.clear();
        cartMerchandiseRefreshSet.addAll(cartMerchandises);
        cartMerchandiseList.clear();
        cartMerchandiseList.addAll(cartMerchandiseRefreshSet);
        notifyDataSetChanged();
    }


}
