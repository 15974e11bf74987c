/*
 * Connects SeatsBookingActivity's six view fields to the inflated layout: toolbar, title, the
 * price bar with its seat-count and price texts, and the Next bar. bind returns an InnerUnbinder
 * that performs the lookups as it is built. The activity's accessors return these fields, so they
 * hold views only between binding and unbind.
 */
package com.welvazo.nonton;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SeatsBookingActivity$$ViewBinder<T extends SeatsBookingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SeatsBookingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      // The price bar and both sum texts are bound together. The activity shows or hides the bar,
      // while its getters hand out the texts inside it.
      target.priceContainer = finder.findRequiredViewAsType(source, R.id.price_container, "field 'priceContainer'", LinearLayout.class);
      target.txtSumSeats = finder.findRequiredViewAsType(source, R.id.txt_sum_seats, "field 'txtSumSeats'", TextView.class);
      target.txtSumPrices = finder.findRequiredViewAsType(source, R.id.txt_sum_prices, "field 'txtSumPrices'", TextView.class);
      target.containerNext = finder.findRequiredViewAsType(source, R.id.container_next, "field 'containerNext'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.priceContainer = null;
      target.txtSumSeats = null;
      target.txtSumPrices = null;
      target.containerNext = null;

      // Dropping the target last makes any further unbind call hit the null check above.
      this.target = null;
    }
  }
}
