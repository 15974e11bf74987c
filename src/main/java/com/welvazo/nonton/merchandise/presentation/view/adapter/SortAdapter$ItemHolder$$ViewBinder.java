/*
 * Looks up the four chip views of a SortAdapter.ItemHolder row, stores them on the holder, and
 * clears them again on unbind. bind creates an InnerUnbinder whose constructor does all the
 * lookups, so the holder's fields are set before bind returns.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class SortAdapter$ItemHolder$$ViewBinder<T extends SortAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SortAdapter.ItemHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the row layout has no view with that id or of that type. The quoted
      // text names the field in that error.
      target.check = finder.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
      target.textCheck = finder.findRequiredViewAsType(source, R.id.text_check, "field 'textCheck'", TextView.class);
      target.containerCheck = finder.findRequiredViewAsType(source, R.id.container_check, "field 'containerCheck'", RelativeLayout.class);
      target.layoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.check = null;
      target.textCheck = null;
      target.containerCheck = null;
      target.layoutCheck = null;

      this.target = null;
    }
  }
}
