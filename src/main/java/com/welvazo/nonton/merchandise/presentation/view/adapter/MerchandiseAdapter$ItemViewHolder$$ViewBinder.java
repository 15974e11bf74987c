/*
 * Wires the views of a merchandise list row into the fields of an ItemViewHolder and sends taps on
 * the row layout to its onClickItem method. All binding happens once, in the InnerUnbinder
 * constructor. unbind reverses it by clearing every field and the click listener, and it may be
 * called only once.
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

public class MerchandiseAdapter$ItemViewHolder$$ViewBinder<T extends MerchandiseAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MerchandiseAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View layoutItemMerchandise;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;


      // Each lookup throws if the ID is absent from source, and the quoted text names the field in
      // that error.
      target.image = finder.findRequiredViewAsType(source, R.id.image_merchandise, "field 'image'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title_merchandise, "field 'title'", TextView.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.finalPrice = finder.findRequiredViewAsType(source, R.id.final_price, "field 'finalPrice'", TextView.class);
      target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
      target.layoutDiscount = finder.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", RelativeLayout.class);
      View view = finder.findRequiredView(source, R.id.layout_item_merchandise, "method 'onClickItem'");
      layoutItemMerchandise = view;
        // ButterKnife's debouncing listener ignores further taps until the main thread has run
        // again after the first one, so a quick double tap calls onClickItem once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(
                  View view) {

                target.onClickItem();
              }
            });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and fails here.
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
