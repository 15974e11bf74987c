/*
 * Shows one product's details on a single screen and lets the user go on to buying it or reading
 * its reviews. onCreate reads the product from the launching intent and sets up the toolbar. It
 * then has showDataView fill the bound views: an image pager with page dots, name, rating, price
 * with an optional discount, description, a table of specifications, and the merchant. The product
 * is kept in a field that the buy and review click handlers later pass on to the next screen.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.presentation.modelview.ImagesMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Specification;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;
import com.welvazo.nonton.merchandise.presentation.view.adapter.ImageDetailPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MerchandiseDetailActivity extends BaseAppCompatActivity {

    /**
     * This is the intent extra that must carry a Parcelable Merchandise. showDataView and both
     * click handlers read the product without a null check.
     */
    public static final String ID_PRODUCT = "id_product";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView titleToolbar;

    @BindView(R.id.viewpager_image_content)
    ViewPager viewPager;

    @BindView(R.id.ci_gallery)
    CircleIndicator circleIndicator;

    @BindView(R.id.title_detail)
    TextView titleDetail;

    @BindView(R.id.rating_bar)
    RatingBar ratingBar;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.final_price)
    TextView finalPrice;

    @BindView(R.id.discount)
    TextView discount;

    @BindView(R.id.desc)
    TextView description;

    @BindView(R.id.more_less)
    TextView moreLess;

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    @BindView(R.id.count_feedback)
    Button countFeedback;

    @BindView(R.id.tv_rate)
    TextView ratingText;

    @BindView(R.id.specification_content)
    LinearLayout specificationContent;

    @BindView(R.id.merchant_name)
    TextView merchantName;

    @BindView(R.id.merchant_loc)
    TextView merchantLoc;

    @BindView(R.id.tv_stock_left)
    TextView stockLeft;

    private Merchandise merchandise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The product must be loaded before showDataView runs. Every view used by the next two
        // calls must already be bound when super.onCreate returns.
        getIntentData();
        setToolbar();
        showDataView(merchandise);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_detail;
    }

    private void setToolbar() {

        // The default title is turned off and cleared, so only titleToolbar's text shows. The up
        // arrow enabled here is handled in onOptionsItemSelected.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            titleToolbar.setText(getResources().getString(R.string.product_detail));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean action;

        switch (item.getItemId()) {
            // The up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                action = true;
                break;
            default:
                action = super.onOptionsItemSelected(item);
        }

        return action;
    }

    private void getIntentData() {
        merchandise = getIntent().getParcelableExtra(ID_PRODUCT);
    }

    private void showDataView(Merchandise dataMerchandise) {
        merchandise = dataMerchandise;

        setImageMerchandise();

        titleDetail.setText(merchandise.getName());
        ratingText.setText(String.valueOf(merchandise.getRatings()));
        ratingBar.setRating(merchandise.getRatings());
        countFeedback.setText("Reviews (" + String.valueOf(merchandise.getReviewCount()) + ")");
        finalPrice.setText(Util.formatPrice(this, merchandise.getNetTotal()));

        // A discount of 0 hides both the badge and the original price, leaving only the final
        // price. Any other value, including a negative one, shows both.
        discount.setVisibility(merchandise.getDiscount() != 0 ? View.VISIBLE : View.GONE);
        price.setVisibility(merchandise.getDiscount() != 0 ? View.VISIBLE : View.GONE);


        if (merchandise.getDiscount() != 0) {
            // A discount of 20 renders a bold "20% OFF". UtilView rebuilds the pre-discount price
            // from the net total and the subtotal discount.
            discount.setText(Html.fromHtml("<b>" + String.valueOf(merchandise.getDiscount()) + "% OFF</b>"));
            price.setText(UtilView.getNetTotalBeforeDiscount(this, merchandise.getNetTotal(), merchandise.getSubtotalDiscount()));
        }

        description.setText(merchandise.getDescription());

        // The "more" toggle appears only when the description takes two or more lines, which is
        // known once the text has been laid out.
        description.post(new Runnable() {
            @Override
            public void run() {
                moreLess.setVisibility(description.getLineCount() >= 2 ? View.VISIBLE : View.GONE);
            }
        });

        // Three derived rows are spliced into the product's own list, which is changed in place.
        // With original specs [A, B], Condition goes to index 0, giving [Condition, A, B]. Weight
        // then goes to index 2, giving [Condition, A, Weight, B]. Stock goes last to index 1,
        // giving [Condition, Stock, A, Weight, B]. The insert at index 2 needs at least one
        // original spec, or it throws IndexOutOfBoundsException.
        Specification specificationCondition = new Specification();
        specificationCondition.setKey("Condition");
        specificationCondition.setValue(merchandise.getCondition());
        merchandise.getSpecifications().add(0, specificationCondition);

        // weight is stored in grams, shown in kilograms
        Specification specificationWeight = new Specification();
        specificationWeight.setKey("Weight (Kg)");
        // Float division keeps the fraction, so 1500 gives "1.5".
        specificationWeight.setValue(String.valueOf(merchandise.getWeight() / 1000.0F));
        merchandise.getSpecifications().add(2, specificationWeight);

        Specification specificationStock = new Specification();
        specificationStock.setKey("Stock Product");
        specificationStock.setValue(String.valueOf(merchandise.getStock()));
        merchandise.getSpecifications().add(1, specificationStock);

        addSpecificationContent(merchandise.getSpecifications());

        merchantName.setText(merchandise.getMerchant().getName());
        merchantLoc.setText(merchandise.getMerchant().getCityName());

        // Stock shows both as a specification row and here, for example "5 PCS LEFT".
        stockLeft.setText(String.valueOf(merchandise.getStock()) + " PCS LEFT");
    }

    private void addSpecificationContent(List<Specification> specifications) {
        // Clearing first stops a repeated call from appending a second copy of every row.
        if (specificationContent.getChildCount() > 0) {
            specificationContent.removeAllViews();
        }

        for (Specification specification : specifications) {
            // Rows with a null or empty key or value are skipped, so a product with no condition
            // gets no Condition row.
            if (!TextUtils.isEmpty(specification.getValue()) && !TextUtils.isEmpty(specification.getKey())) {

                View view = getLayoutInflater().inflate(R.layout.item_specification_merchandise, null);

                TextView key = (TextView) view.findViewById(R.id.key);
                TextView value = (TextView) view.findViewById(R.id.value);

                key.setText(specification.getKey());
                value.setText(specification.getValue());

                specificationContent.addView(view);
            }
        }
    }

    private void setImageMerchandise() {
        // A fresh list means the adapter always gets a non-null list. A product with no images
        // yields an empty pager.
        ArrayList<ImagesMerchandise> urlImages = new ArrayList<ImagesMerchandise>();

        if (merchandise.getImagesMerchandise() != null && merchandise.getImagesMerchandise().size() > 0) {
            urlImages.addAll(merchandise.getImagesMerchandise());
        }

        ImageDetailPagerAdapter adapter = new ImageDetailPagerAdapter(getSupportFragmentManager());
        adapter.setList(urlImages);
        viewPager.setAdapter(adapter);

        // This is attached after setAdapter so the indicator reflects the pager's pages.
        circleIndicator.setViewPager(viewPager);
    }

    @OnClick(R.id.buy_button)
    public void buyProduct() {
        Intent intent = new Intent(getApplicationContext(), AddToCartActivity.class);
        // The whole product goes under "obj", with "title" set to "add_to_cart" for the cart
        // screen.
        intent.putExtra("title", "add_to_cart");
        intent.putExtra("obj", merchandise);
        startActivity(intent);

    }

    @OnClick(R.id.count_feedback)
    public void feedbackProduct(){
        // The review screen opens only for a positive count. A count of zero or less shows a short
        // toast instead.
        if (merchandise.getReviewCount()>0){
            Intent intentFeedback = new Intent(getApplicationContext(), ReviewProductActivity.class);
            intentFeedback.putExtra("Merchandise",merchandise);
            startActivity(intentFeedback);
        }else {
            Toast.makeText(getApplicationContext(), "No Feedback shown", Toast.LENGTH_SHORT).show();
        }
    }
}
