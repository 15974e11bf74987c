/*
 * Sets up a TheaterBookingAdapter.TheaterViewHolder's container and name views through
 * ButterKnife. bind creates an InnerUnbinder that looks both up immediately, and unbind clears
 * them and the unbinder's hold on the holder.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds TheaterViewHolder's two views by id from the cinema row.
 */
public class TheaterBookingAdapter$TheaterViewHolder$$ViewBinder<T extends TheaterBookingAdapter.TheaterViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheaterBookingAdapter.TheaterViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This row's container id is theater_booking_container, not the theater_container that
      // TheaterAdapter's row uses, though both fill a field named theaterContainer.
      target.theaterContainer = finder.findRequiredViewAsType(source, R.id.theater_booking_container, "field 'theaterContainer'", RelativeLayout.class);
      target.txtTheater = finder.findRequiredViewAsType(source, R.id.txtTheater, "field 'txtTheater'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.theaterContainer = null;
      target.txtTheater = null;

      this.target = null;
    }
  }
}
