/*
 * Turns the JSON extra into a list of ads and feeds it to a ViewPager adapter, which builds one
 * full-size ImageView per page loaded with Glide, and links a dot indicator to the pager. A tap on
 * a page goes to onAdClick, which asks AdsActionFactory for the ad's action and runs it with this
 * activity. The close text only finishes the screen.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.factory.AdsAction.AdsAction;
import com.welvazo.nonton.factory.AdsAction.AdsActionFactory;
import com.welvazo.nonton.models.AdsImage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Shows the ads MainActivity loaded (extra "adsList", the list as JSON), one per page. Tapping an
 * ad runs its action, which opens the ad's target and finishes this screen; the actions use this
 * screen's lifecycle for their requests.
 */
public class AdsActivity extends BaseAppCompatActivity {

    @BindView(R.id.ads_pager)
    ViewPager adsPager;

    @BindView(R.id.ads_indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.ads_close)
    TextView adsClose;

    @Override
    public int getLayout() {
        return R.layout.activity_ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the views, so adsPager and circleIndicator can
        // be used only after this call.
        super.onCreate(savedInstanceState);

        // The TypeToken keeps the List<AdsImage> element type that a plain class literal would
        // lose. The extra must be present, because the adapter reads the list's size.
        List<AdsImage> adsList = new Gson().fromJson(getIntent().getStringExtra("adsList"),
                new TypeToken<List<AdsImage>>() {}.getType());

        adsPager.setAdapter(new AdsPagerAdapter(adsList));
        // The indicator reads the pager's adapter to count its dots, so the adapter is set first.
        circleIndicator.setViewPager(adsPager);
    }

    @OnClick(R.id.ads_close)
    void closeClick() {
        finish();
    }

    private void onAdClick(AdsImage adsImage) {
        // The factory gives no action for an action type the app does not know; such an ad only
        // shows.
        AdsAction action = AdsActionFactory.getAction(adsImage);
        if (action != null) {
            action.execute(this);
        }
    }

    private class AdsPagerAdapter extends PagerAdapter {

        private final List<AdsImage> adsList;

        AdsPagerAdapter(List<AdsImage> adsList) {
            this.adsList = adsList;
        }

        @Override
        public int getCount() {
            return adsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so identity
            // decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so the click listener below can capture this page's ad.
            final AdsImage adsImage = adsList.get(position);

            ImageView imageView = new ImageView(AdsActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription(adsImage.getTitle());

            // Loads the URL that Util builds from the ad's picture and shows the placeholder until
            // the image arrives. dontAnimate skips the fade over the placeholder.
            Glide.with(AdsActivity.this)
                    .load(Util.getImageUrl(AdsActivity.this, adsImage.getPictureURL(), false))
                    .placeholder(R.drawable.ph_account_ad)
                    .dontAnimate()
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(adsImage);
                }
            });

            // The view must be in the container before it is returned. destroyItem removes the
            // same view when the pager lets the page go.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, so the cast holds.
            container.removeView((View) object);
        }
    }
}
