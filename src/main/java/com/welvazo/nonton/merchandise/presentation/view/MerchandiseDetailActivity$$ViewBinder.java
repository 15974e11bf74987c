/*
 * Connects MerchandiseDetailActivity's view fields and two click handlers to views in its inflated
 * layout, and undoes that on request. bind hands the work to InnerUnbinder. Its constructor looks
 * up each view by resource id, casts it to the field's type and stores it on the activity, and
 * attaches listeners that call feedbackProduct and buyProduct. It also keeps the two clickable
 * views so that unbind can detach their listeners before nulling every bound field.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

import me.relex.circleindicator.CircleIndicator;

public class MerchandiseDetailActivity$$ViewBinder<T extends MerchandiseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call creates a fresh InnerUnbinder, so every bind has its own unbind, which can succeed
    // once.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MerchandiseDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener, because the buy button has no field on the
     * activity.
     */
    private View buyButtonView;

    /**
     * This is the same view as target.countFeedback. It is kept separately because unbind nulls
     * that field before it clears the listener.
     */
    private View countFeedbackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is missing from the layout, and the quoted
      // description goes into the message. A renamed layout id therefore fails here at bind time
      // instead of surfacing later as a null field.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager_image_content, "field 'viewPager'", ViewPager.class);
      target.circleIndicator = finder.findRequiredViewAsType(source, R.id.ci_gallery, "field 'circleIndicator'", CircleIndicator.class);
      target.titleDetail = finder.findRequiredViewAsType(source, R.id.title_detail, "field 'titleDetail'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.finalPrice = finder.findRequiredViewAsType(source, R.id.final_price, "field 'finalPrice'", TextView.class);
      target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
      target.description = finder.findRequiredViewAsType(source, R.id.desc, "field 'description'", TextView.class);
      target.moreLess = finder.findRequiredViewAsType(source, R.id.more_less, "field 'moreLess'", TextView.class);
      target.layoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
      // One lookup serves both the field and the click method, so the description names both.
      // castView then narrows the view to the field's Button type.
      view = finder.findRequiredView(source, R.id.count_feedback, "field 'countFeedback' and method 'feedbackProduct'");
      target.countFeedback = finder.castView(view, R.id.count_feedback, "field 'countFeedback'");
      countFeedbackView = view;
      // The debouncing listener drops a rapid repeat tap, so a double tap calls feedbackProduct
      // only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.feedbackProduct();
        }
      });
      target.ratingText = finder.findRequiredViewAsType(source, R.id.tv_rate, "field 'ratingText'", TextView.class);
      target.specificationContent = finder.findRequiredViewAsType(source, R.id.specification_content, "field 'specificationContent'", LinearLayout.class);
      target.merchantName = finder.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchantName'", TextView.class);
      target.merchantLoc = finder.findRequiredViewAsType(source, R.id.merchant_loc, "field 'merchantLoc'", TextView.class);
      target.stockLeft = finder.findRequiredViewAsType(source, R.id.tv_stock_left, "field 'stockLeft'", TextView.class);
      // Only a click method uses this id, so the view is looked up but never cast or assigned to
      // the activity.
      view = finder.findRequiredView(source, R.id.buy_button, "method 'buyProduct'");
      buyButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buyProduct();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind without a new bind fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.viewPager = null;
      target.circleIndicator = null;
      target.titleDetail = null;
      target.ratingBar = null;
      target.price = null;
      target.finalPrice = null;
      target.discount = null;
      target.description = null;
      target.moreLess = null;
      target.layoutContent = null;
      target.countFeedback = null;
      target.ratingText = null;
      target.specificationContent = null;
      target.merchantName = null;
      target.merchantLoc = null;
      target.stockLeft = null;

      // Removing the listeners stops the views from holding the activity through the captured
      // target after unbind.
      countFeedbackView.setOnClickListener(null);
      countFeedbackView = null;
      buyButtonView.setOnClickListener(null);
      buyButtonView = null;

      this.target = null;
    }
  }
}
