/*
 * Binds the four views of a today-schedule row holder by resource id, and clears them again on
 * unbind.
 */
package com.welvazo.nonton.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.widget.FlowLayout;

public class TodayScheduleAdapter$MovieViewHolder$$ViewBinder<T extends TodayScheduleAdapter.MovieViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TodayScheduleAdapter.MovieViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing view or one of another type makes binding throw with
      // the field named in the message; the item layout must keep all four ids.
      target.txtMovieTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtMovieTitle'", TextView.class);
      target.flowSchedules = finder.findRequiredViewAsType(source, R.id.flowSchedules, "field 'flowSchedules'", FlowLayout.class);
      target.todayScheduleContainer = finder.findRequiredViewAsType(source, R.id.item_container, "field 'todayScheduleContainer'", RelativeLayout.class);
      target.bookingButton = finder.findRequiredViewAsType(source, R.id.booking_button, "field 'bookingButton'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtMovieTitle = null;
      target.flowSchedules = null;
      target.todayScheduleContainer = null;
      target.bookingButton = null;

      // Dropping the reference releases the holder and marks this unbinder as used.
      this.target = null;
    }
  }
}
