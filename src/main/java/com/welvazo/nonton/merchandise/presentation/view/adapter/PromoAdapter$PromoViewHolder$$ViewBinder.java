/*
 * Wires the four views of a promo row into the fields of a PromoViewHolder when bound, and clears
 * them again on unbind. No click handling is set up here, because the adapter attaches the row's
 * listener itself while binding. unbind may be called only once.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class PromoAdapter$PromoViewHolder$$ViewBinder<T extends PromoAdapter.PromoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PromoAdapter.PromoViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the ID is missing from source, and the quoted text names the field
      // in that error.
      target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", TextView.class);
      target.tvPromoDuration = finder.findRequiredViewAsType(source, R.id.tv_promo_duration, "field 'tvPromoDuration'", TextView.class);
      target.imgPromo = finder.findRequiredViewAsType(source, R.id.img_item_promo, "field 'imgPromo'", ImageView.class);
      target.lnPromo = finder.findRequiredViewAsType(source, R.id.ln_promo, "field 'lnPromo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPromoName = null;
      target.tvPromoDuration = null;
      target.imgPromo = null;
      target.lnPromo = null;

      this.target = null;
    }
  }
}
