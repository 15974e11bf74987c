/*
 * Fills a schedule row holder's six view fields from its row and clears them again. bind hands the
 * work to InnerUnbinder, whose constructor does every lookup, so the fields are set before bind
 * returns. The returned Unbinder keeps the holder until unbind nulls the same six fields and drops
 * it.
 */
package com.welvazo.nonton.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.widget.FlowLayout;

/**
 * Binds TheaterViewHolder's six views by id from the schedule row.
 */
public class ScheduleAdapter$TheaterViewHolder$$ViewBinder<T extends ScheduleAdapter.TheaterViewHolder> implements ViewBinder<T> {

  /**
   * Returns a fresh unbinder on each call, so binding one holder twice gives two unbinders that
   * both clear that one holder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ScheduleAdapter.TheaterViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type throws during binding.
      target.smaatoContainer = finder.findRequiredViewAsType(source, R.id.smaato_banner_container, "field 'smaatoContainer'", LinearLayout.class);
      // The lookups run in order, so if one throws, the fields set above it keep their views.
      target.txtTheater = finder.findRequiredViewAsType(source, R.id.txtTheater, "field 'txtTheater'", TextView.class);
      target.toggleLove = finder.findRequiredViewAsType(source, R.id.toggleLove, "field 'toggleLove'", ToggleButton.class);
      target.flowSchedules = finder.findRequiredViewAsType(source, R.id.flowSchedules, "field 'flowSchedules'", FlowLayout.class);
      // This lookup names no type, so footerDivider is held as a plain View.
      target.footerDivider = finder.findRequiredView(source, R.id.footer_divider, "field 'footerDivider'");
      // The row container comes from item_container here, not from theater_container as in the
      // TheaterAdapter row.
      target.theaterContainer = finder.findRequiredViewAsType(source, R.id.item_container, "field 'theaterContainer'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding is allowed once; a second call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.smaatoContainer = null;
      target.txtTheater = null;
      target.toggleLove = null;
      target.flowSchedules = null;
      target.footerDivider = null;
      target.theaterContainer = null;

      this.target = null;
    }
  }
}
