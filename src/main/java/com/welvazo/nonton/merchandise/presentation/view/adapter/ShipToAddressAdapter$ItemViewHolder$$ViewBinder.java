/*
 * Binds the five views of a shipping-address row into the holder's fields: the name and address
 * text, the check radio button, and the item and check layouts. It attaches no listener, because
 * the holder sets up the row tap itself on each bind. unbind nulls the same fields and then the
 * target, so a second call throws.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class ShipToAddressAdapter$ItemViewHolder$$ViewBinder<T extends ShipToAddressAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShipToAddressAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so the bound view must contain all five ids or the constructor
     * throws.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.shippingAddressName = finder.findRequiredViewAsType(source, R.id.shipping_address_name, "field 'shippingAddressName'", TextView.class);
      target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
      target.check = finder.findRequiredViewAsType(source, R.id.check, "field 'check'", RadioButton.class);
      target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
      target.layoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shippingAddressName = null;
      target.address = null;
      target.check = null;
      target.layoutItem = null;
      target.layoutCheck = null;

      this.target = null;
    }
  }
}
