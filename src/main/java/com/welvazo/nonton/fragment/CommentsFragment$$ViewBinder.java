/*
 * Binds the views of a CommentsFragment layout to the fragment's fields, wires the retry click,
 * and later clears both. bind does no lookups itself: it builds an InnerUnbinder, whose
 * constructor finds each required view by id in the source, assigns it to the matching target
 * field and attaches a debounced listener that calls target.retryClick. unbind reverses this by
 * nulling every field and detaching the listener. It may run only once per binding; a second call
 * throws because target is already null.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.CommentsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder must be kept by the caller; it is the only handle that can later clear
    // these fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.CommentsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the target field so unbind can still detach the listener after it has
     * nulled target.containerRetryClick.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_comments, "field 'recyclerView'", RecyclerView.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // This view is both a field and a click source, so it is found once as a plain View, then
      // cast for the field and reused for the listener.
      View view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The anonymous listener holds the target, so it must be removed in unbind or the view keeps
      // the fragment reachable.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryClick();
        }
      });
      target.imgEmpty = finder.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
      target.txtEmptyDesc = finder.findRequiredViewAsType(source, R.id.txtEmptyDesc, "field 'txtEmptyDesc'", TextView.class);
      target.containerCommentClick = finder.findRequiredViewAsType(source, R.id.container_comment_click, "field 'containerCommentClick'", RelativeLayout.class);
      target.imgPicture = finder.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", CircleImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the "bound" flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.imgEmpty = null;
      target.txtEmptyDesc = null;
      target.containerCommentClick = null;
      target.imgPicture = null;

      // Listener is cleared before the reference is dropped, so a click after unbinding cannot
      // reach a fragment whose view fields are null.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;

      this.target = null;
    }
  }
}
