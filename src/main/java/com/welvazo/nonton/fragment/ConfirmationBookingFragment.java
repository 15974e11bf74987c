/*
 * Shows a summary of a cinema booking before purchase and places the order when the host
 * activity's "book now" button is pressed. onActivityCreated reads the booking details from the
 * activity's intent extras and the user's balance from the session. It works out seat price,
 * service fee and balance after purchase, and fills both this fragment's views and the totals
 * shown by ConfirmationBookingActivity. The click handler refuses past showtimes and insufficient
 * credit, and otherwise calls buyTicket. buyTicket creates the order off the main thread and, on
 * success, opens SuccessBookingActivity with the booking identifiers the server returned.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.ConfirmationBookingActivity;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SuccessBookingActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.OrderConfirmation;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ConfirmationBookingFragment extends BaseRxFragment {
    String movieId;
    String theaterId;
    String movieTitle;
    String theaterName;
    String moviePicture;
    String timePicked;
    /**
     * Seat labels joined with ", " for display; the same string is later passed on to the success
     * screen.
     */
    String seatList;
    int sumSeats;
    List<String> listSeat;
    private Unbinder unbinder;
    private double balance;
    private double balanceAfterBuy;
    private int pricePerSeat;
    /**
     * Flat fee per seat in the same units as pricePerSeat; it is added to the total shown and to
     * balanceAfterBuy.
     */
    private int serviceFeePerSeat = 5000;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;
    @BindView(R.id.retry_container)
    LinearLayout containerRetry;
    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtEmptyDesc)
    TextView txtEmptyDesc;

    @BindView(R.id.imgMovieBooking)
    ImageView imgMovieBooking;
    @BindView(R.id.movietitle)
    TextView txtMovieTitle;
    @BindView(R.id.theatername)
    TextView txtTheaterName;
    @BindView(R.id.datepicked)
    TextView txtDatePicked;
    @BindView(R.id.timepicked)
    TextView txtTimePicked;
    @BindView(R.id.seatspicked)
    TextView txtSeatsPicked;
    @BindView(R.id.txtsumseats)
    TextView txtSumSeats;
    @BindView(R.id.txtsumseatsprices)
    TextView txtSumSeatsPrices;
    @BindView(R.id.service_fee)
    TextView txtServiceFee;
    @BindView(R.id.sum_fee)
    TextView txtSumFee;


    private MaterialDialog progressDialog;
    String vendorTransactionId;

    public ConfirmationBookingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirmationbooking, container, false);
        // The unbinder is kept so onDestroyView can null the view fields once the view hierarchy
        // is gone.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings from onCreateView; a second unbind on the same unbinder throws.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound views are already available to fill; the extras
        // come from the host activity's launching intent.
        movieId = getActivity().getIntent().getExtras().getString("movie_id");
        theaterId = getActivity().getIntent().getExtras().getString("theatre_id");
        movieTitle = getActivity().getIntent().getExtras().getString("movie_title");
        theaterName = getActivity().getIntent().getExtras().getString("theatre_name");
        moviePicture = getActivity().getIntent().getExtras().getString("movie_picture");
        timePicked = getActivity().getIntent().getExtras().getString("movie_selected_schedule");
        listSeat = getActivity().getIntent().getStringArrayListExtra("selected_seat");
        // Bundle.getInt returns 0 when "seat_price" is absent, which would make every seat total
        // zero.
        pricePerSeat = getActivity().getIntent().getExtras().getInt("seat_price");
        vendorTransactionId = getActivity().getIntent().getExtras().getString("vendorTransactionId");
        // sumSeats drives the label, the fee totals and the order amount, so the "selected_seat"
        // list must be present.
        sumSeats = listSeat.size();

        balance = MonggoSession.getSession().getCurrentCredential().getBalance();

        if (moviePicture != null && !moviePicture.isEmpty()) {
            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(), moviePicture, true, Util.CDN_WIDTH))
                    .placeholder(R.drawable.placeholder_movie)
                    .into(imgMovieBooking);
        } else {
            Glide.with(this)
                    .load(R.drawable.placeholder_movie)
                    .into(imgMovieBooking);
        }
        txtMovieTitle.setText(movieTitle);
        txtTheaterName.setText(theaterName);
        // Shows the device's current date formatted in the default locale, not a date taken from
        // the extras.
        txtDatePicked.setText(new SimpleDateFormat("MMMM dd, yyyy").format(new Date()));
        txtTimePicked.setText(timePicked);
        // A single seat uses a fixed string, while several seats fill a format string, for example
        // "3".
        if (sumSeats > 1) {
            txtSumSeats.setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSeats)));
        } else {
            txtSumSeats.setText(getResources().getString(R.string.oneseat));
        }

        // Example: 3 seats at 35000 give priceSeats 105000, serviceFee 15000 and sumPayment
        // 120000; with a balance of 100000, balanceAfterBuy is -20000.
        int priceSeats = sumSeats * pricePerSeat;
        int serviceFee = sumSeats * serviceFeePerSeat;
        int sumPayment = priceSeats + serviceFee;

        // Computed once here and kept in a field so the click handler can check it later without
        // recalculating.
        balanceAfterBuy = balance - sumPayment;

        txtSumSeatsPrices.setText(Util.formatPrice(getActivity(), priceSeats));
        txtServiceFee.setText(Util.formatPrice(getActivity(), serviceFee));
        txtSumFee.setText(Util.formatPrice(getActivity(), sumPayment));

        ((ConfirmationBookingActivity) getActivity()).getTxtCredit().setText(Util.formatPrice(getActivity(), balance));
        ((ConfirmationBookingActivity) getActivity()).getTxtSumPayment().setText(Util.formatPrice(getActivity(), sumPayment));
        ((ConfirmationBookingActivity) getActivity()).getTxtSumBalance().setText(Util.formatPrice(getActivity(), balanceAfterBuy));

        String[] tempSeats = listSeat.toArray(new String[listSeat.size()]);
        // Starting from the first element assumes at least one seat; an empty list would throw
        // ArrayIndexOutOfBoundsException here.
        seatList = tempSeats[0];

        // Example: ["A1", "A2", "A3"] becomes "A1, A2, A3".
        for (int i = 1; i < tempSeats.length; i++) {
            seatList += ", " + tempSeats[i]; //separate the seat numbers with comma delimiter
        }

        txtSeatsPicked.setText(seatList);

        //init toast
        final Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        ((ConfirmationBookingActivity)getActivity()).getContainerBookNow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if the time is in the past
                if(Util.isTimeInThePast(timePicked)){
                    toast.setText("The time already passed!");
                    toast.show();
                } else if(balanceAfterBuy < 0){
                    toast.setText("Mata2 Credit not enough!");
                    toast.show();
                 } else {
                    buyTicket();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // The loading state only shows until recreate rebuilds the activity, which creates this
        // fragment again and rereads the extras.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getActivity().recreate();
    }

    private void buyTicket(){
        final String email = MonggoSession.getSession().getCurrentCredential().getEmail();
        final String phone = MonggoSession.getSession().getCurrentCredential().getMobile();
        // trim removes the joining space when the first or last name is empty.
        final String fullName = (MonggoSession.getSession().getCurrentCredential().getFirstname()
                + " " + MonggoSession.getSession().getCurrentCredential().getLastname()).trim();
        // This amount is seats times price only: the server adds the service fee per seat, so it
        // takes the total shown here. For example, 2 seats at 35000 send 70000.
        final int amount = sumSeats * pricePerSeat;

        // The dialog is cancelable, but closing it does not stop the request; both callbacks
        // dismiss it when the request finishes.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content(getResources().getString(R.string.loading))
                .progress(true, 0)
                .cancelable(true)
                .show();


        MataSession.getSession()
                .getMataAppClient()
                .createOrder(vendorTransactionId, email, phone, fullName, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderConfirmation>bindToLifecycle())
                .subscribe(new Action1<OrderConfirmation>() {
                    @Override
                    public void call(OrderConfirmation orderConfirmation) {
                        Intent i = new Intent(getActivity(), SuccessBookingActivity.class);
                        i.putExtra("movie_id", movieId);
                        i.putExtra("theatre_id", theaterId);
                        i.putExtra("movie_title", movieTitle);
                        i.putExtra("movie_picture", moviePicture);
                        i.putExtra("theatre_name", theaterName);
                        i.putExtra("movie_selected_schedule", timePicked);
                        // The seats arrived as a string list but are passed on as the single
                        // comma-joined string.
                        i.putExtra("selected_seat", seatList);

                        // The three booking identifiers returned by the server are passed on so
                        // the success screen can show them.
                        i.putExtra("vistaBookingId", orderConfirmation.getVistaBookingId());
                        i.putExtra("vistaBookingNumber", orderConfirmation.getVistaBookingNumber());
                        i.putExtra("vistaTransNumber", orderConfirmation.getVistaTransNumber());
                        startActivity(i);
                        progressDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is logged, the dialog is closed and ErrorHandler
                        // tells the user why.
                        Timber.e(throwable.getMessage());
                        progressDialog.dismiss();
                        ErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }
}
