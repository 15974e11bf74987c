/*
 * Attaches a movie row holder's four views (title text, poster image, notify toggle and row
 * container) and releases them again. The binder and its InnerUnbinder are generic over
 * MovieViewHolder, and InnerUnbinder is protected and not final, which lets a holder subclass
 * reuse these lookups. unbind nulls every field and the target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.welvazo.nonton.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.widget.AspectRatioImageView;

public class MovieAdapter$MovieViewHolder$$ViewBinder<T extends MovieAdapter.MovieViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MovieAdapter.MovieViewHolder> implements Unbinder {
    protected T target;

    /**
     * The views must be set before MovieViewHolder attaches its click and check listeners, which
     * is why ButterKnife.bind runs first in that constructor.
     */
    protected InnerUnbinder(T target, Finder finder, Object view) {
      this.target = target;

      target.title = finder.findRequiredViewAsType(view, R.id.textTitle, "field 'title'", TextView.class);
      target.icon = finder.findRequiredViewAsType(view, R.id.favorite_picture, "field 'icon'", AspectRatioImageView.class);
      target.toggleNotify = finder.findRequiredViewAsType(view, R.id.toggleNotify, "field 'toggleNotify'", ToggleButton.class);
      target.movieContainer = finder.findRequiredViewAsType(view, R.id.movie_container, "field 'movieContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.icon = null;
      target.toggleNotify = null;
      target.movieContainer = null;

      this.target = null;
    }
  }
}
