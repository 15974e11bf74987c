/*
 * Binds FeedbackActivity's six view fields from the source and wires the submit button to
 * submitButton through a debounced listener. The submit view is kept privately so unbind can
 * detach its listener. unbind then nulls the fields and can run only once.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  /**
   * Each call returns a new unbinder whose constructor performs every lookup at once.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View submitButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
      target.productName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
      target.orderId = finder.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
      target.feedbackProduct = finder.findRequiredViewAsType(source, R.id.feedback_product, "field 'feedbackProduct'", EditText.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      // The submit view is bound only for its click, so it is looked up without a cast and never
      // stored on the activity.
      View view = finder.findRequiredView(source, R.id.submit_button, "method 'submitButton'");
      submitButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submitButton();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so repeating it throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleToolbar = null;
      target.productName = null;
      target.orderId = null;
      target.feedbackProduct = null;
      target.ratingBar = null;

      // Detaching the listener drops its captured reference to the activity.
      submitButtonView.setOnClickListener(null);
      submitButtonView = null;

      this.target = null;
    }
  }
}
