/*
 * Wires the footer holder's "more" view: bind creates an InnerUnbinder whose constructor looks up
 * footer_more, stores it in the holder's footerMore field and attaches a click listener that calls
 * clickMoreItem. unbind reverses exactly this and may run only once.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public class RelatedMerchandiseAdapter$FooterviewHolder$$ViewBinder<T extends RelatedMerchandiseAdapter.FooterviewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RelatedMerchandiseAdapter.FooterviewHolder> implements Unbinder {
    private View footerMoreView;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws with this description when the id is absent, so the bound view
      // must contain footer_more.
      view = finder.findRequiredView(source, R.id.footer_more, "field 'footerMore' and method 'clickMoreItem'");
      target.footerMore = finder.castView(view, R.id.footer_more, "field 'footerMore'");
      footerMoreView = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession, so a rapid double
      // tap calls clickMoreItem once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickMoreItem();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.footerMore = null;

      footerMoreView.setOnClickListener(null);
      footerMoreView = null;

      this.target = null;
    }
  }
}
