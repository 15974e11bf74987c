/*
 * Fills the bookmarked-theatre row holder's container and theatre name by id and returns an
 * unbinder that clears them. The lookups run in the InnerUnbinder constructor when bind is called;
 * unbind nulls each field, then the target.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds BookmarkViewHolder's two views by id from the bookmarked-theatre row.
 */
public class NavAdapter$BookmarkViewHolder$$ViewBinder<T extends NavAdapter.BookmarkViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NavAdapter.BookmarkViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view not of the given class fails here, named by the quoted field.
      target.bookmarkContainer = finder.findRequiredViewAsType(source, R.id.nav_bookmark_container, "field 'bookmarkContainer'", RelativeLayout.class);
      target.txtTheater = finder.findRequiredViewAsType(source, R.id.txt_nav_bookmark, "field 'txtTheater'", TextView.class);
    }

    @Override public void unbind() {
      // With target null, any later unbind throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bookmarkContainer = null;
      target.txtTheater = null;

      this.target = null;
    }
  }
}
