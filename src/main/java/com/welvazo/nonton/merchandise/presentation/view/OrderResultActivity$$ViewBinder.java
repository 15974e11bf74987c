/*
 * Wires OrderResultActivity's views and click handlers to its layout, and undoes that wiring on
 * request. bind creates an InnerUnbinder. Its constructor looks up each required view in source,
 * stores it in the activity's package-visible fields, and attaches debouncing listeners. Taps on
 * the done button go to orderFinish and taps on the retry container go to retryClick. The unbinder
 * keeps the activity and the two clickable views so that unbind can null the fields, detach both
 * listeners and then drop the activity reference.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class OrderResultActivity$$ViewBinder<T extends com.welvazo.nonton.merchandise.presentation.view.OrderResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call makes a new unbinder, and the caller must keep it to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.merchandise.presentation.view.OrderResultActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null target means the bindings were already cleared.
     */
    protected T target;

    /**
     * Raw view of the done button, kept so unbind can still remove its listener after the activity
     * field is cleared.
     */
    private View btnDoneView;

    private View retryView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call throws, naming the field, when the layout lacks the id or
      // the view has another type. Binding then stops at that point.
      target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
      target.lnOrderItem = finder.findRequiredViewAsType(source, R.id.ln_order_item, "field 'lnOrderItem'", LinearLayout.class);
      target.tvAddressName = finder.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvSubtotal = finder.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
      target.tvShippingcost = finder.findRequiredViewAsType(source, R.id.tv_shippingcost, "field 'tvShippingcost'", TextView.class);
      target.tvTotalPaidAmount = finder.findRequiredViewAsType(source, R.id.tv_total_paid_amount, "field 'tvTotalPaidAmount'", TextView.class);
      // The done button is both a field and a click target, so it is found once as a plain View,
      // cast for the field and kept in btnDoneView for unbind.
      View view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'orderFinish'");
      target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
      btnDoneView = view;
      // DebouncingOnClickListener ignores a repeated tap that arrives before the previous one has
      // been handled, so a double tap does not run orderFinish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.orderFinish();
        }
      });
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.tvInvoiceId = finder.findRequiredViewAsType(source, R.id.invoice_id, "field 'tvInvoiceId'", TextView.class);
      target.lnDiscount = finder.findRequiredViewAsType(source, R.id.ln_discount, "field 'lnDiscount'", LinearLayout.class);
      target.lnVoucherCode = finder.findRequiredViewAsType(source, R.id.ln_voucher_code, "field 'lnVoucherCode'", LinearLayout.class);
      target.tvVoucherCode = finder.findRequiredViewAsType(source, R.id.tv_voucher_code, "field 'tvVoucherCode'", TextView.class);
      // The retry container has no field; only its listener is attached, and the view is kept for
      // unbind.
      view = finder.findRequiredView(source, R.id.container_retry_click, "method 'retryClick'");
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.retryClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvOrderStatus = null;
      target.lnOrderItem = null;
      target.tvAddressName = null;
      target.tvAddress = null;
      target.tvSubtotal = null;
      target.tvDiscount = null;
      target.tvShippingcost = null;
      target.tvTotalPaidAmount = null;
      target.btnDone = null;
      target.multiStateView = null;
      target.tvInvoiceId = null;
      target.lnDiscount = null;
      target.lnVoucherCode = null;
      target.tvVoucherCode = null;

      // The listeners are detached as well as the fields cleared, because each anonymous listener
      // captured the activity and would otherwise still call into it.
      btnDoneView.setOnClickListener(null);
      btnDoneView = null;
      retryView.setOnClickListener(null);
      retryView = null;

      this.target = null;
    }
  }
}
