/*
 * Fills the city row holder's container, name text and selection mark from the row view by id, and
 * returns an unbinder that later clears all three. bind only builds the InnerUnbinder; its
 * constructor does the lookups, and unbind undoes them once.
 */
package com.welvazo.nonton.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * Binds CityViewHolder's three views by id from the city row.
 */
public class CityAdapter$CityViewHolder$$ViewBinder<T extends CityAdapter.CityViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CityAdapter.CityViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup casts to the given class, and a missing or mistyped id fails with the quoted
      // field name.
      target.cityContainer = finder.findRequiredViewAsType(source, R.id.city_container, "field 'cityContainer'", RelativeLayout.class);
      target.txtCity = finder.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", TextView.class);
      target.imgSelected = finder.findRequiredViewAsType(source, R.id.img_city_selected, "field 'imgSelected'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cityContainer = null;
      target.txtCity = null;
      target.imgSelected = null;

      // Dropping the holder marks the binding as cleared, so a later unbind throws.
      this.target = null;
    }
  }
}
