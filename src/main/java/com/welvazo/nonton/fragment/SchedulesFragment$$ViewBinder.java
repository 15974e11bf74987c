/*
 * Binds SchedulesFragment's view fields to views looked up by resource id and wires a debounced
 * click on the retry view to retryClick, then undoes both on unbind. bind hands all the work to an
 * InnerUnbinder, whose constructor does every lookup; the fragment keeps the returned Unbinder and
 * calls unbind once when its view is destroyed.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class SchedulesFragment$$ViewBinder<T extends SchedulesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SchedulesFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still detach the click listener after the fragment's own field
     * has been cleared.
     */
    private View containerRetryClickView;

    /**
     * Every lookup is required, so a missing id makes the finder fail here with the field name in
     * the message; the layout and this field list must stay in step.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerViewSchedules = finder.findRequiredViewAsType(source, R.id.recyclerView_schedules, "field 'recyclerViewSchedules'", RecyclerView.class);
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search_theater, "field 'editSearch'", EditText.class);
      target.filterContainer = finder.findRequiredViewAsType(source, R.id.click_filter_container, "field 'filterContainer'", RelativeLayout.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // One view serves both the containerRetryClick field and the click handler, so it is looked
      // up once without a type and then cast.
      containerRetryClickView = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(containerRetryClickView, R.id.container_retry_click, "field 'containerRetryClick'");
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // current one, so rapid taps do not start several reloads.
      containerRetryClickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.retryClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound flag, so a second unbind finds it null and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewSchedules = null;
      target.imgSearch = null;
      target.editSearch = null;
      target.filterContainer = null;
      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;

      // Removing the listener drops the view's reference to the anonymous class, which holds the
      // fragment.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
