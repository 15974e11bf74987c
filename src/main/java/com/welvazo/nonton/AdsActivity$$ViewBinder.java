/*
 * Wires AdsActivity's views. The constructor looks up the pager, the indicator and the close text
 * by id, stores them in the activity's fields and hooks the close view to closeClick. unbind
 * clears the fields, removes the listener and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.welvazo.nonton;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.relex.circleindicator.CircleIndicator;

public class AdsActivity$$ViewBinder<T extends AdsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AdsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the activity's field so unbind can still remove the click listener after it
     * clears adsClose.
     */
    private View adsCloseView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.adsPager = finder.findRequiredViewAsType(source, R.id.ads_pager, "field 'adsPager'", ViewPager.class);
      target.circleIndicator = finder.findRequiredViewAsType(source, R.id.ads_indicator, "field 'circleIndicator'", CircleIndicator.class);

      // One lookup serves both the field and the click method.
      View view = finder.findRequiredView(source, R.id.ads_close, "field 'adsClose' and method 'closeClick'");
      target.adsClose = finder.castView(view, R.id.ads_close, "field 'adsClose'");
      adsCloseView = view;
      // Butter Knife's debouncing listener drops repeated taps that arrive together, so a quick
      // double tap calls closeClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.adsPager = null;
      target.circleIndicator = null;
      target.adsClose = null;

      // The listener captures target, so removing it stops the view from holding on to the
      // activity.
      adsCloseView.setOnClickListener(null);
      adsCloseView = null;

      this.target = null;
    }
  }
}
