/*
 * Binds the six display views of a related-merchandise item row into the holder's fields, and
 * routes taps on the whole item layout to onClickItem. The constructor does every lookup up front.
 * It keeps the clickable layout in its own field because the holder has no field for it. unbind
 * clears the holder's fields, detaches the listener and then refuses a second call.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class RelatedMerchandiseAdapter$ItemViewHolder$$ViewBinder<T extends RelatedMerchandiseAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RelatedMerchandiseAdapter.ItemViewHolder> implements Unbinder {
    private View layoutItemMerchandise;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.image = finder.findRequiredViewAsType(source, R.id.image_merchandise, "field 'image'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title_merchandise, "field 'title'", TextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.finalPrice = finder.findRequiredViewAsType(source, R.id.final_price, "field 'finalPrice'", TextView.class);
      target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
      target.layoutDiscount = finder.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", RelativeLayout.class);
      // The item layout has no holder field; it is looked up only to attach the click listener,
      // and is remembered here so unbind can detach it.
      view = finder.findRequiredView(source, R.id.layout_item_merchandise, "method 'onClickItem'");
      layoutItemMerchandise = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickItem();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end of unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.image = null;
      target.title = null;
      target.price = null;
      target.finalPrice = null;
      target.discount = null;
      target.layoutDiscount = null;

      layoutItemMerchandise.setOnClickListener(null);
      layoutItemMerchandise = null;

      this.target = null;
    }
  }
}
