/*
 * Shows filmography entries, one row per entry with its year and movie title. RecyclerView calls
 * onCreateViewHolder to inflate item_filmography and bind its views through ButterKnife, then
 * onBindViewHolder copies the entry at each position into the row. The adapter keeps the list it
 * was given, so later changes to that list show once RecyclerView is told to refresh.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.models.ModeratorPortfolio;

import java.util.List;

public class FilmographyAdapter extends BaseAdapter {

	private List<ModeratorPortfolio.Filmography> _filmographies;
	private Context _context;

	public FilmographyAdapter(Context context, List<ModeratorPortfolio.Filmography> filmographies) {
		this._context  = context;
		this._filmographies  = filmographies;
	}

	@Override
	public FilmographyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(_context).inflate(R.layout.item_filmography, parent, false);
		return new FilmographyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((FilmographyViewHolder)holder).bindViewHolder(_filmographies.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data exists.
		return _filmographies != null ? _filmographies.size() : 0;
	}

	final class FilmographyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.txtYear) TextView year;
		@BindView(R.id.movietitle) TextView movie;

		public FilmographyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bindViewHolder(final ModeratorPortfolio.Filmography item) {
			year.setText(item.year);
			movie.setText(item.movieTitle);
		}
	}
}
