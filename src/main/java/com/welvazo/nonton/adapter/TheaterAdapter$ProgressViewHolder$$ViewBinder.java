/*
 * Connects a TheaterAdapter.ProgressViewHolder to its loading row's ProgressBar through
 * ButterKnife. bind returns an InnerUnbinder that does the lookup in its constructor and undoes it
 * in unbind.
 */
package com.welvazo.nonton.adapter;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds ProgressViewHolder's progress bar by id from the loading row.
 */
public class TheaterAdapter$ProgressViewHolder$$ViewBinder<T extends TheaterAdapter.ProgressViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheaterAdapter.ProgressViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The layout id is progressBar1 while the field is progressBar; the quoted text, used in the
      // failure message, names the field.
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Only the first unbind gets past this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.progressBar = null;

      this.target = null;
    }
  }
}
