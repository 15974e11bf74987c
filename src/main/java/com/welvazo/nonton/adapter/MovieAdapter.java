/*
 * Lists movies as rows, each with a title, a Glide-loaded poster and, when enabled, a toggle that
 * asks for a notice about that movie in the current city. Toggling opens a confirm dialog. On OK,
 * the app client's notify or notify_remove request runs on an IO thread and its result updates
 * Cache on the main thread. Cancelling, or a failed request, flips the toggle back. The onBind
 * flag marks programmatic setChecked calls so they skip the dialogs, and a user with no session is
 * offered the login screen instead.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.model.BaseModel;
import com.welvazo.nonton.LoginActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.City;
import com.welvazo.nonton.models.Movie;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.models.MovieList;
import com.welvazo.nonton.widget.AspectRatioImageView;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MovieAdapter extends BaseAdapter{

	/**
	 * Used for Glide, the dialogs, toasts, string lookups and the login Intent.
	 */
	private Context context;
	
	/**
	 * When false, every row hides its toggle, so no notify dialog can open.
	 */
	private boolean mEnableNotifier;
	
	/**
	 * Null until setData; getItemCount and hasData treat null as empty.
	 */
	private List<Movie> movieList;

	/**
	 * True while code rather than the user sets a toggle, so onCheckedChanged returns early. One
	 * flag serves all rows, which works because binds, dialog callbacks and the observed results
	 * all run on the main thread.
	 */
	private boolean onBind;

	// Sets the toggle without triggering the notify dialogs
	private void changeToggleButton(ToggleButton toggleButton, boolean isOn) {
		onBind = true;
		toggleButton.setChecked(isOn);
		// Cleared right away: setChecked calls the listener synchronously, so later user taps are
		// handled normally again.
		onBind = false;
	}

	public class MovieViewHolder extends RecyclerView.ViewHolder implements 
	View.OnClickListener, CompoundButton.OnCheckedChangeListener{

		@BindView(R.id.textTitle) TextView title;
		@BindView(R.id.favorite_picture) AspectRatioImageView icon;
		@BindView(R.id.toggleNotify) ToggleButton toggleNotify;
		@BindView(R.id.movie_container) RelativeLayout movieContainer;
		/**
		 * The movie last bound to this row. The async error callbacks compare it with the movie
		 * they captured, to tell whether the row has been recycled for another movie.
		 */
		Movie movie;


		public MovieViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			movieContainer.setOnClickListener(this);
			toggleNotify.setOnCheckedChangeListener(this);
		}

		public void bindContent(Movie m) {
			// Guards the setChecked calls below, so restoring a recycled row's toggle state opens
			// no dialog.
			onBind = true;
			this.movie = m;
			title.setText(m.getMovieInfo().getTitle());
			Glide.with(context)
					.load(
							Util.getImageUrl(
									context, m.getMovieInfo().getPicture(), true, Util.CDN_WIDTH
							)
					)
					.placeholder(R.drawable.placeholder_movie)
					.into(icon);

			if(mEnableNotifier){
				toggleNotify.setVisibility(View.VISIBLE);
				// The state comes from Cache for this movie in the city current at bind time; for
				// example, a movie marked in one city shows off after the current city changes.
				if(Cache.getInstance().isNotified(m.getMovieInfo().getId(), Cache.getInstance().getCurrentCity().getId())) {
					toggleNotify.setChecked(true);
				}else{
					toggleNotify.setChecked(false);
				}
			}else{
				toggleNotify.setVisibility(View.GONE);
			}
			onBind = false;
		}

		@Override
		public void onClick(View v) {
			mListener.onItemClick(movie);
		}

		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			// Captured before any dialog, so the request and the Cache update use the movie and
			// city the user toggled, even if the row is rebound or the city changes before OK is
			// pressed.
			final Movie checkedMovie = movie;
			final City checkedCity = Cache.getInstance().getCurrentCity();
			// Stops here for changes made by bindContent or changeToggleButton.
			if(onBind)
				return;
			if(MonggoSession.getSession().isLoggined()) {
				// Unchecked means the user is turning a notice off: this branch removes it, and
				// the else branch adds one.
				if (!isChecked) {
					new MaterialDialog.Builder(context)
							.content(context.getString(R.string.coming_soon_unnotify_dialog_content))
							.positiveText(android.R.string.ok)
							.negativeText(android.R.string.cancel)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									MataSession.getSession().getMataAppClient()
											.notify_remove(
													checkedMovie.getMovieInfo().getId(),
													checkedCity.getId()
											)
											.subscribeOn(Schedulers.io())
											.observeOn(AndroidSchedulers.mainThread())
											.subscribe(new Action1<BaseModel>() {
														   @Override
														   public void call(BaseModel baseModel) {
															   Toast.makeText(
																	   context,
																	   context.getResources().getString(R.string.remove_notify_success),
																	   Toast.LENGTH_SHORT
															   ).show();
															   // Keeps Cache in step with the server, so later
															   // binds show this movie as off.
															   Cache.getInstance().removeNotifiedMovie(checkedMovie.getMovieInfo().getId(), checkedCity.getId());
														   }
													   }, new Action1<Throwable>() {
														   @Override
														   public void call(Throwable throwable) {
															   Timber.e(throwable.getMessage());
															   // The request failed, so the toggle is shown as on
															   // again without reopening a dialog, unless the row
															   // shows another movie by now.
															   if (movie == checkedMovie) changeToggleButton(toggleNotify, true);
															   Toast.makeText(
																	   context,
																	   context.getResources().getString(R.string.remove_notify_failed),
																	   Toast.LENGTH_SHORT
															   ).show();
														   }
													   }
											);
								}
							}).onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							// No request was sent, so the on state is restored silently, both here
							// and when the dialog is cancelled.
							changeToggleButton(toggleNotify, true);
						}
					}).cancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							changeToggleButton(toggleNotify, true);
						}
					}).show();

				} else {
					// The movie title and city name fill the string resource's two format
					// arguments, in that order.
					new MaterialDialog.Builder(context)
							.content(String.format(
									context.getString(R.string.coming_soon_notify_dialog_content),
									checkedMovie.getMovieInfo().getTitle(),
									Cache.getInstance().getCurrentCity().getName()
							))
							.positiveText(android.R.string.ok)
							.negativeText(android.R.string.cancel)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									MataSession.getSession().getMataAppClient()
											.notify(
													checkedMovie.getMovieInfo().getId(),
													checkedCity.getId()
											)
											.subscribeOn(Schedulers.io())
											.observeOn(AndroidSchedulers.mainThread())
											.subscribe(new Action1<BaseModel>() {
														   @Override
														   public void call(BaseModel baseModel) {
															   Toast.makeText(
																	   context,
																	   context.getResources().getString(R.string.notify_success),
																	   Toast.LENGTH_SHORT
															   ).show();
															   // Recorded only after success, so the next bind of
															   // this movie in this city shows the toggle on.
															   Cache.getInstance().addNotifiedMovie(checkedMovie.getMovieInfo().getId(), checkedCity.getId());

															   FabricInfo.notifyEvent(checkedMovie.getMovieInfo().getSlugTitle());


														   }
													   }, new Action1<Throwable>() {
														   @Override
														   public void call(Throwable throwable) {
															   Timber.e(throwable.getMessage());
															   // Like the removal failure path: the toggle returns
															   // to off only if this row still shows the same
															   // movie.
															   if (movie == checkedMovie) changeToggleButton(toggleNotify, false);
															   Toast.makeText(
																	   context,
																	   context.getResources().getString(R.string.notify_failed),
																	   Toast.LENGTH_SHORT
															   ).show();
														   }
													   }
											);
								}
							}).onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							changeToggleButton(toggleNotify, false);
						}
					}).cancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							changeToggleButton(toggleNotify, false);
						}
					}).show();
				}
			}else{
				// With no session, the toggle is turned back off whichever way the dialog closes;
				// only the Login choice also opens LoginActivity.
				new MaterialDialog.Builder(context)
						.title(android.R.string.dialog_alert_title)
						.content(R.string.not_login_warning)
						.positiveText(R.string.login)
						.negativeText(android.R.string.cancel)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								changeToggleButton(toggleNotify, false);
								showLoginActivity();

							}
						}).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						changeToggleButton(toggleNotify, false);
					}
				}).cancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						changeToggleButton(toggleNotify, false);
					}
				}).show();
			}
		}
	}



	/**
	 * Puts FabricInfo.LOGIN_NOTIFY under FabricInfo.SOURCE as an Intent extra, marking which
	 * screen opened the login.
	 */
	private void showLoginActivity() {
		Intent i = new Intent(context, LoginActivity.class);
		i.putExtra(FabricInfo.SOURCE, FabricInfo.LOGIN_NOTIFY);
		context.startActivity(i);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder binds its views and listeners once here and is then reused across positions
        // by onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movielist, parent, false);
        return new MovieViewHolder(v);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if(viewHolder instanceof MovieViewHolder) {
			((MovieViewHolder) viewHolder).bindContent(movieList.get(position));
		}
	}

	// Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return movieList != null ? movieList.size() : 0;
    }
	
	public MovieAdapter( Context context, boolean enableNotifier){
		super();
		
		this.context = context;
		mEnableNotifier = enableNotifier;
	}

	public void setData(MovieList data) {
		// Swaps the list reference without notifying RecyclerView, so the caller must trigger a
		// refresh, for example with notifyDataSetChanged.
		movieList = data.getMovieList();
	}

	public void clearData() {
		if(movieList != null) {
			// Empties the list in place rather than dropping it, so hasData then returns false and
			// getItemCount returns 0; no refresh is triggered here either.
			movieList.clear();
		}
	}

	public boolean hasData() {
		return movieList != null && !movieList.isEmpty();
	}
	
	/**
	 * Marks the first movie whose id matches movieMetaId, ignoring case, as rated by the user with
	 * the given rating. For example, with ids a, B and c and a movieMetaId of b, only the second
	 * entry changes. Rows are not refreshed.
	 */
	public void updateMovieRate(String movieMetaId, float mataRating) {
		if(movieList != null) {

			int count = movieList.size();

			for (int i = 0; i < count; i++) {
				MovieInfo movieInfo = movieList.get(i).getMovieInfo();
				if (movieInfo.getId().equalsIgnoreCase(movieMetaId)) {
					movieInfo.setIsUserAlreadyRate(true);
					movieInfo.setMata2Rating(mataRating);
					break;
				}
			}
		}
	
	}
}
