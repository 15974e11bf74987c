/*
 * Fills an onboarding slide's picture, title and text fields from its layout, and nulls them when
 * the fragment's view is destroyed.
 */
package com.welvazo.nonton.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class OnboardingFragment$$ViewBinder<T extends OnboardingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OnboardingFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a missing id or a view of another type throws while the
     * fragment binds.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgOnboarding = finder.findRequiredViewAsType(source, R.id.imgOnboarding, "field 'imgOnboarding'", ImageView.class);
      target.txtTitle = finder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
      target.txtContent = finder.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only the first unbind clears the fields; later calls throw because target is null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgOnboarding = null;
      target.txtTitle = null;
      target.txtContent = null;

      // The unbinder no longer refers to the fragment once this line runs.
      this.target = null;
    }
  }
}
