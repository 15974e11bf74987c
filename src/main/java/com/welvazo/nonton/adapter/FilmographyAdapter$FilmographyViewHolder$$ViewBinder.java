/*
 * Wires a filmography row holder to its year and title TextViews and later clears them. bind hands
 * the work to InnerUnbinder, whose constructor looks the views up in the source and stores them on
 * the holder. unbind nulls both fields and drops the holder, so a second unbind throws
 * IllegalStateException.
 */
package com.welvazo.nonton.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvazo.nonton.R;

public final class FilmographyAdapter$FilmographyViewHolder$$ViewBinder implements ViewBinder<FilmographyAdapter.FilmographyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FilmographyAdapter.FilmographyViewHolder target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  private static final class InnerUnbinder implements Unbinder {
    private FilmographyAdapter.FilmographyViewHolder target;

    InnerUnbinder(FilmographyAdapter.FilmographyViewHolder target, Finder finder, Object view) {
      this.target = target;

      // A missing or wrongly typed view makes the lookup throw instead of leaving the field null;
      // the string names the field in that error.
      target.year = finder.findRequiredViewAsType(view, R.id.txtYear, "field 'year'", TextView.class);
      target.movie = finder.findRequiredViewAsType(view, R.id.movietitle, "field 'movie'", TextView.class);
    }

    @Override
    public void unbind() {
      FilmographyAdapter.FilmographyViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.year = null;
      target.movie = null;

      this.target = null;
    }
  }
}
