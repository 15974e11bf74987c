/*
 * Binds thirteen MovieDetailActivity views by id, from the toolbar and collapsing header to the
 * tabs, pager and booking button, and clears every one of them again on unbind. No click listeners
 * are attached here; the activity wires the rating bar and the rate button itself.
 */
package com.welvazo.nonton;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MovieDetailActivity$$ViewBinder<T extends MovieDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind does all the lookups while constructing the InnerUnbinder it returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MovieDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.txtToolbarTitle = finder.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
      // The activity's header offset listener reads this view, so it must be an AppBarLayout; any
      // other type throws here.
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
      target.imgMovieDetail = finder.findRequiredViewAsType(source, R.id.img_movie_detail, "field 'imgMovieDetail'", ImageView.class);
      target.imgPlay = finder.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
      target.txtMovieTitle = finder.findRequiredViewAsType(source, R.id.txt_movie_title, "field 'txtMovieTitle'", TextView.class);
      target.txtMovieRating = finder.findRequiredViewAsType(source, R.id.txt_movie_rating, "field 'txtMovieRating'", TextView.class);
      target.ratingUserContainer = finder.findRequiredViewAsType(source, R.id.rating_user_container, "field 'ratingUserContainer'", LinearLayout.class);
      // Typed as RatingBar because the activity sets its change listener and reads its rating.
      target.ratingBarUser = finder.findRequiredViewAsType(source, R.id.rating_bar_user, "field 'ratingBarUser'", RatingBar.class);
      target.btnRate = finder.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      // The field is public in the activity, so other classes can reach it too; this binder sets
      // it like the rest.
      target.bookingButton = finder.findRequiredViewAsType(source, R.id.booking_button, "field 'bookingButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is cleared here as well; a field added there without a
      // matching line here stays bound after unbind.
      target.toolbar = null;
      target.txtToolbarTitle = null;
      target.appBarLayout = null;
      target.imgMovieDetail = null;
      target.imgPlay = null;
      target.txtMovieTitle = null;
      target.txtMovieRating = null;
      target.ratingUserContainer = null;
      target.ratingBarUser = null;
      target.btnRate = null;
      target.tabs = null;
      target.viewPager = null;
      target.bookingButton = null;

      this.target = null;
    }
  }
}
