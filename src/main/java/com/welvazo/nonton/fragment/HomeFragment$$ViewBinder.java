/*
 * Fills HomeFragment's toolbar, city label, tab strip and pager fields from its inflated layout,
 * and clears them again on unbind.
 */
package com.welvazo.nonton.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

/**
 * bind does all its work through a new InnerUnbinder on each call.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * All four lookups are required and run in order, so a missing id or a wrong view type throws
     * here and leaves the fields above it assigned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarLocation = finder.findRequiredViewAsType(source, R.id.toolbar_location, "field 'toolbarLocation'", TextView.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.mPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since the first one drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarLocation = null;
      target.tabs = null;
      target.mPager = null;

      this.target = null;
    }
  }
}
