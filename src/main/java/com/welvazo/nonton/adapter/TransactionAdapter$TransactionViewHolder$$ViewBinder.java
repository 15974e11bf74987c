/*
 * Butter Knife view binder for a transaction row holder. Binding looks up eight text views by id
 * and assigns them to the holder's fields, and unbinding sets them all back to null. The inner
 * unbinder keeps the holder only until unbind, and a second unbind throws.
 */
package com.welvazo.nonton.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class TransactionAdapter$TransactionViewHolder$$ViewBinder<T extends TransactionAdapter.TransactionViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionAdapter.TransactionViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so the item layout must contain every one of these ids as a
      // TextView, or binding throws with the field named in the message. Several ids differ from
      // their field names; for example, sumTickets feeds txtSumTickets and movietitle feeds
      // txtMovieTitle.
      target.txtDate = finder.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
      target.txtSumTickets = finder.findRequiredViewAsType(source, R.id.sumTickets, "field 'txtSumTickets'", TextView.class);
      target.txtSumPrices = finder.findRequiredViewAsType(source, R.id.sumPrices, "field 'txtSumPrices'", TextView.class);
      target.txtMovieTitle = finder.findRequiredViewAsType(source, R.id.movietitle, "field 'txtMovieTitle'", TextView.class);
      target.txtTheaterName = finder.findRequiredViewAsType(source, R.id.theatername, "field 'txtTheaterName'", TextView.class);
      target.txtBookingId = finder.findRequiredViewAsType(source, R.id.bookingid, "field 'txtBookingId'", TextView.class);
      target.txtBookingNumber = finder.findRequiredViewAsType(source, R.id.bookingnumber, "field 'txtBookingNumber'", TextView.class);
      target.txtTransNumber = finder.findRequiredViewAsType(source, R.id.transnumber, "field 'txtTransNumber'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls each field so the holder stops referencing the row's views.
      target.txtDate = null;
      target.txtSumTickets = null;
      target.txtSumPrices = null;
      target.txtMovieTitle = null;
      target.txtTheaterName = null;
      target.txtBookingId = null;
      target.txtBookingNumber = null;
      target.txtTransNumber = null;

      // Cleared last, which makes any further unbind call fail the check above.
      this.target = null;
    }
  }
}
