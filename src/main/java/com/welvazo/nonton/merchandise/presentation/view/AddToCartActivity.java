/*
 * Screen that either adds a merchandise item to the cart or edits an existing cart line, chosen by
 * the TITLE extra. onCreate reads the extras, labels the toolbar and button for the mode, builds
 * the presenter and fills the views. The quantity buttons then change totalItem between 1 and the
 * item's stock and keep the quantity text in step. On submit the cart line is filled from the
 * views and passed to the presenter, which answers through the contract callbacks: a dialog, a
 * toast, a login prompt, or returning the edited line to the caller.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.AddToCartContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Merchandise;
import com.welvazo.nonton.merchandise.presentation.presenter.AddToCartPresenter;

public class AddToCartActivity extends BaseAppCompatActivity implements AddToCartContract.View {

  /**
   * These are the intent keys and the two mode values. TITLE holds ADD_TO_CART, and any other
   * value means edit mode. OBJECT holds a Merchandise in add mode and a CartMerchandise otherwise.
   */
  public static final String TITLE = "title";
  public static final String  EDIT_CART="edit_cart";
  public static final String ADD_TO_CART="add_to_cart";
  public static final String OBJECT="obj";
  private String title;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView titleToolbar;
  @BindView(R.id.title) TextView titleItem;
  @BindView(R.id.final_price) TextView price;
  @BindView(R.id.quantity_value) TextView quantityValue;
  @BindView(R.id.message_seller) EditText messageSeller;
  @BindView(R.id.add_cart) Button addCartButton;
  @BindView(R.id.error_quantity) TextView errorQuantity;
  private AddToCartPresenter presenter;
  private CartMerchandise cartMerchandise;
  private Merchandise merchandise;
  /**
   * Quantity being chosen. It starts at 1 in add mode and is overwritten with the cart line's
   * count when editing.
   */
  private int totalItem=1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getIntentData must run first, since every later step reads the title and cart line it sets.
    // The later steps also read the view fields, so they rely on those being bound by the time
    // super.onCreate returns.
    getIntentData();
    setToolbar();
    setTitlePage();
    setButtonText();
    initPresenter();
    setInfoMerchandise();
  }

  private void setToolbar(){
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
  }

  private void initPresenter() {
    presenter = new AddToCartPresenter(new MataRepositoryImpl(), this);
  }

  private void getIntentData(){
    title=getIntent().getStringExtra(TITLE);
    // In add mode a new cart line is built around the merchandise with quantity 1 and an empty
    // message, which matches the initial totalItem.
    if(title.equals(ADD_TO_CART)) {
      merchandise = getIntent().getParcelableExtra(OBJECT);
      cartMerchandise =new CartMerchandise(merchandise,1,"");
    }else{
      cartMerchandise =  getIntent().getParcelableExtra(OBJECT);
      merchandise=cartMerchandise.getMerchandise();
      totalItem=cartMerchandise.getTotalItem();
    }

  }
  private void setTitlePage(){
    if(title.equals(ADD_TO_CART))
      titleToolbar.setText(getResources().getString(R.string.add_to_cart));
    else
      titleToolbar.setText(getResources().getString(R.string.edit_cart_title));
  }
  private void setButtonText(){
    if(title.equals(ADD_TO_CART))
      addCartButton.setText(getResources().getString(R.string.add_to_cart));
    else
      addCartButton.setText(getResources().getString(R.string.edit_button));
  }

  private void setInfoMerchandise(){
    titleItem.setText(cartMerchandise.getMerchandise().getName());
    price.setText(Util.formatPrice(this,cartMerchandise.getMerchandise().getNetTotal()));
    quantityValue.setText(String.valueOf(cartMerchandise.getTotalItem()));
    messageSeller.setText(cartMerchandise.getMessageToSeller());
  }

  @Override public int getLayout() {
    return R.layout.activity_add_to_cart;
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

  @OnClick(R.id.min_button) public void removeQuantity() {
    // The count never goes below 1: at 1 a press leaves it at 1. The stock error is hidden because
    // the count has moved down or stayed at the floor.
    if(totalItem>1){
      totalItem-=1;
    }else{
      totalItem=1;
    }
    errorQuantity.setVisibility(View.GONE);
    quantityValue.setText(String.valueOf(totalItem));
  }

  @OnClick(R.id.plus_button) public void addQuantity() {
    // The count only goes up while it is below stock. With stock 3 and count 3 the count stays 3
    // and the error shows. With stock 0 and count 1 nothing changes and the error keeps its
    // current visibility, because 1 is not below 0 and stock is not above 0.
    if(totalItem<cartMerchandise.getMerchandise().getStock()){
      totalItem+=1;
      errorQuantity.setVisibility(View.GONE);
    }else{
      if(cartMerchandise.getMerchandise().getStock()>0){
        errorQuantity.setVisibility(View.VISIBLE);
      }
    }

    quantityValue.setText(String.valueOf(totalItem));
  }

  @OnClick(R.id.add_cart) public void addToCart() {

    cartMerchandise.setMerchandise(merchandise);
    // The quantity is read back from the displayed text, which both buttons keep equal to
    // totalItem, so it parses as a whole number.
    cartMerchandise.setTotalItem(Integer.parseInt(quantityValue.getText().toString()));
    cartMerchandise.setMessageToSeller(messageSeller.getText().toString());

    if(title.equals(ADD_TO_CART)){
      presenter.addProductToCart(cartMerchandise);
    }else {
      presenter.editProductCart(cartMerchandise);
    }

  }

  private void directPageToMerchandiseList(){
    Intent intent = new Intent(this,MainActivity.class);
    // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
    // starting a new one. This screen is not finished here.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
  }

    @Override public void showAlertDialog() {
      new AlertDialog.Builder(this)
          .setTitle(getString(R.string.success_add))
          .setMessage(getString(R.string.statement_success_add))
          .setPositiveButton(getString(R.string.shopping_cart), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int id) {
              // Opens the cart and then finishes, so pressing back from the cart does not return
              // to this screen.
              MerchandiseCartActivity.start(AddToCartActivity.this);
              dialog.cancel();
              finish();
            }
          })
          .setNegativeButton(getString(R.string.continue_buying), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int whichButton) {
              directPageToMerchandiseList();
            }
          })
          .show();

    }

  @Override public void showErrorMessage(String message) {
    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
  }

  @Override public void showErrorLogin() {
    ErrorHandler.showDialogLogin(this, FabricInfo.ADD_TO_CART);
  }

  @Override public void directPageToCartList() {
    Intent intent=new Intent();
    // Hands the updated cart line back under "object_return" with RESULT_OK, for the caller's
    // onActivityResult.
    intent.putExtra("object_return",cartMerchandise);
    setResult(RESULT_OK,intent);
    finish();
  }
}
