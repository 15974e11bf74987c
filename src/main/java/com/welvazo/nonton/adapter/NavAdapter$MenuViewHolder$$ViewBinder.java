/*
 * Binds the menu row holder's container, title and badge text views by id and returns an unbinder
 * that nulls all three. bind leaves the work to the InnerUnbinder constructor, which looks each
 * view up in turn; unbind undoes this once.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds MenuViewHolder's three views by id from the menu row.
 */
public class NavAdapter$MenuViewHolder$$ViewBinder<T extends NavAdapter.MenuViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NavAdapter.MenuViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails, naming the quoted field, when the row lacks the id or the view has
      // another class.
      target.menuContainer = finder.findRequiredViewAsType(source, R.id.nav_menu_container, "field 'menuContainer'", RelativeLayout.class);
      target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_nav_title, "field 'txtTitle'", TextView.class);
      target.txtBadge = finder.findRequiredViewAsType(source, R.id.txt_nav_badge, "field 'txtBadge'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.menuContainer = null;
      target.txtTitle = null;
      target.txtBadge = null;

      this.target = null;
    }
  }
}
