/*
 * Wires a MovieListFragment to its inflated layout. bind returns an InnerUnbinder whose
 * constructor finds each required view in the source and stores it in the fragment's
 * package-private fields, and routes the retry view's clicks to retryClick. A later unbind clears
 * those fields and the listener, and can run only once per binding.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;

public class MovieListFragment$$ViewBinder<T extends MovieListFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // Each call makes a fresh unbinder, so every bind does its own lookups and needs its own
    // unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MovieListFragment> implements Unbinder {
    protected T target;
    /**
     * Kept apart from the fragment's field so unbind can still detach the listener after that
     * field has been nulled.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;

      // Each lookup throws with the quoted field name when the id is missing from the source, so
      // binding stops at the first absent view.
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);

      // One lookup serves both the field and the click binding, and the description names both for
      // the error message.
      View view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      this.containerRetryClickView = view;
      // Debouncing drops a second click that lands before the first is handled, so a quick double
      // tap starts one retry.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View p0)
        {
          target.retryClick();
        }
      });
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);

      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
    }

    @Override
    public void unbind()
    {
      // Target is nulled at the end, so a second unbind on the same instance fails here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.multiStateView = null;
      this.target.recyclerView = null;
      this.target.imgError = null;
      this.target.txtErrorImgDesc = null;
      this.target.txtErrorDesc = null;
      this.target.containerRetry = null;
      this.target.containerRetryClick = null;
      this.target.imgEmpty = null;
      this.target.txtEmptyDesc = null;

      // Removing the listener ends the anonymous listener's hold on the fragment.
      this.containerRetryClickView.setOnClickListener(null);
      this.containerRetryClickView = null;

      this.target = null;
    }
  }
}
