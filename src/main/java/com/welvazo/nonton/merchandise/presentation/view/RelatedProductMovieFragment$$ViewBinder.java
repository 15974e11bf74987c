/*
 * Connects RelatedProductMovieFragment's block layout, heading and list fields to their views by
 * id, and clears them again. bind creates an InnerUnbinder whose constructor does the three
 * lookups. unbind nulls them, and a second call throws IllegalStateException.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds the views of fragment_merchandise_related_movie to RelatedProductMovieFragment.
 */
public class RelatedProductMovieFragment$$ViewBinder<T extends RelatedProductMovieFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RelatedProductMovieFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws when its id is missing or the view has another type. The fragment
      // therefore needs all three views in its layout.
      target.layoutRelatedMerchandise = finder.findRequiredViewAsType(source, R.id.layout_related_merchandise, "field 'layoutRelatedMerchandise'", LinearLayout.class);
      target.relatedTitle = finder.findRequiredViewAsType(source, R.id.related_title, "field 'relatedTitle'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutRelatedMerchandise = null;
      target.relatedTitle = null;
      target.recyclerView = null;

      this.target = null;
    }
  }
}
