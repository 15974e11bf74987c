/*
 * Shows the details of one order, loaded by TransactionDetailPresenter, in a list inside a
 * MultiStateView that switches between loading, content and error states. onCreate reads the order
 * and invoice ids from Intent extras, titles the toolbar, creates the presenter, starts the fetch
 * and builds the list. The presenter answers through showTransaction, showErrorMessage,
 * successConfirmSuccess and failedConfirmSuccess. Item actions in the adapter open feedback or
 * complaint screens, or confirm the order. A successful confirmation reloads the order and posts
 * OnTransactionSuccess on the default EventBus.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.TransactionDetailContract;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnTransactionSuccess;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.presenter.TransactionDetailPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.TransactionDetailAdapter;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;

public class TransactionDetailActivity extends BaseAppCompatActivity implements TransactionDetailContract.View {

  /**
   * Request code that lets onActivityResult recognise the result of the feedback screen.
   */
  private static final int REQUEST_FEEDBACK_KEY = 657;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbar_title)
  TextView titleToolbar;

  @BindView(R.id.multiStateView)
  MultiStateView multiStateView;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.btn_view_invoice)
  Button btnViewInvoice;

  private TransactionDetailPresenter presenter;
  private String orderId;
  private TransactionDetailAdapter adapter;
  private String invoiceId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs first because setToolbar builds the title from invoiceId and initPresenter fetches by
    // orderId.
    getIntentData();
    setToolbar();
    initPresenter();
    setRecyclerView();
  }

  private void getIntentData(){
    orderId = getIntent().getStringExtra("ID_TRANSACTION");
    invoiceId = getIntent().getStringExtra("INVOICE_ID");
  }

  private void initPresenter() {
    presenter = new TransactionDetailPresenter(new MataRepositoryImpl(), this);
    // Loading stays visible until the presenter calls showTransaction or showErrorMessage.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    presenter.getTransactionDetail(orderId);
  }

  @Override public int getLayout() {
    return R.layout.activity_transaction_detail;
  }

  private void setToolbar(){
    if (toolbar != null){
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
      // For example, an invoice id of INV1 shows "ORDER INV1".
      titleToolbar.setText("ORDER "+invoiceId);
    }
  }

  private void setRecyclerView(){
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // Starts with an empty Order, which setOrder replaces once the presenter delivers data.
    adapter = new TransactionDetailAdapter(new Order());
    recyclerView.setAdapter(adapter);
  }

  private TransactionDetailAdapter.OnClickItemDetailTransaction getActionItemTransaction(){
    return new TransactionDetailAdapter.OnClickItemDetailTransaction() {
      @Override public void handleFeedback(Order order, CartMerchandise cartMerchandise) {
        Intent intentFeedback = new Intent(getApplicationContext(), FeedbackActivity.class);
        intentFeedback.putExtra("order", order);
        intentFeedback.putExtra("cartMerchandise", cartMerchandise);
        // Started for a result so that onActivityResult can close this screen once feedback
        // returns OK.
        startActivityForResult(intentFeedback, REQUEST_FEEDBACK_KEY);
      }

      @Override public void handleConfirmSuccess(Order order) {
        // While confirming, loading is shown. On success, retryClick reloads the order; on
        // failure, the screen returns to the content state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.confirmSuccess(order.getId());
      }

      @Override public void handleComplaint(Order order, CartMerchandise cartMerchandise) {
        Intent intentComplaint = new Intent(getApplicationContext(), ComplaintChatActivity.class);
        intentComplaint.putExtra("productId", cartMerchandise.getProductId());
        intentComplaint.putExtra("orderId", order.getId());
        // The merchant id is held as a String and parsed here, so a non-numeric id throws
        // NumberFormatException before the chat opens.
        intentComplaint.putExtra("merchantId", Integer.parseInt(order.getMerchant().getId()));
        startActivity(intentComplaint);
      }
    };
  }


  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()){
      case android.R.id.home:
        // Up behaves like back and consumes the event instead of passing it to super.
        onBackPressed();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override public void showTransaction(Order order) {
    // The listener is set on every result, including a null order.
    adapter.setListener(getActionItemTransaction());
    if (order != null){
      // Replaces the invoice id from the Intent with the loaded order's id, so viewInvoiceClick
      // uses the fetched value. The toolbar title keeps the old id.
      invoiceId = order.getInvoiceId();
      multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
      adapter.setOrder(order);
    }else {
      // A null order is routed through the same error display, using the empty-list text as the
      // message.
      showErrorMessage(new Throwable(getString(R.string.empty_list)));
    }
  }

  @Override public void showErrorMessage(Throwable throwable) {
    ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
  }

  @Override public void successConfirmSuccess() {
    // Reloads so the order's new status is shown, then tells any EventBus subscribers that the
    // transaction succeeded.
    retryClick();
    EventBus.getDefault().post(new OnTransactionSuccess());
  }

  @Override public void failedConfirmSuccess(String message) {
    // Returns to the order already shown instead of leaving the loading state up.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.container_retry_click)
  public void retryClick(){
    // Clears the current order so old rows are not shown while the reload runs.
    adapter.setOrder(null);
    adapter.notifyDataSetChanged();
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    presenter.getTransactionDetail(orderId);
  }

  @OnClick(R.id.btn_view_invoice)
  public void viewInvoiceClick(){
    OrderResultActivity.start(this, invoiceId);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result from feedback closes this screen; any other result or request code leaves
    // it open.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FEEDBACK_KEY){
      finish();
    }
  }
}
