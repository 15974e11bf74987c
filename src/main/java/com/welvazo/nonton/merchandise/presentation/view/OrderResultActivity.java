/*
 * Shows the outcome of a paid invoice and then sends the user home. onCreate reads the invoice id
 * from the launching intent and builds an OrderResultPresenter. It then asks the presenter for the
 * invoice detail while the multi-state view shows loading and the done button is hidden. The
 * presenter answers through showInvoiceDetail, which fills the item rows, price breakdown and
 * address, or through showErrorMessage. The retry container repeats the same request with the
 * stored id. The done button clears the task and opens MainActivity, while the back key is
 * ignored.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.OrderResultContract;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Invoice;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;
import com.welvazo.nonton.merchandise.presentation.presenter.OrderResultPresenter;
import com.kennyc.view.MultiStateView;

public class OrderResultActivity extends BaseAppCompatActivity implements OrderResultContract.View {

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ln_order_item)
    LinearLayout lnOrderItem;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_shippingcost)
    TextView tvShippingcost;
    @BindView(R.id.tv_total_paid_amount)
    TextView tvTotalPaidAmount;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.invoice_id)
    TextView tvInvoiceId;
    /**
     * Read once from the intent in initPresenter, then reused by retryClick and as the displayed
     * invoice number.
     */
    private String invoiceId;
    private OrderResultPresenter presenter;
    @BindView(R.id.ln_discount)
    LinearLayout lnDiscount;
    @BindView(R.id.ln_voucher_code)
    LinearLayout lnVoucherCode;
    @BindView(R.id.tv_voucher_code)
    TextView tvVoucherCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // The id is stored under PaymentOptionActivity.KEY_INVOICE, the same key start writes. If
        // the extra is absent, the id is null and is still passed to the presenter.
        invoiceId = getIntent().getStringExtra(PaymentOptionActivity.KEY_INVOICE);
        presenter = new OrderResultPresenter(new MataRepositoryImpl(), this);
        // The loading state and hidden done button last until the presenter calls back; both
        // callbacks show the button again.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        btnDone.setVisibility(View.GONE);
        presenter.getInvoiceDetail(invoiceId);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_result;
    }

    /**
     * Launching through start puts the invoice id under the key that initPresenter reads.
     */
    public static void start(Context context, String invoiceId) {
        Intent starter = new Intent(context, OrderResultActivity.class);
        starter.putExtra(PaymentOptionActivity.KEY_INVOICE, invoiceId);
        context.startActivity(starter);
    }


    @Override
    public void showInvoiceDetail(Invoice invoice) {
        // The invoice number shown comes from the intent, not from the invoice object.
        tvInvoiceId.setText(invoiceId);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        btnDone.setVisibility(View.VISIBLE);
        // One row is inflated for each cart item across every order, reading name and "unit price
        // x quantity". For example, a 25000 item bought twice shows the formatted 25000 followed
        // by " x 2". Rows are appended to whatever lnOrderItem already holds.
        for (Order order : invoice.getOrder()) {
            for (CartMerchandise cartMerchandise : order.getCartMerchandises()) {
                View view = getLayoutInflater().inflate(R.layout.item_order_cart_result, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_item_name);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvName.setText(cartMerchandise.getMerchandise().getName());
                tvPrice.setText(Util.formatPrice(this, cartMerchandise.getMerchandise().getNetTotal()) + " x " + cartMerchandise.getTotalItem());
                lnOrderItem.addView(view);
            }
        }

        // Subtotal is the items' total: the payment less shipping, with the voucher taken off it
        // added back. For example, a total of 150000 with 20000 shipping and a 10000 voucher shows
        // a subtotal of 140000.
        int subTotal = invoice.getTotalPayment() - invoice.getTotalShippingCost() + invoice.getTotalVoucher();
        // The discount gets its own row but is not part of the subtotal sum above.
        int totalDiscount = invoice.getTotalDiscount();
        int shippingCost = invoice.getTotalShippingCost();
        int totalVoucher = invoice.getTotalVoucher();
        tvSubtotal.setText(Util.formatPrice(this, subTotal));
        // A zero or negative discount hides the whole discount row instead of showing zero; the
        // voucher row below follows the same rule.
        if (totalDiscount > 0) {
            tvDiscount.setText(Util.formatPrice(this, totalDiscount));
        } else {
            lnDiscount.setVisibility(View.GONE);
        }
        if (totalVoucher > 0) {
            // Joins the voucher code with its formatted amount in parentheses.
            String voucherCode = invoice.getVoucherCode() + " (" + Util.formatPrice(this, totalVoucher) + ")";
            tvVoucherCode.setText(voucherCode);
        } else {
            lnVoucherCode.setVisibility(View.GONE);
        }
        tvShippingcost.setText(Util.formatPrice(this, shippingCost));
        tvTotalPaidAmount.setText(Util.formatPrice(this, invoice.getTotalPayment()));
        // The status text is a fixed string, not read from the invoice.
        tvOrderStatus.setText("SUCCESS!");
        // Name and address both come from the first order's shipping address, and the address
        // joins street, district, city, province and zip code with commas.
        tvAddressName.setText(invoice.getOrder().get(0).getShippingAddress().getName());
        ShipAddress shipAddress = invoice.getOrder().get(0).getShippingAddress();
        tvAddress.setText(shipAddress.getAddress() + ", " + shipAddress.getDistrictName() + ", " + shipAddress.getCityName() + ", "
                + shipAddress.getProvinceName() + ", " + shipAddress.getZipCode());
    }

    @Override
    public void showErrorMessage(Throwable e) {
        // The done button is shown on failure too, so the user has a way to leave while the back
        // key is ignored; the error view itself is handed to ErrorHandler together with
        // multiStateView.
        btnDone.setVisibility(View.VISIBLE);
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, e, null);
    }

    @OnClick(R.id.btn_done)
    public void orderFinish() {
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so MainActivity
        // becomes the new root and back cannot return to the order screens.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // Reuses the id read in initPresenter; the answer arrives again through showInvoiceDetail
        // or showErrorMessage.
        presenter.getInvoiceDetail(invoiceId);
    }

    /**
     * Not calling super is what keeps the back key from finishing the activity.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled; the user leaves through the done button.
    }
}
