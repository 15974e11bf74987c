/*
 * Looks up six views of ConfirmationBookingActivity by id and stores each in the activity's field
 * for that view. Each lookup is required, so a missing id or a view of another type makes the
 * binding throw with the field's name in the message. unbind nulls all six fields and the target,
 * and calling it twice throws IllegalStateException.
 */
package com.welvazo.nonton;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ConfirmationBookingActivity$$ViewBinder<T extends ConfirmationBookingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ConfirmationBookingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookups run in the constructor, so the activity's fields are set as soon as bind
      // returns.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.txtCredit = finder.findRequiredViewAsType(source, R.id.txt_credit, "field 'txtCredit'", TextView.class);
      target.txtSumPayment = finder.findRequiredViewAsType(source, R.id.txt_sum_payment, "field 'txtSumPayment'", TextView.class);
      target.txtSumBalance = finder.findRequiredViewAsType(source, R.id.txt_sum_balance, "field 'txtSumBalance'", TextView.class);
      target.containerBookNow = finder.findRequiredViewAsType(source, R.id.container_book_now, "field 'containerBookNow'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.txtCredit = null;
      target.txtSumPayment = null;
      target.txtSumBalance = null;
      target.containerBookNow = null;

      // Clearing the target last lets the check above reject a repeat call.
      this.target = null;
    }
  }
}
