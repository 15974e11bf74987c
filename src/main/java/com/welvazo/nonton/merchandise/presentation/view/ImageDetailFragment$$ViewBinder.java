/*
 * Connects ImageDetailFragment's imageDetail field to the ImageView with id image_detail in a view
 * tree, and clears the field again. bind hands the work to an InnerUnbinder, whose constructor
 * does the lookup. The returned Unbinder can be used only once, because a second unbind throws
 * IllegalStateException.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds the image of fragment_merchandise_image_detail to ImageDetailFragment.
 */
public class ImageDetailFragment$$ViewBinder<T extends ImageDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImageDetailFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup throws when the id is absent or the view is not an ImageView, and the string
      // names the field in that error.
      target.imageDetail = finder.findRequiredViewAsType(source, R.id.image_detail, "field 'imageDetail'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageDetail = null;

      this.target = null;
    }
  }
}
