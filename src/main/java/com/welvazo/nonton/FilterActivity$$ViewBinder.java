/*
 * Binds FilterActivity's toolbar, title, provider list, progress bar and apply bar by id. On
 * unbind it sets all five back to null, so the binder no longer links the activity to its views.
 */
package com.welvazo.nonton;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * bind builds a fresh InnerUnbinder and does every lookup in its constructor, so every field is
 * set before bind returns.
 */
public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FilterActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      // Must be a ListView, because FilterActivity uses it in multiple-choice mode; any other view
      // type makes this lookup throw.
      target.listProvider = finder.findRequiredViewAsType(source, R.id.list_provider, "field 'listProvider'", ListView.class);
      target.progressProvider = finder.findRequiredViewAsType(source, R.id.progress_provider, "field 'progressProvider'", ProgressBar.class);
      target.containerApply = finder.findRequiredViewAsType(source, R.id.container_apply, "field 'containerApply'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.listProvider = null;
      target.progressProvider = null;
      target.containerApply = null;

      this.target = null;
    }
  }
}
