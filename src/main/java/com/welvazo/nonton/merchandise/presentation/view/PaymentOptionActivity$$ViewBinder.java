/*
 * Binds PaymentOptionActivity's views to its layout, forwards clicks, and releases both on unbind.
 * The InnerUnbinder constructor fills the activity's amount, warning, button and toolbar fields
 * from source. It attaches debouncing listeners that call payOrder for the pay button and topup
 * for the top-up button. It keeps the activity and both button views, so unbind can clear the
 * fields, detach the two listeners and mark itself cleared by nulling the target.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class PaymentOptionActivity$$ViewBinder<T extends com.welvazo.nonton.merchandise.presentation.view.PaymentOptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.merchandise.presentation.view.PaymentOptionActivity> implements Unbinder {
    protected T target;

    private View payNowView;

    private View topupView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTotalPaidAmount = finder.findRequiredViewAsType(source, R.id.tv_total_paid_amount, "field 'tvTotalPaidAmount'", TextView.class);
      target.tvIsInsufficientBalance = finder.findRequiredViewAsType(source, R.id.tv_is_insufficient_balance, "field 'tvIsInsufficientBalance'", TextView.class);
      // Each button is found as a plain view first, so one instance serves as the field, the
      // listener host and the reference unbind needs.
      View view = finder.findRequiredView(source, R.id.btn_pay_now, "field 'btnPayNow' and method 'payOrder'");
      target.btnPayNow = finder.castView(view, R.id.btn_pay_now, "field 'btnPayNow'");
      payNowView = view;
      // The debouncing listener ignores a tap that arrives before the previous one was handled, so
      // a quick double tap calls payOrder once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.payOrder();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_topup, "field 'btnTopup' and method 'topup'");
      target.btnTopup = finder.castView(view, R.id.btn_topup, "field 'btnTopup'");
      topupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.topup();
        }
      });
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTotalPaidAmount = null;
      target.tvIsInsufficientBalance = null;
      target.btnPayNow = null;
      target.btnTopup = null;
      target.toolbar = null;
      target.toolbarTitle = null;

      // The listeners must be detached because each captured the activity and would still call
      // payOrder or topup after the fields are gone.
      payNowView.setOnClickListener(null);
      payNowView = null;
      topupView.setOnClickListener(null);
      topupView = null;

      this.target = null;
    }
  }
}
