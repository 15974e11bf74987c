/*
 * Looks up the five views a TheaterDetailActivity uses (toolbar, title, header image, tabs, pager)
 * by id and stores them straight into its fields, which are package-visible or public so they can
 * be set from here. unbind() nulls the same five and drops target, so it can run only once.
 */
package com.welvazo.nonton;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TheaterDetailActivity$$ViewBinder<T extends TheaterDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheaterDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      // A layout without image_theater_detail stops the bind here with an error naming
      // imageTheaterDetail, and tabs and viewPager after it are never set.
      target.imageTheaterDetail = finder.findRequiredViewAsType(source, R.id.image_theater_detail, "field 'imageTheaterDetail'", ImageView.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Called twice, this throws; target is the only state showing whether the fields were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.imageTheaterDetail = null;
      target.tabs = null;
      target.viewPager = null;

      this.target = null;
    }
  }
}
