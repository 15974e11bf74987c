/*
 * Shows the chosen movie and theatre, lets the user pick a showtime and ticket type, then fetches
 * the seat layout and opens seat selection. onActivityCreated reads the movie details and schedule
 * from the activity's intent, fills the header and builds one tappable view per upcoming time.
 * Tapping a time calls loadSeatType, which clears vendorTransactionId, fetches seat types and
 * fills the spinner, while a spinner selection stores the price and ticket type code. The
 * activity's Next container then calls loadLayout, which needs those stored values, puts the
 * layout on the application and starts the seat booking activity. Both requests are sent only
 * while the session is logged in.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.MataApplication;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.MovieTimeBookingActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SeatsBookingActivity;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.MainTheatreLayout;
import com.welvazo.nonton.models.SeatType;
import com.welvazo.nonton.models.TicketType;
import com.welvazo.nonton.models.Tickets;
import com.welvazo.nonton.widget.Cache;
import com.welvazo.nonton.widget.FlowLayout;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MovieTimeBookingFragment extends BaseRxFragment {

    /**
     * Fixed provider key sent as the first argument of every seat type request.
     */
    private static String PROVIDER = "cinemaxx";

    /**
     * Comes from binding in onCreateView and is released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Switches between the content, error and empty containers declared below; retryClick puts it
     * back to content.
     */
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /*
   * -----------------------------------------------------------------------------
   * Container Error
   * -----------------------------------------------------------------------------
   */
    @BindView(R.id.imgError) ImageView imgError;
    @BindView(R.id.txtImgDesc) TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc) TextView txtErrorDesc;
    @BindView(R.id.retry_container) LinearLayout containerRetry;
    @BindView(R.id.container_retry_click) RelativeLayout containerRetryClick;

    /*
     * -----------------------------------------------------------------------------
     * Container Empty
     * -----------------------------------------------------------------------------
     */
    @BindView(R.id.imgEmpty) ImageView imgEmpty;
    @BindView(R.id.txtEmptyDesc) TextView txtEmptyDesc;

    /**
     * Bound to the retry container's click. timePicked stays the empty literal until a time view
     * is tapped, so before that only the view state changes.
     */
    @OnClick(R.id.container_retry_click)
    void retryClick() {
        // Back to the times, loading the seat types of the picked time again.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (timePicked != "") {
            loadSeatType(timePicked);
        }
    }

    @BindView(R.id.imgMovieBooking) ImageView imgMovieBooking;
    @BindView(R.id.movietitle) TextView txtMovieTitle;
    @BindView(R.id.movieduration) TextView txtMovieDuration;
    @BindView(R.id.theatername) TextView txtTheaterName;
    @BindView(R.id.flowSchedules) FlowLayout flowSchedules;
    @BindView(R.id.seatstype_spinner) Spinner seatsTypeSpinner;



    /**
     * Holds only the tappable, non-past time views, so a tap can reset every one of them to the
     * unselected style before highlighting the new pick.
     */
    private List<TextView> listTime;
    /**
     * Replaced by each load; the success and error callbacks of that same load dismiss it.
     */
    private MaterialDialog progressDialog;
    String cityId,movieId,theaterId,seatdescription;
    String movieTitle,theaterName,movieDuration;
    /**
     * Set on each time tap and read by retry, by Next and by the intent for the next screen.
     */
    String timePicked = "";
    String moviePicture;
    List<String> timesSchedule;
    /**
     * Parsed from the selected ticket's price string on each spinner selection, e.g. "50000" gives
     * 50000.
     */
    int pricePerSeat;

    // Vendor Transaction Id for Seat Layout from Vendor
    String vendorTransactionId, ticketPrice, ticketTypeCode;




    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movietimebooking, container, false);
        // Views must be bound here because onActivityCreated, which runs after this, writes into
        // them.
        unbinder = ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view hierarchy is gone; unbinding twice throws.
        unbinder.unbind();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity extras supply every header value and the schedule list, while the city
        // comes from the shared cache.
        cityId = Cache.getInstance().getCurrentCity().getId();
        movieId = getActivity().getIntent().getExtras().getString("movie_id");
        theaterId = getActivity().getIntent().getExtras().getString("theatre_id");
        movieTitle = getActivity().getIntent().getExtras().getString("movie_title");
        movieDuration = getActivity().getIntent().getExtras().getString("movie_duration");
        theaterName = getActivity().getIntent().getExtras().getString("theatre_name");
        moviePicture = getActivity().getIntent().getExtras().getString("movie_picture");
        timesSchedule = getActivity().getIntent().getStringArrayListExtra("movie_schedule");

        // With a non-empty picture name, the CDN URL at the standard width loads with the
        // placeholder shown meanwhile; otherwise the placeholder itself becomes the image.
        if(moviePicture!= null && !moviePicture.isEmpty()) {
            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(),moviePicture,true, Util.CDN_WIDTH))
                    .placeholder(R.drawable.placeholder_movie)
                    .into(imgMovieBooking);
        } else {
            Glide.with(this)
                    .load(R.drawable.placeholder_movie)
                    .into(imgMovieBooking);
        }

        txtMovieTitle.setText(movieTitle);
        txtMovieDuration.setText(movieDuration);
        txtTheaterName.setText(theaterName);

        listTime = new ArrayList<TextView>();

        // Empty entries are skipped, and a time that Util.isTimeInThePast reports as past gets no
        // view at all. Only the remaining times appear in the flow layout and can be picked.
        for (int i = 0; i < timesSchedule.size(); i++) {
            final String time = timesSchedule.get(i);
            if (!time.isEmpty()) {
                final TextView scheduleView = new TextView(getActivity());
                // Padding is converted from dp, so the chips keep the same physical size across
                // screen densities.
                scheduleView.setPadding(Util.convertDpToPixel(7,getActivity()),
                        Util.convertDpToPixel(9,getActivity()),
                        Util.convertDpToPixel(7,getActivity()),
                        Util.convertDpToPixel(9,getActivity()));
                scheduleView.setTextSize(14f);
                scheduleView.setTypeface(TypefaceUtils.load(getActivity().getAssets(), "fonts/Gotham-Book.otf"));
                scheduleView.setText(time);
                if(!Util.isTimeInThePast(time)) {
                    scheduleView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gray_rounded_background));
                    scheduleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mata_white));

                    scheduleView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resets all chips to gray before painting the tapped one
                                    // gold, so exactly one stays highlighted.
                                    for(TextView tv : listTime){
                                        tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gray_rounded_background));
                                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mata_white));
                                    }
                                    scheduleView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.gold_rounded_background));
                                    scheduleView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                                    // Stored before loading, so retry and Next know which time the
                                    // seat types belong to.
                                    timePicked = time;
                                    loadSeatType(time);

                                }
                            });

                    listTime.add(scheduleView);
                    flowSchedules.addView(scheduleView);
                }
            }
        }


        // One toast is reused for Next, so repeated taps change its text instead of queueing
        // several toasts. The Next container lives in the host activity, so this fragment must be
        // hosted by MovieTimeBookingActivity.
        final Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        ((MovieTimeBookingActivity)getActivity()).getContainerNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // vendorTransactionId is null until the picked time's seat types have loaded.
                if (timePicked != "" && vendorTransactionId != null) {
                    // The time is checked again on tap because it may have passed while the screen
                    // stayed open.
                    if (Util.isTimeInThePast(timePicked)) {
                        toast.setText("The time is already passed !");
                        toast.show();
                    } else {
                        // loadLayout uses the vendorTransactionId and ticketTypeCode stored by the
                        // picked time's seat type load and spinner selection.
                        loadLayout();
                    }
                } else {
                    // Also shown when a time is picked but its seat types have not loaded yet or
                    // failed to load.
                    toast.setText("Please select time !");
                    toast.show();
                }

            }
        });


    }


    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }


    /*
        Loads the Seattype from Vendor
    */
    public void loadSeatType(String time){
        // The previous time's booking is dropped, so Next cannot book it for this time.
        vendorTransactionId = null;
        // Check if logged in
        if (MonggoSession.getSession().isLoggined()) {

            // Show loading

            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(getResources().getString(R.string.loading))
                    .progress(true, 0)
                    .cancelable(true)
                    .show();


            // The request runs on the io scheduler and its callbacks run on the main thread, where
            // the spinner and dialog may be touched.
            MataSession.getSession().getMataAppClient()
                    .getSeatType(PROVIDER,cityId,theaterId,movieId,time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<SeatType>bindToLifecycle())
                    .subscribe(new Action1<SeatType>() {
                        @Override public void call(final SeatType seatType) {
                            // Stored first, so Next becomes usable as soon as this response
                            // arrives.
                            vendorTransactionId = seatType.getTransactionId();

                            List<String> seatstype = new ArrayList<>();
                            // Only the first ticket type feeds the spinner, and its tickets keep
                            // their order, so spinner position N maps to ticket N in the listener
                            // below.
                            final TicketType ticketType = seatType.getTicketTypes().get(0);

                            for (Tickets tickets : ticketType.getTickets()){
                                seatstype.add(tickets.getDescription());
                            }
                            String[] seatstypearray = new String[seatstype.size()];
                            seatstypearray = seatstype.toArray(seatstypearray);


                            // Once the new adapter is set, the spinner reports its initial
                            // selection at position 0. That call stores the first ticket's price
                            // and code before the user chooses anything.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_seattype, seatstypearray);
                            seatsTypeSpinner.setAdapter(adapter);
                            seatsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    seatdescription = parent.getItemAtPosition(position).toString();
                                    // Integer.parseInt throws on a non-numeric string, so the
                                    // price in cents must arrive as plain digits.
                                    pricePerSeat = Integer.parseInt(ticketType.getTickets().get(position).getPriceInCents());
                                    ticketPrice = ticketType.getTickets().get(position).getPriceInCents();
                                    ticketTypeCode = ticketType.getTickets().get(position).getTicketTypeCode();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });



                            // The dialog closes once the spinner holds the new ticket list.
                            progressDialog.dismiss();
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            Timber.e(throwable.getMessage());

                            // Hide loading
                            progressDialog.dismiss();

                            // Network failures carry no response
                            if(throwable instanceof RetrofitError
                                    && ((RetrofitError) throwable).getResponse() != null
                                    && ((RetrofitError) throwable).getResponse().getStatus() == 404){
                                // A 404 response means this time was refused, so the user is asked
                                // to choose another; other failures get the generic message.
                                // vendorTransactionId stays null either way, so Next keeps
                                // refusing.
                                Toast.makeText(getActivity(),"Selected time is not available, please choose another time",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(),"Error when loading seat type. Please try again later.",Toast.LENGTH_LONG).show();
                            }

                        }
                    });
        }
    }

	/*
	 * Loads the layout from Vendor
	 */

    public void loadLayout(){

        // Check if logged in
        if (MonggoSession.getSession().isLoggined()) {

            // Show loading

            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(getResources().getString(R.string.loading))
                    .progress(true, 0)
                    .cancelable(true)
                    .show();


            // Sends the transaction id from the seat type response and the code of the ticket
            // selected in the spinner.
            MataSession.getSession().getMataAppClient()
                    .getSeatLayout(vendorTransactionId,ticketTypeCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<MainTheatreLayout>bindToLifecycle())
                    .subscribe(new Action1<MainTheatreLayout>() {
                        @Override public void call(MainTheatreLayout mainTheatreLayout) {

                            // The layout goes to the application object rather than into the
                            // intent; only the scalar booking details travel as extras.
                            MataApplication.setMainTheatreLayout(mainTheatreLayout);

                            Intent i = new Intent(getActivity(), SeatsBookingActivity.class);
                            i.putExtra("movie_id", movieId);
                            i.putExtra("theatre_id", theaterId);
                            i.putExtra("movie_title", movieTitle);
                            i.putExtra("theatre_name", theaterName);
                            i.putExtra("movie_picture", moviePicture);
                            i.putExtra("movie_selected_schedule", timePicked);
                            i.putExtra("seat_description", seatdescription);
                            i.putExtra("seat_price", pricePerSeat);
                            // The transaction id forwarded here is the one in the layout response,
                            // not the one sent in the request.
                            i.putExtra("vendorTransactionId", mainTheatreLayout.getTransactionId());
                            i.putExtra("vendorTicketPrice", ticketPrice);
                            i.putExtra("vendorTicketTypeCode", ticketTypeCode);
                            startActivity(i);
                            progressDialog.dismiss();

                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            Timber.e(throwable.getMessage());

                            // Hide loading
                            progressDialog.dismiss();

                            // The picked time and ticket stay stored, so the user can tap Next
                            // again without choosing anew.
                            Toast.makeText(getActivity(),"Error when loading seat layout. Please try again later.",Toast.LENGTH_LONG).show();

                        }
                    });
        }
    }



}
