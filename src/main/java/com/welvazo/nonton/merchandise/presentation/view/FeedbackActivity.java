/*
 * Feedback screen for one product of an order. It reads the order and cart line from the intent
 * and shows the product name and invoice id. On submit it sends the order id, product id, written
 * text and star rating to the presenter. The presenter answers through the contract with either
 * success or an error. Success shows a thanks toast, posts OnTransactionSuccess and returns
 * RESULT_OK; an error is shown as a toast.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.FeedbackContract;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnTransactionSuccess;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.presenter.FeedbackPresenter;

import org.greenrobot.eventbus.EventBus;

public class FeedbackActivity extends BaseAppCompatActivity implements FeedbackContract.View {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView titleToolbar;
  @BindView(R.id.product_name) TextView productName;
  @BindView(R.id.order_id) TextView orderId;
  @BindView(R.id.feedback_product) EditText feedbackProduct;
  @BindView(R.id.rating_bar) RatingBar ratingBar;

  private Order order;
  private CartMerchandise cartMerchandise;
  private FeedbackPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbar();
    // The extras must be read before setData, which dereferences both. The presenter is only
    // needed later, at submit time.
    getIntentData();
    setData();
    initPresenter();
  }

  private void initPresenter(){
    presenter=new FeedbackPresenter(new MataRepositoryImpl(),this);
  }
  private void setToolbar() {
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
      titleToolbar.setText(getResources().getString(R.string.feedback_title));
    }
  }

  private void getIntentData() {
    // setData and submitButton dereference both extras directly, so the caller must supply the
    // "order" and "cartMerchandise" keys.
    order = getIntent().getParcelableExtra("order");
    cartMerchandise = getIntent().getParcelableExtra("cartMerchandise");
  }

  private void setData(){
    productName.setText(cartMerchandise.getMerchandise().getName());
    orderId.setText("Invoice Id: "+order.getInvoiceId());
  }

  @Override public int getLayout() {
    return R.layout.activity_feedback;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        retValue = true;
        break;
      default:
        retValue = super.onOptionsItemSelected(item);
    }
    return retValue;
  }

  @OnClick(R.id.submit_button) public void submitButton() {
    // The rating is passed as the bar's float value, so a fractional rating reaches the presenter
    // unchanged.
    presenter.postFeedback(order.getId(),cartMerchandise.getProductId(),feedbackProduct.getText().toString(),ratingBar.getRating());
  }

  @Override public void successPostFeedback() {
    Toast.makeText(getApplicationContext(),"Submitted. Thanks for giving feedback!",Toast.LENGTH_SHORT).show();
    // The result intent carries no extras; only RESULT_OK tells the caller that the post
    // succeeded.
    Intent intent =new Intent();
    setResult(RESULT_OK,intent);
    // The event goes to subscribers of OnTransactionSuccess on the default EventBus, and it is
    // posted before this screen finishes.
    EventBus.getDefault().post(new OnTransactionSuccess());
    finish();
  }

  @Override public void showErrorMessage(Throwable throwable) {
    // Shows the throwable's message as it is, using the application context rather than this
    // activity.
    Toast.makeText(getApplicationContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
  }
}
