/*
 * Binds OnboardingActivity's pager and page indicator to views of the inflated layout, and
 * releases them later. bind hands the work to InnerUnbinder, which looks both views up in its
 * constructor and keeps the target so that unbind can null those fields.
 */
package com.welvazo.nonton;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OnboardingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPager = finder.findRequiredViewAsType(source, R.id.onboarding_pager, "field 'mPager'", ViewPager.class);
      target.circleIndicator = finder.findRequiredViewAsType(source, R.id.onboarding_indicator, "field 'circleIndicator'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPager = null;
      target.circleIndicator = null;

      this.target = null;
    }
  }
}
