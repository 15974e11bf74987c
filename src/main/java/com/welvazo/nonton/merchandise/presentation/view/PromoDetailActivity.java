/*
 * Shows one promo passed as a Parcelable in the launching Intent: its title, description, date
 * range and first image, under a toolbar with an up button. start puts the promo under
 * EXTRA_PROMO. onCreate reads it back before calling showDetailPromo, which dereferences it. The
 * product-detail click decides from the promo URL whether to stay in the app or hand off to
 * another app.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.contract.PromoDetailContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.bumptech.glide.Glide;

public class PromoDetailActivity extends BaseAppCompatActivity implements PromoDetailContract.View {

  public static final String EXTRA_PROMO = "extra_promo";

  private Promo promo;

  @BindView(R.id.img_promo)
  ImageView imgPromo;

  @BindView(R.id.tv_promo_name)
  TextView tvPromoName;

  @BindView(R.id.tv_promo_duration)
  TextView tvPromoDuration;

  @BindView(R.id.tv_promo_description)
  TextView tvPromoDescription;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;

  public static void start(Context context, Promo promo){
    Intent starter = new Intent(context, PromoDetailActivity.class);
    starter.putExtra(EXTRA_PROMO, promo);
    context.startActivity(starter);
  }

  @Override public int getLayout() {
    return R.layout.activity_promo_detail;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbar();
    // Must run before showDetailPromo, which reads every field of promo.
    promo = getIntent().getParcelableExtra(EXTRA_PROMO);
    showDetailPromo();
  }

  private void setToolbar(){
    if (toolbar != null){
      setSupportActionBar(toolbar);
      // The built-in title is hidden because the toolbarTitle TextView shows the screen title
      // instead.
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
      toolbarTitle.setText(R.string.activity_title_promo_detail);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId()==android.R.id.home){
      // Up closes this screen, but the call still falls through to super and returns its result.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void showDetailPromo() {
    tvPromoName.setText(promo.getTitle());
    tvPromoDescription.setText(promo.getDescription());
    // Both dates are formatted by UtilView and joined with " - ", so a start A and an end B show
    // as "A - B".
    tvPromoDuration.setText(UtilView.setReadableDateTime(promo.getStartDate())+" - "+UtilView.setReadableDateTime(promo.getEndDate()));
    // Only the first image is used. A null or empty list shows the square placeholder without
    // starting a load.
    if (promo.getPromoImages() != null && promo.getPromoImages().size() > 0){
      setImagePromo(promo.getPromoImages().get(0));
    }else {
      imgPromo.setImageResource(R.drawable.placeholder_movie_square);
    }
  }

  private void setImagePromo(String imagePromo){
    // A null image name leaves the URL empty rather than null before it reaches Glide.
    String urlImage = "";
    if (imagePromo != null){
      // The stored name is appended to a fixed base path to form the full image URL.
      urlImage = "https://cdn.example/assets/promo/"+imagePromo;
    }
    // The load is tied to the application context rather than to this activity, and the
    // placeholder shows until the image arrives.
    Glide.with(getApplicationContext())
        .load(urlImage)
        .placeholder(R.drawable.placeholder_movie_square)
        .into(imgPromo);
  }

  /**
   * Does nothing when the URL is null or empty. A "mata2" scheme opens PromoItemActivity in the
   * app; any other scheme, or none, is handed to ACTION_VIEW.
   */
  @OnClick(R.id.product_detail)
  public void onProductDetailClicked(){
    if (!TextUtils.isEmpty(promo.getUrl())){
      Uri uri = Uri.parse(promo.getUrl());
      if ("mata2".equalsIgnoreCase(uri.getScheme())){
        // The whole promo is passed on, not the parsed URL.
        PromoItemActivity.start(this, promo);
      }else {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getUrl())));
      }
    }
  }

}
