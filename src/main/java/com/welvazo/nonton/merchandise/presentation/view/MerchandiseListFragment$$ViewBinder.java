/*
 * Connects a MerchandiseListFragment to its inflated layout. bind creates an InnerUnbinder, and
 * its constructor looks up six views by resource id and stores them in the fragment's fields. It
 * also gives two other views click listeners that call the fragment's sortMerchandise and
 * retryClick. The unbinder keeps those two views so that unbind can detach their listeners. unbind
 * then nulls every field it set and its own target, so a second unbind throws.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class MerchandiseListFragment$$ViewBinder<T extends com.welvazo.nonton.merchandise.presentation.view.MerchandiseListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.merchandise.presentation.view.MerchandiseListFragment> implements Unbinder {
    protected T target;

    private View sortMerchandiseView;

    private View retryView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is missing from source or the view has another type; the
      // quoted text names the field in that error.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.layoutSearchSort = finder.findRequiredViewAsType(source, R.id.layout_search_sort, "field 'layoutSearchSort'", LinearLayout.class);
      target.searchMerchandise = finder.findRequiredViewAsType(source, R.id.search_merchandise, "field 'searchMerchandise'", EditText.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.layoutFilterCategory = finder.findRequiredViewAsType(source, R.id.layout_filter_category, "field 'layoutFilterCategory'", LinearLayout.class);
      target.recyclerViewFilter = finder.findRequiredViewAsType(source, R.id.recycler_filter, "field 'recyclerViewFilter'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.sort_merchandise, "method 'sortMerchandise'");
      sortMerchandiseView = view;
      // ButterKnife's debouncing listener drops repeat clicks that arrive while the previous click
      // is still being handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sortMerchandise();
        }
      });
      view = finder.findRequiredView(source, R.id.container_retry_click, "method 'retryClick'");
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.layoutSearchSort = null;
      target.searchMerchandise = null;
      target.multiStateView = null;
      target.layoutFilterCategory = null;
      target.recyclerViewFilter = null;

      // Removing the listeners releases the anonymous classes that capture target; the two views
      // are kept only so this can be done.
      sortMerchandiseView.setOnClickListener(null);
      sortMerchandiseView = null;
      retryView.setOnClickListener(null);
      retryView = null;

      this.target = null;
    }
  }
}
