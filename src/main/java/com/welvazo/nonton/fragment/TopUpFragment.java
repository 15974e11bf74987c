/*
 * Runs a balance top-up screen: the user enters an amount, picks a bank transfer channel, fills in
 * a billing address and a country, and the Next button of the hosting TopUpActivity validates this
 * input and hands a TransactionRequest to a Midtrans SDK UI flow. onActivityCreated sets up the
 * SDK and fills both spinners, reading the countries from a JSON raw resource parsed with Gson. It
 * also restores the last address from shared preferences and registers the click handler. The
 * channel spinner sets the shared payment field and rebuilds the instruction and note lists, while
 * the country spinner sets the country code. On submit, the entered values go into fields that the
 * request builders read, and the SDK later reports back through onTransactionFinished, which opens
 * a result screen or shows a toast.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.FailedTopUpActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.PendingTopUpActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SuccessTopUpActivity;
import com.welvazo.nonton.TopUpActivity;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.WebViewActivity;
import com.welvazo.nonton.models.CountryArray;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.LocalDataHandler;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.TransactionRequest;
import com.midtrans.sdk.corekit.core.UIKitCustomSetting;
import com.midtrans.sdk.corekit.models.BillInfoModel;
import com.midtrans.sdk.corekit.models.ExpiryModel;
import com.midtrans.sdk.corekit.models.ItemDetails;
import com.midtrans.sdk.corekit.models.UserAddress;
import com.midtrans.sdk.corekit.models.UserDetail;
import com.midtrans.sdk.corekit.models.snap.CreditCard;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;
import com.midtrans.sdk.corekit.utilities.Utils;
import com.midtrans.sdk.uikit.SdkUIFlowBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TopUpFragment extends BaseRxFragment implements TransactionFinishedCallback {
    private Unbinder unbinder;
    @BindView(R.id.editTopupAmount) EditText editTopupAmount;
    @BindView(R.id.paymenttype_spinner) Spinner paymentTypeSpinner;
    @BindView(R.id.containerBillingAddress) RelativeLayout containerBillingAddress;
    @BindView(R.id.editAddress) EditText editAddress;
    @BindView(R.id.editCity) EditText editCity;
    @BindView(R.id.editZipcode) EditText editZipcode;
    @BindView(R.id.citycode_spinner) Spinner cityCodeSpinner;
    @BindView(R.id.listinstruction) LinearLayout listInstruction;
    @BindView(R.id.listnotes) LinearLayout listNotes;
    @BindView(R.id.checkboxagree) CheckBox checkBoxAgree;
    @BindView(R.id.texttermandservice) TextView txtTermAndService;
    /**
     * Balance from the session credential, read once in onActivityCreated; this pre-top-up value
     * is what gets passed to the success screen.
     */
    double balance;
    /**
     * Raw text of the amount field, re-read on every Next click before validation, so the request
     * builders and the success screen see what was typed last.
     */
    String topUpAmount;
    /**
     * Address, city and zip are copied from the edit texts only on a click whose amount passes the
     * check; country holds the alpha-3 code of the selected country and stays null until the
     * country spinner reports a selection.
     */
    String address, city, zipCode, country;
    /**
     * Label of the selected channel, which decides the branch taken in the Next handler; while it
     * is empty, none of the channel branches runs and nothing is submitted.
     */
    String payment = "";
    /**
     * A single toast is reused for every validation message, so a new message replaces the text on
     * screen instead of queuing another toast.
     */
    Toast toast;
    /**
     * Parsed country list; its order matches the country spinner's entries, and the country
     * listener relies on that when it indexes into the list.
     */
    CountryArray countryModel;
    /**
     * Preferences file holding the last billing address; it is opened in onActivityCreated and
     * written by saveUserPreference.
     */
    SharedPreferences addressUser;

    /**
     * Must run before any UI flow is started from the Next handler, which is why onActivityCreated
     * calls it first; the fragment passes itself as the callback that will receive
     * onTransactionFinished.
     */
    private void initMidtransSDK() {
        UIKitCustomSetting uisetting = new UIKitCustomSetting();
        uisetting.setShowPaymentStatus(true);

        SdkUIFlowBuilder.init(getActivity(), "https://listener.streamhub.example/charge/", "https://listener.streamhub.example/charge/", this) // set client key and base url for payment api
                .enableLog(true) // enable sdk log
                .useBuiltInTokenStorage(false) // disable built-in token storage
                .setUIkitCustomSetting(uisetting)
                .buildSDK();
    }

    /**
     * Builds a card request for exactly topUpAmount with no fee added, one line item priced at
     * that same amount, a non-secure card setting, and user details taken from the session
     * credential and the address fields.
     */
    private TransactionRequest initializePurchaseRequestCreditCard() {
        // A random UUID serves as the order id, so every submit creates a new order even when the
        // amount is the same.
        TransactionRequest transactionRequestNew = new TransactionRequest(UUID.randomUUID().toString(),
                Double.parseDouble(topUpAmount));
        ItemDetails itemDetails = new ItemDetails("1",  Integer.parseInt(topUpAmount), 1, "Top up balance " +
                Util.formatPrice(getActivity(), Integer.parseInt(topUpAmount)));
        BillInfoModel billInfoModel = new BillInfoModel("payment type", "Credit Card");
        transactionRequestNew.setBillInfoModel(billInfoModel);
        ArrayList<ItemDetails> itemDetailsArrayList = new ArrayList<>();
        itemDetailsArrayList.add(itemDetails);
        transactionRequestNew.setItemDetails(itemDetailsArrayList);

        CreditCard creditCard = new CreditCard();
        creditCard.setSecure(false);
        transactionRequestNew.setCreditCard(creditCard);

        String cardClickType = getString(R.string.card_click_type_none);
        transactionRequestNew.setCardPaymentInfo(cardClickType, false);

        // The request carries an expiry of one hour, counted from the moment it is built.
        ExpiryModel expiryModel = new ExpiryModel();
        expiryModel.setStartTime(Utils.getFormattedTime(System.currentTimeMillis()));
        expiryModel.setDuration(1);
        expiryModel.setUnit("hours");
        transactionRequestNew.setExpiry(expiryModel);

        UserDetail userDetail = new UserDetail();

        // The full name is the first and last name joined by a space, or only the first name when
        // the last name is empty.
        if (!MonggoSession.getSession().getCurrentCredential().getLastname().isEmpty()) {
            userDetail.setUserFullName(MonggoSession.getSession().getCurrentCredential().getFirstname() + " " + MonggoSession.getSession().getCurrentCredential().getLastname());
        }else {
            userDetail.setUserFullName(MonggoSession.getSession().getCurrentCredential().getFirstname());
        }
        userDetail.setEmail(MonggoSession.getSession().getCurrentCredential().getEmail());
        userDetail.setPhoneNumber(MonggoSession.getSession().getCurrentCredential().getMobile());
        userDetail.setUserId(MonggoSession.getSession().getCurrentCredential().getOid());
        ArrayList<UserAddress> userAddresses = new ArrayList<>();
        UserAddress userAddress = new UserAddress();
        userAddress.setAddress(address);
        userAddress.setCity(city);
        userAddress.setCountry(country);
        userAddress.setZipcode(zipCode);
        userAddress.setAddressType(3);
        userAddresses.add(userAddress);
        userDetail.setUserAddresses(userAddresses);
        // The filled user detail, with its single billing address, is stored under the key
        // user_details in the SDK's local data before the request is returned.
        LocalDataHandler.saveObject("user_details", userDetail);

        // Extra key-value data attached to the request: the session user's oid as customer_id and
        // a fixed channel name.
        Map<String, String> customMap = new HashMap<>();
        customMap.put("customer_id", MonggoSession.getSession().getCurrentCredential().getOid());
        customMap.put("transaction_channel","CreditCard");
        transactionRequestNew.setCustomObject(customMap);

        return transactionRequestNew;
    }

    /**
     * Same shape as the card request, but the fee for paymentType is added on top and no card
     * settings are set; paymentType is the spinner label, for example BCA Bank Transfer.
     */
    private TransactionRequest initializePurchaseRequestBankTransfer(String paymentType) {
        // the fee for the chosen payment type is added to the top up amount
        Double totalAmount = Double.parseDouble(topUpAmount) + MataSession.getSession().getMidtransFee(paymentType);
        // intValue drops any fraction and the item price is parsed back from this string; for
        // example, an amount of 50000 with a fee of 4000 gives 54000.0, then "54000". For
        // whole-number totals the item price therefore equals the gross amount.
        String totalAmountString = String.valueOf(totalAmount.intValue());
        TransactionRequest transactionRequestNew = new TransactionRequest(UUID.randomUUID().toString(), totalAmount);
        ItemDetails itemDetails = new ItemDetails("1",  Integer.parseInt(totalAmountString), 1, "Top up balance " +
                Util.formatPrice(getActivity(), Integer.parseInt(totalAmountString)));
        BillInfoModel billInfoModel = new BillInfoModel("payment type", paymentType);
        transactionRequestNew.setBillInfoModel(billInfoModel);
        ArrayList<ItemDetails> itemDetailsArrayList = new ArrayList<>();
        itemDetailsArrayList.add(itemDetails);
        transactionRequestNew.setItemDetails(itemDetailsArrayList);

        ExpiryModel expiryModel = new ExpiryModel();
        expiryModel.setStartTime(Utils.getFormattedTime(System.currentTimeMillis()));
        expiryModel.setDuration(1);
        expiryModel.setUnit("hours");
        transactionRequestNew.setExpiry(expiryModel);

        UserDetail userDetail = new UserDetail();
        if (!MonggoSession.getSession().getCurrentCredential().getLastname().isEmpty()) {
            userDetail.setUserFullName(MonggoSession.getSession().getCurrentCredential().getFirstname() + " " + MonggoSession.getSession().getCurrentCredential().getLastname());
        }else {
            userDetail.setUserFullName(MonggoSession.getSession().getCurrentCredential().getFirstname());
        }
        userDetail.setEmail(MonggoSession.getSession().getCurrentCredential().getEmail());
        userDetail.setPhoneNumber(MonggoSession.getSession().getCurrentCredential().getMobile());
        userDetail.setUserId(MonggoSession.getSession().getCurrentCredential().getOid());
        ArrayList<UserAddress> userAddresses = new ArrayList<>();
        UserAddress userAddress = new UserAddress();
        userAddress.setAddress(address);
        userAddress.setCity(city);
        userAddress.setCountry(country);
        userAddress.setZipcode(zipCode);
        userAddress.setAddressType(3);
        userAddresses.add(userAddress);
        userDetail.setUserAddresses(userAddresses);
        LocalDataHandler.saveObject("user_details", userDetail);

        Map<String, String> customMap = new HashMap<>();
        customMap.put("customer_id", MonggoSession.getSession().getCurrentCredential().getOid());

        // Only these two labels get a transaction_channel entry; any other label leaves the map
        // holding customer_id alone.
        if(paymentType.equals("Permata Bank Transfer")){
            customMap.put("transaction_channel","PermataBankTransfer");
        }else if(paymentType.equals("BCA Bank Transfer")){
            customMap.put("transaction_channel","BCABankTransfer");
        }
        transactionRequestNew.setCustomObject(customMap);

        return transactionRequestNew;
    }

    /**
     * Callback registered through initMidtransSDK. A result that carries a response is routed by
     * its status to one of three screens, and a status other than success, pending or failed opens
     * nothing.
     */
    @Override
    public void onTransactionFinished(TransactionResult result) {
        if (result.getResponse() != null) {
            switch (result.getStatus()) {
                case "success":
                    Intent i = new Intent(getActivity(), SuccessTopUpActivity.class);
                    // Passes the balance read when the screen was set up, together with the amount
                    // as typed; the success screen receives the amount as a String, not a number.
                    i.putExtra("balance", balance);
                    i.putExtra("topup_amount", topUpAmount);
                    startActivity(i);
                    break;
                case "pending":
                    Intent k = new Intent(getActivity(), PendingTopUpActivity.class);
                    startActivity(k);
                    break;
                case "failed":
                    Intent j = new Intent(getActivity(), FailedTopUpActivity.class);
                    startActivity(j);
                    break;
            }
        } else if (result.isTransactionCanceled()) {
            Toast.makeText(getActivity(), "Transaction Canceled", Toast.LENGTH_LONG).show();
        } else {
            if (result.getStatus().equalsIgnoreCase("invalid")) {
                Toast.makeText(getActivity(), "Transaction Invalid", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Transaction Finished with failure.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topup, container, false);
        // The view fields are set here and stay set until onDestroyView unbinds them, so code that
        // touches them must run between these two calls.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The SDK is set up first so that the click handler registered below can start a flow.
        initMidtransSDK();
        balance = MonggoSession.getSession().getCurrentCredential().getBalance();
        // Only two channels are offered, BCA first, so the spinner starts on BCA Bank Transfer.
        List<String> paymenttype = new ArrayList<>();
        paymenttype.add("BCA Bank Transfer");
        paymenttype.add("Permata Bank Transfer");
        String[] paymenttypearray = new String[paymenttype.size()];
        paymenttypearray = paymenttype.toArray(paymenttypearray);
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_paymenttype, paymenttypearray);
        paymentTypeSpinner.setAdapter(adapter);

        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label alone picks the branch. Each matched label makes the billing address
                // visible, stores the label in payment, and replaces both lists with that
                // channel's string arrays.
                String selectedChannel = adapterView.getItemAtPosition(i).toString();

                DecimalFormatSymbols indoSymbol = new DecimalFormatSymbols(Locale.US);
                indoSymbol.setDecimalSeparator(',');
                indoSymbol.setGroupingSeparator('.');

                if(selectedChannel.equals("Credit Card")){
                    containerBillingAddress.setVisibility(View.VISIBLE);
                    payment = adapterView.getItemAtPosition(i).toString();
                    showInstruction(getActivity(), R.array.creditcardinstruction);
                    showNotes(getActivity(), R.array.creditcardnotes);
                }else if(selectedChannel.equals("Permata Bank Transfer")){
                    // Bank transfer channels give the amount field's keyboard a Done action.
                    editTopupAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    containerBillingAddress.setVisibility(View.VISIBLE);
                    payment = adapterView.getItemAtPosition(i).toString();
                    showInstruction(getActivity(), R.array.permatabankinstruction);
                    showNotes(getActivity(), R.array.permatabanknotes);
                }else if(selectedChannel.equals("BCA Bank Transfer")){
                    editTopupAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    containerBillingAddress.setVisibility(View.VISIBLE);
                    payment = adapterView.getItemAtPosition(i).toString();
                    showInstruction(getActivity(), R.array.bcabankinstruction);
                    showNotes(getActivity(), R.array.bcabanknotes);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // manageData must fill countryModel before the loop below reads it.
        manageData();
        // Names are added in list order, so spinner position i maps back to
        // countryModel.getCountry()[i].
        List<String> countryNames = new ArrayList<>();
        for (int i = 0; i < countryModel.getCountry().length; i++) {
            countryNames.add(countryModel.getCountry()[i].getName());
        }
        String[] countryNameArray = new String[countryNames.size()];
        countryNameArray = countryNames.toArray(countryNameArray);
        final ArrayAdapter countryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_paymenttype, countryNameArray);
        cityCodeSpinner.setAdapter(countryAdapter);
        // getPosition returns -1 when Indonesia is absent; the greater-than-zero test also skips
        // index 0, where the spinner already sits by default.
        int positionIndonesia = countryAdapter.getPosition("Indonesia");
        if (positionIndonesia > 0)
            cityCodeSpinner.setSelection(countryAdapter.getPosition("Indonesia"));

        cityCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes the model by spinner position, which works because the adapter was built
                // from the same array in the same order; for example, position 0 stores the first
                // country's alpha-3 code.
                country = countryModel.getCountry()[i].getAlpha3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Restores the last submitted address; a key missing from the file reads as the empty
        // default.
        addressUser = getActivity().getSharedPreferences("com.welvazo.nonton.localaddress", Context.MODE_PRIVATE);
        if (addressUser.getString("address", "") != "") {
            editAddress.setText(addressUser.getString("address", ""));
        }
        if (addressUser.getString("city", "") != "") {
            editCity.setText(addressUser.getString("city", ""));
        }
        if (addressUser.getString("zipcode", "") != "") {
            editZipcode.setText(addressUser.getString("zipcode", ""));
        }

        // Opens the terms page in the app's web view screen, with a title taken from resources.
        txtTermAndService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getResources().getString(R.string.webview_terms));
                i.putExtra("webview_url", "https://streamhub.example/tos");
                startActivity(i);
            }
        });

        // The terms box starts checked, so a submit is only blocked if the user unticks it.
        checkBoxAgree.setChecked(true);
        // Created empty because each validation path sets its text before showing it; the handler
        // below is attached to the Next container of the hosting activity, which must be a
        // TopUpActivity or the cast fails.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        ((TopUpActivity) getActivity()).getContainerNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on every click and kept even if validation then fails.
                topUpAmount = editTopupAmount.getText().toString();
                // The checks run in this order: amount fits an int, amount present and at least
                // 50000, then all three address fields non-empty, then a 5-character zip, then
                // the channel, then the terms box. The isEmpty check comes before parseInt so an
                // empty field never reaches it. For example, "49999" is rejected here.
                try {
                    Integer.parseInt(topUpAmount.isEmpty() ? "0" : topUpAmount);
                } catch (NumberFormatException e) {
                    toast.setText("invalid amount");
                    toast.show();
                    return;
                }
                if (!topUpAmount.isEmpty() && Integer.parseInt(topUpAmount) >= 50000) {
                    // The address fields are read only after the amount passes, and they are
                    // stored in fields because the request builders read them from there.
                    address = editAddress.getText().toString();
                    city = editCity.getText().toString();
                    zipCode = editZipcode.getText().toString();


                    if (address.length() > 0 && city.length() > 0 && zipCode.length() > 0) {
                        if (zipCode.length() != 5) {
                            toast.setText("invalid zip code");
                            toast.show();
                        } else if (payment.equals("Credit Card")) {
                            if (checkBoxAgree.isChecked()) {
                                // The address is saved before the request is built, so it is kept
                                // for next time even if the payment is then abandoned.
                                saveUserPreference();
                                MidtransSDK.getInstance().setTransactionRequest(initializePurchaseRequestCreditCard());
                                MidtransSDK.getInstance().startCreditCardUIFlow(getActivity());
                            } else {
                                toast.setText("Must agree with terms of service!");
                                toast.show();
                            }
                        } else if (payment.equals("Permata Bank Transfer")) {
                            if (checkBoxAgree.isChecked()) {
                                saveUserPreference();
                                // The request is set on the SDK instance first, and only then is
                                // the matching UI flow started for it.
                                MidtransSDK.getInstance().setTransactionRequest(initializePurchaseRequestBankTransfer(payment));
                                MidtransSDK.getInstance().startPermataBankTransferUIFlow(getActivity());
                            } else {
                                toast.setText("Must agree with terms of service!");
                                toast.show();
                            }
                        } else if (payment.equals("BCA Bank Transfer")) {
                            if (checkBoxAgree.isChecked()) {
                                saveUserPreference();
                                // Same order as the Permata branch; only the flow that gets
                                // started differs.
                                MidtransSDK.getInstance().setTransactionRequest(initializePurchaseRequestBankTransfer(payment));
                                MidtransSDK.getInstance().startBCABankTransferUIFlow(getActivity());
                            } else {
                                toast.setText("Must agree with terms of service!");
                                toast.show();
                            }
                        }
                    } else {
                        toast.setText("Field must not empty!");
                        toast.show();
                    }
                } else {
                    toast.setText("Minimum top up Rp. 50,000.00");
                    toast.show();
                }
            }
        });
    }

    /**
     * Clears the list first, so switching channels replaces the instructions instead of appending
     * to them. Each string in the array becomes a row with a 25dp number column, numbered from 1,
     * followed by the text, both italic, 14sp and in the mata_gold color.
     */
    private void showInstruction(Context context, int resourceArray) {
        int countInstruction = 0;
        listInstruction.removeAllViews();
        for (String instruction : getResources().getStringArray(resourceArray)) {
            LinearLayout instructionItem = new LinearLayout(context);
            instructionItem.setOrientation(LinearLayout.HORIZONTAL);

            TextView textViewNum = new TextView(context);
            countInstruction += 1;
            textViewNum.setText(countInstruction + ". ");
            textViewNum.setWidth(Util.convertDpToPixel(25, context));
            textViewNum.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
            textViewNum.setTypeface(textViewNum.getTypeface(), Typeface.ITALIC);
            textViewNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instructionItem.addView(textViewNum);

            TextView textViewInstruction = new TextView(context);
            textViewInstruction.setText(instruction);
            textViewInstruction.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
            textViewInstruction.setTypeface(textViewInstruction.getTypeface(), Typeface.ITALIC);
            textViewInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instructionItem.addView(textViewInstruction);

            listInstruction.addView(instructionItem);
        }
    }

    /**
     * Same row layout and numbering as showInstruction, but fills listNotes; an empty array leaves
     * the list empty.
     */
    private void showNotes(Context context, int resourceArray) {
        int countInstruction = 0;
        listNotes.removeAllViews();
        for (String instruction : getResources().getStringArray(resourceArray)) {
            LinearLayout instructionItem = new LinearLayout(context);
            instructionItem.setOrientation(LinearLayout.HORIZONTAL);

            TextView textViewNum = new TextView(context);
            countInstruction += 1;
            textViewNum.setText(countInstruction + ". ");
            textViewNum.setWidth(Util.convertDpToPixel(25, context));
            textViewNum.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
            textViewNum.setTypeface(textViewNum.getTypeface(), Typeface.ITALIC);
            textViewNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instructionItem.addView(textViewNum);

            TextView textViewInstruction = new TextView(context);
            textViewInstruction.setText(instruction);
            textViewInstruction.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
            textViewInstruction.setTypeface(textViewInstruction.getTypeface(), Typeface.ITALIC);
            textViewInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instructionItem.addView(textViewInstruction);

            listNotes.addView(instructionItem);
        }
    }

    /**
     * Copies the raw country resource into memory one byte at a time until read returns -1. It
     * then decodes the bytes with the platform default charset and parses them as a CountryArray
     * into countryModel.
     */
    private void manageData() {
        InputStream inputStream = getResources().openRawResource(R.raw.country);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = byteArrayOutputStream.toString();
        try {
            Gson gson = new GsonBuilder().create();
            countryModel = gson.fromJson(data, CountryArray.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; the unbinder throws if called twice, so this must run only
        // once per onCreateView.
        unbinder.unbind();
    }

    /**
     * Uses addressUser, which onActivityCreated opens, so this must not run before that method;
     * apply writes the file in the background and does not report failure.
     */
    private void saveUserPreference() {
        SharedPreferences.Editor editor = addressUser.edit();
        editor.putString("address", address);
        editor.putString("city", city);
        editor.putString("zipcode", zipCode);
        editor.apply();
    }
}
