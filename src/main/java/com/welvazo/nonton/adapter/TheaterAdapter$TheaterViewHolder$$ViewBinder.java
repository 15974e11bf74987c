/*
 * Wires a TheaterAdapter.TheaterViewHolder to four views of its row via ButterKnife. The
 * InnerUnbinder built in bind finds them all in its constructor and sets each field, and unbind
 * clears the same four fields before dropping the holder.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds TheaterViewHolder's four views by id from the theater row.
 */
public class TheaterAdapter$TheaterViewHolder$$ViewBinder<T extends TheaterAdapter.TheaterViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheaterAdapter.TheaterViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in this order; the first missing or mistyped view stops the bind and leaves
      // the later fields unset.
      target.txtTheater = finder.findRequiredViewAsType(source, R.id.txtTheater, "field 'txtTheater'", TextView.class);
      target.toggleLove = finder.findRequiredViewAsType(source, R.id.toggleLove, "field 'toggleLove'", ToggleButton.class);
      target.theaterContainer = finder.findRequiredViewAsType(source, R.id.theater_container, "field 'theaterContainer'", RelativeLayout.class);
      // footerDivider is fetched as a plain View, so only its presence is checked, not its type.
      target.footerDivider = finder.findRequiredView(source, R.id.footer_divider, "field 'footerDivider'");
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtTheater = null;
      target.toggleLove = null;
      target.theaterContainer = null;
      target.footerDivider = null;

      this.target = null;
    }
  }
}
