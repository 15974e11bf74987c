/*
 * Binds a MovieInfoFragment's view fields to views found in a source (the fragment's inflated
 * root), then releases them again. bind returns an InnerUnbinder whose constructor does every
 * lookup at once and attaches a debounced click listener to the retry container that calls
 * retryClick. unbind nulls the same fields and detaches that listener. unbind may run only once
 * per bind; a second call throws.
 */
package com.welvazo.nonton.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.kennyc.view.MultiStateView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * The type bound lets this one binder serve MovieInfoFragment and any subclass of it.
 */
public class MovieInfoFragment$$ViewBinder<T extends com.welvazo.nonton.fragment.MovieInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh unbinder for this target, so all lookups happen now rather than
    // when a field is first used.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the one view that carries a listener, so unbind can undo exactly what the
   * constructor set up.
   */
  protected static class InnerUnbinder<T extends com.welvazo.nonton.fragment.MovieInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.containerRetryClick because unbind nulls that field first and still
     * has to remove the listener afterwards.
     */
    private View containerRetryClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These are required lookups: ButterKnife throws if the id is missing from source or the
      // view has the wrong type, and puts the quoted description in the message.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_actors, "field 'recyclerView'", RecyclerView.class);
      target.txtGenre = finder.findRequiredViewAsType(source, R.id.txtGenre, "field 'txtGenre'", TextView.class);
      target.txtDirector = finder.findRequiredViewAsType(source, R.id.txtDirector, "field 'txtDirector'", TextView.class);
      target.txtDuration = finder.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
      target.txtSynopsis = finder.findRequiredViewAsType(source, R.id.txtSynopsis, "field 'txtSynopsis'", ExpandableTextView.class);
      target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
      target.imgError = finder.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
      target.txtErrorImgDesc = finder.findRequiredViewAsType(source, R.id.txtImgDesc, "field 'txtErrorImgDesc'", TextView.class);
      target.txtErrorDesc = finder.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtErrorDesc'", TextView.class);
      target.containerRetry = finder.findRequiredViewAsType(source, R.id.retry_container, "field 'containerRetry'", LinearLayout.class);
      // The view is fetched untyped once and reused for both the field cast and the listener,
      // which is why the description names both the field and the method.
      view = finder.findRequiredView(source, R.id.container_retry_click, "field 'containerRetryClick' and method 'retryClick'");
      target.containerRetryClick = finder.castView(view, R.id.container_retry_click, "field 'containerRetryClick'");
      containerRetryClickView = view;
      // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers one
      // retry.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // This calls the final target captured by the constructor; unbind removes the listener
          // so it cannot reach a fragment whose views are cleared.
          target.retryClick();
        }
      });
      target.txtReleaseDate = finder.findRequiredViewAsType(source, R.id.txtReleaseDate, "field 'txtReleaseDate'", TextView.class);
      target.containerReleaseDate = finder.findRequiredViewAsType(source, R.id.releaseDate_container, "field 'containerReleaseDate'", TableRow.class);
      target.ratingContainer = finder.findRequiredViewAsType(source, R.id.rating_container, "field 'ratingContainer'", TableRow.class);
      target.imdbContainer = finder.findRequiredViewAsType(source, R.id.rating_imdb_container, "field 'imdbContainer'", LinearLayout.class);
      target.imdbRatingText = finder.findRequiredViewAsType(source, R.id.rating_imdb_score, "field 'imdbRatingText'", TextView.class);
      target.rottenTomatoContainer = finder.findRequiredViewAsType(source, R.id.rating_rottentomato_container, "field 'rottenTomatoContainer'", LinearLayout.class);
      target.rottenTomatoRatingText = finder.findRequiredViewAsType(source, R.id.rating_rottentomato_score, "field 'rottenTomatoRatingText'", TextView.class);
      target.frameMerchandise = finder.findRequiredViewAsType(source, R.id.container_fragment_merchandise, "field 'frameMerchandise'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field lets the fragment drop its references to the destroyed view hierarchy.
      target.recyclerView = null;
      target.txtGenre = null;
      target.txtDirector = null;
      target.txtDuration = null;
      target.txtSynopsis = null;
      target.multiStateView = null;
      target.imgError = null;
      target.txtErrorImgDesc = null;
      target.txtErrorDesc = null;
      target.containerRetry = null;
      target.containerRetryClick = null;
      target.txtReleaseDate = null;
      target.containerReleaseDate = null;
      target.ratingContainer = null;
      target.imdbContainer = null;
      target.imdbRatingText = null;
      target.rottenTomatoContainer = null;
      target.rottenTomatoRatingText = null;
      target.frameMerchandise = null;

      // This runs after the fields are cleared and before the saved view is nulled, since that
      // saved view is the last reference to the listener's owner.
      containerRetryClickView.setOnClickListener(null);
      containerRetryClickView = null;
      this.target = null;
    }
  }
}
