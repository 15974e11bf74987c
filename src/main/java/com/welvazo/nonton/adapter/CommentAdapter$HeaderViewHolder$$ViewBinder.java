/*
 * Sets the header holder's total-comment text view from the row by id and returns an unbinder that
 * nulls it again. bind does nothing beyond building that InnerUnbinder.
 */
package com.welvazo.nonton.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds HeaderViewHolder's total-count text by id from the header row.
 */
public class CommentAdapter$HeaderViewHolder$$ViewBinder<T extends CommentAdapter.HeaderViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails, naming the field, when the row has no view of this id or it is not a TextView.
      target.txtTotalComments = finder.findRequiredViewAsType(source, R.id.txtTotalComment, "field 'txtTotalComments'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtTotalComments = null;

      // Clearing target makes a repeat unbind throw.
      this.target = null;
    }
  }
}
