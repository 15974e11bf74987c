/*
 * Connects the eleven TextViews of TransactionDetailAdapter's footer row to the views of its
 * layout, and later clears them. bind creates an InnerUnbinder whose constructor looks up each
 * required view by id in the source and stores it in the holder's matching field. unbind nulls
 * every field and then its own target, so the binding can be undone only once.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * The generic bound lets this binder serve FooterViewHolder or any subclass of it. bind does no
 * work itself; the returned InnerUnbinder is the only handle for undoing the binding.
 */
public class TransactionDetailAdapter$FooterViewHolder$$ViewBinder<T extends TransactionDetailAdapter.FooterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind, so unbind knows which holder's fields to clear.
   */
  protected static class InnerUnbinder<T extends TransactionDetailAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    /**
     * Lookups run in field order. The first id that is missing from the source, or is not a
     * TextView, throws and leaves the fields before it already set. The quoted field name is used
     * only in that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.shippingAddressName = finder.findRequiredViewAsType(source, R.id.shipping_address_name, "field 'shippingAddressName'", TextView.class);
      target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
      target.subtotal = finder.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
      target.shippingCost = finder.findRequiredViewAsType(source, R.id.shipping_cost, "field 'shippingCost'", TextView.class);
      target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
      target.total = finder.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
      target.paymentMethod = finder.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", TextView.class);
      target.merchantName = finder.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchantName'", TextView.class);
      target.receiver = finder.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
      target.receiverPhone = finder.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", TextView.class);
      target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, because the last step below clears it, so a second
      // call fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shippingAddressName = null;
      target.address = null;
      target.subtotal = null;
      target.shippingCost = null;
      target.status = null;
      target.total = null;
      target.paymentMethod = null;
      target.merchantName = null;
      target.receiver = null;
      target.receiverPhone = null;
      target.discount = null;

      // Dropping the reference releases the holder and marks this unbinder as used.
      this.target = null;
    }
  }
}
