/*
 * Connects RelatedMerchandiseActivity's toolbar and toolbar title fields to their views by id, and
 * clears them again. bind creates an InnerUnbinder that does both lookups in its constructor.
 * unbind nulls the fields and throws IllegalStateException on a second call.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds the toolbar views of activity_merchandise_promo_item to RelatedMerchandiseActivity.
 */
public class RelatedMerchandiseActivity$$ViewBinder<T extends RelatedMerchandiseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RelatedMerchandiseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These lookups throw when an id is missing or has the wrong type, so onCreate can use both
      // views without null checks.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;

      this.target = null;
    }
  }
}
