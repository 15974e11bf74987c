/*
 * Connects the cart footer's checkout button to the holder's clickCheckout through a debouncing
 * click listener, and removes that listener on unbind. No holder fields are bound, so unbind only
 * detaches the button.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

// Generated code from Butter Knife. Do not modify!
public class CartAdapter$FooterviewHolder$$ViewBinder<T extends CartAdapter.FooterviewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartAdapter.FooterviewHolder> implements Unbinder {
    protected T target;

    private View checkoutButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The button must exist in the footer layout, or the lookup fails at bind time.
      checkoutButtonView = finder.findRequiredView(source, R.id.checkout_button, "method 'clickCheckout'");
      checkoutButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickCheckout();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Stops a second unbind, because target is set to null as the last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      checkoutButtonView.setOnClickListener(null);
      checkoutButtonView = null;

      this.target = null;
    }
  }
}
