/*
 * Binds the promo detail screen's views into the activity's fields and wires the product-detail
 * click, then undoes both on unbind. bind only creates an InnerUnbinder, whose constructor does
 * every lookup. Each lookup is required, so a missing view makes binding fail. unbind nulls the
 * fields, removes the click listener and clears target, so the same unbinder cannot be used twice.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class PromoDetailActivity$$ViewBinder<T extends PromoDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PromoDetailActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PromoDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it, because the activity has no field for
     * this view.
     */
    private View productDetailView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.imgPromo = finder.findRequiredViewAsType(source, R.id.img_promo, "field 'imgPromo'", ImageView.class);
      target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", TextView.class);
      target.tvPromoDuration = finder.findRequiredViewAsType(source, R.id.tv_promo_duration, "field 'tvPromoDuration'", TextView.class);
      target.tvPromoDescription = finder.findRequiredViewAsType(source, R.id.tv_promo_description, "field 'tvPromoDescription'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      // The description names the method, not a field, because this view is used only for its
      // click and is never stored on the activity.
      View view = finder.findRequiredView(source, R.id.product_detail, "method 'onProductDetailClicked'");
      productDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Each click on the product-detail view is forwarded to the activity's handler.
          target.onProductDetailClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgPromo = null;
      target.tvPromoName = null;
      target.tvPromoDuration = null;
      target.tvPromoDescription = null;
      target.toolbar = null;
      target.toolbarTitle = null;

      productDetailView.setOnClickListener(null);
      productDetailView = null;

      this.target = null;
    }
  }
}
