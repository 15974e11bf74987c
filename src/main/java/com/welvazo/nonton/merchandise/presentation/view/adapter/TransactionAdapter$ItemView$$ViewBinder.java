/*
 * Wires a TransactionAdapter.ItemView row to its layout. It finds eight text views and four
 * buttons, and sets click handlers that forward taps to the holder's trackOrder, confirmShipping,
 * cancelOrder, payOrder and clickItem methods. bind creates an InnerUnbinder whose constructor
 * does every lookup and listener setup, and unbind later reverses both.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class TransactionAdapter$ItemView$$ViewBinder<T extends TransactionAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionAdapter.ItemView> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept in these fields so unbind can remove their listeners after it has
     * cleared the target's own fields.
     */
    private View trackOrderView;

    private View confirmShippingView;

    private View cancelOrderView;

    private View payOrderView;

    private View itemTransactionView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of the wrong type makes the lookup fail. The quoted text names the
      // field in that error.
      target.orderId = finder.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
      target.notifTransaction = finder.findRequiredViewAsType(source, R.id.notif_transaction, "field 'notifTransaction'", TextView.class);
      target.total = finder.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
      target.paymentMethod = finder.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", TextView.class);
      target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
      target.shipping = finder.findRequiredViewAsType(source, R.id.shipping, "field 'shipping'", TextView.class);
      target.orderDate = finder.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
      // Each button is found once, cast to its field's type, and then reused to attach the click
      // handler. The message names both the field and the method, so a missing id reports both.
      View view = finder.findRequiredView(source, R.id.button_track_order, "field 'trackOrderButton' and method 'trackOrder'");
      target.trackOrderButton = finder.castView(view, R.id.button_track_order, "field 'trackOrderButton'");
      trackOrderView = view;
      // ButterKnife's debouncing listener shares one enabled state across all such listeners. A
      // click that lands before the reset posted to the main thread is dropped, even if it is on
      // another button.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.trackOrder();
        }
      });
      view = finder.findRequiredView(source, R.id.button_confirm_shipping, "field 'confirmShippingButton' and method 'confirmShipping'");
      target.confirmShippingButton = finder.castView(view, R.id.button_confirm_shipping, "field 'confirmShippingButton'");
      confirmShippingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.confirmShipping();
        }
      });
      target.merchant = finder.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
      view = finder.findRequiredView(source, R.id.button_cancel_order, "field 'cancelOrderButton' and method 'cancelOrder'");
      target.cancelOrderButton = finder.castView(view, R.id.button_cancel_order, "field 'cancelOrderButton'");
      cancelOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancelOrder();
        }
      });
      view = finder.findRequiredView(source, R.id.button_pay_order, "field 'payOrderButton' and method 'payOrder'");
      target.payOrderButton = finder.castView(view, R.id.button_pay_order, "field 'payOrderButton'");
      payOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.payOrder();
        }
      });
      // The whole row has a click handler but no holder field, so only the listener and the kept
      // view are set.
      view = finder.findRequiredView(source, R.id.item_transaction, "method 'clickItem'");
      itemTransactionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderId = null;
      target.notifTransaction = null;
      target.total = null;
      target.paymentMethod = null;
      target.status = null;
      target.shipping = null;
      target.orderDate = null;
      target.trackOrderButton = null;
      target.confirmShippingButton = null;
      target.merchant = null;
      target.cancelOrderButton = null;
      target.payOrderButton = null;

      // Removing each listener means the views no longer reach the holder through these handlers.
      // Each kept view reference is then cleared as well.
      trackOrderView.setOnClickListener(null);
      trackOrderView = null;
      confirmShippingView.setOnClickListener(null);
      confirmShippingView = null;
      cancelOrderView.setOnClickListener(null);
      cancelOrderView = null;
      payOrderView.setOnClickListener(null);
      payOrderView = null;
      itemTransactionView.setOnClickListener(null);
      itemTransactionView = null;

      this.target = null;
    }
  }
}
