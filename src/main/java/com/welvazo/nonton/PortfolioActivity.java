/*
 * Shows a moderator's portfolio. onCreate reads a JSON extra and a picture URL from the launching
 * intent and unserializes the JSON into a ModeratorPortfolio. It then fills the name, the profile
 * text and the filmography list from that object. The profile text is wrapped in a SpannableString
 * carrying a ProfileSpanner, which indents its opening lines by a fixed leading margin.
 * onOptionsItemSelected routes the up button to onBackPressed.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.adapter.FilmographyAdapter;
import com.welvazo.nonton.models.ModeratorPortfolio;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortfolioActivity extends BaseAppCompatActivity {

    @BindView(R.id.txtName)
    TextView textViewName;

    @BindView(R.id.txtProfile)
    TextView textViewProfile;

    @BindView(R.id.imgPicture)
    CircleImageView imageViewPhoto;

    @BindView(R.id.filmography_list)
    RecyclerView filmographyList;

    /**
     * Holds the URL from the customer_picture extra; if it is null or empty, the bundled
     * placeholder is shown instead.
     */
    private String _picture;
    private String _name;
    /**
     * Set from the json extra in onCreate. Its portfolio, fullname and filmographies fields feed
     * the profile view, the name view and the list adapter.
     */
    private ModeratorPortfolio _portfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        // The views are bound here, before any of them is touched below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final Intent intent = getIntent();
        final String json = intent.getStringExtra("json");
        _picture = intent.getStringExtra("customer_picture");
        // The launching screen must put the serialized portfolio under the json key, because this
        // is where it is read from.
        _portfolio = ModeratorPortfolio.unSerialize(json);

        // The layout may have no toolbar, and then the whole action bar setup, including the About
        // title and the up arrow, is skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("About");
        }

        final SpannableString spannableString = new SpannableString(_portfolio.portfolio);

        textViewName.setText(_portfolio.fullname);
        filmographyList.setLayoutManager(new LinearLayoutManager(this));

        if (_picture != null && !_picture.isEmpty()) {
            // Glide loads the URL asynchronously and shows the placeholder until the image
            // arrives, while dontAnimate skips the transition animation.
            Glide.with(this)
                .load(_picture)
                .placeholder( R.drawable.placeholder_user )
                .dontAnimate()
                .into(imageViewPhoto);
        } else {
            imageViewPhoto.setImageResource( R.drawable.placeholder_user );
        }

        // Indents the first 6 lines of the profile by a density-scaled margin of 100dp: densityDpi
        // 480 gives 480*100/160 = 300 px and 240 gives 150 px.
        spannableString.setSpan(
            new ProfileSpanner(6, getResources().getDisplayMetrics().densityDpi * 100 / DisplayMetrics.DENSITY_DEFAULT),
            0,
            spannableString.length(),
            0
        );

        textViewProfile.setText(spannableString);

        final FilmographyAdapter adapter = new FilmographyAdapter(this, _portfolio.filmographies);
        filmographyList.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_portfolio;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Under the LeadingMarginSpan2 contract, the first _rowCount lines of the paragraph get the
     * margin that getLeadingMargin(true) returns and later lines get none. Nothing is drawn in the
     * margin.
     */
    private final class ProfileSpanner implements LeadingMarginSpan.LeadingMarginSpan2 {

        private int _margin;
        private int _rowCount;

        public ProfileSpanner(final int rowCount, final int marginSize) {
            _rowCount = rowCount;
            _margin = marginSize;
        }

        @Override
        public int getLeadingMarginLineCount() {
            return _rowCount;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return first ? _margin : 0;
        }

        @Override
        public void drawLeadingMargin (Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {}
    }
}
