/*
 * Builds a seat-picking grid from the first theatre layout held by MataApplication and turns the
 * user's picks into a ticket request. onCreateView binds the views; onActivityCreated then reads
 * the booking details from the host activity's intent and sizes a GridLayout from the layout's
 * areas, rows and seats. It computes per-row centering offsets, places one view per seat, fills
 * the remaining cells with spacers and hooks the host's Next container. The seat click handlers
 * share listSeat, positions, the seat count, the price total and areaCategoryCode, and they push
 * the count and the price into SeatsBookingActivity. bookTicket serialises the picked positions
 * with Gson, sends them with createTicket, and on success opens ConfirmationBookingActivity with
 * the booking extras and the returned transaction id.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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
import com.welvazo.nonton.ConfirmationBookingActivity;
import com.welvazo.nonton.MataApplication;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SeatsBookingActivity;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.BookTicket;
import com.welvazo.nonton.models.Position;
import com.welvazo.nonton.models.SelectedSeat;
import com.welvazo.nonton.models.TheatreLayout;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The host activity must be a SeatsBookingActivity, since every summary update and the Next button
 * go through that cast. onCreateView must run before onActivityCreated, because the grid code
 * writes into the bound seatsGrid.
 */
public class SeatsBookingFragment extends BaseRxFragment {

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
    @BindView(R.id.seats_grid)
    GridLayout seatsGrid;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtEmptyDesc)
    TextView txtEmptyDesc;

    /**
     * Set in onCreateView and used once in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Labels of the picked seats, such as a row name followed by a seat id. It is re-sorted on
     * many picks while positions keeps pick order, so the two lists are not index-aligned. It is
     * null until onActivityCreated runs.
     */
    List<String> listSeat;
    /**
     * Position objects of the picked seats in pick order. bookTicket sends them as an array, so
     * their order is the order the seats were tapped.
     */
    List<Position> positions = new ArrayList<Position>();
    /**
     * The click handlers keep this equal to the number of entries in listSeat. The limit check
     * runs before the increment, so the count never goes above 10.
     */
    private int sumSelectedSeats = 0;
    /**
     * Recomputed as pricePerSeat times the seat count on every pick or unpick, never adjusted
     * incrementally.
     */
    private int sumPricesSeats = 0;
    /**
     * Read with Bundle.getInt, so a missing "seat_price" extra leaves it at 0 and every total
     * shows 0.
     */
    private int pricePerSeat;
    /**
     * All of these except areaCategoryCode come from the launching intent's extras;
     * areaCategoryCode is written only by the seat click handlers.
     */
    String movieId, theaterId, seatdescription, movieTitle, theaterName, ticketPrice, moviePicture, timePicked, ticketTypeCode, areaCategoryCode;
    /**
     * The first layout from MataApplication's main theatre layout; any further layouts in that
     * array are not drawn.
     */
    TheatreLayout theatreLayout;
    /**
     * A new dialog is built on each bookTicket call. Both the success and the error callbacks
     * dismiss it.
     */
    private MaterialDialog progressDialog;

    /**
     * Draws the screen again from the layout held by MataApplication.
     */
    @OnClick(R.id.container_retry_click) void retryClick(){
        // The loading state is shown first so the old grid is hidden while recreate tears down and
        // rebuilds the activity and this fragment.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getActivity().recreate();
    }

    /**
     * Passed to createTicket as received. The confirmation screen gets the transaction id from the
     * createTicket response instead.
     */
    private String vendorTransactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seatsbooking, container, false);
        // Binding here, before onActivityCreated, is what makes seatsGrid and the other bound
        // views non-null when the grid is built.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Nulls every bound view field; the unbinder throws if this runs a second time for the
        // same binding.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // A fresh list on each activity creation, so a recreate from retryClick starts with no
        // seats picked in this list.
        listSeat = new ArrayList<>();
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle, otherwise this throws.
        movieId = getActivity().getIntent().getExtras().getString("movie_id");
        theaterId = getActivity().getIntent().getExtras().getString("theatre_id");
        movieTitle = getActivity().getIntent().getExtras().getString("movie_title");
        theaterName = getActivity().getIntent().getExtras().getString("theatre_name");
        moviePicture = getActivity().getIntent().getExtras().getString("movie_picture");
        timePicked = getActivity().getIntent().getExtras().getString("movie_selected_schedule");
        // Only read while placing a free seat in a SOFABED, CINEMASEAT, LOUNGER or BEANBAG area;
        // it must be non-null whenever such an area has a seat whose status is not 1.
        seatdescription = getActivity().getIntent().getExtras().getString("seat_description");
        pricePerSeat = getActivity().getIntent().getExtras().getInt("seat_price");
        vendorTransactionId = getActivity().getIntent().getExtras().getString("vendorTransactionId");
        ticketPrice = getActivity().getIntent().getExtras().getString("vendorTicketPrice");
        ticketTypeCode = getActivity().getIntent().getExtras().getString("vendorTicketTypeCode");

        // MataApplication must already hold a main theatre layout with at least one entry, or this
        // line throws.
        theatreLayout = MataApplication.getMainTheatreLayout().getTheatreLayout()[0];
        // One Toast shared by all click handlers and the Next button; each message sets its text
        // and shows it again rather than making a new Toast.
        final Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        // After the sizing pass, row is the total row count of all areas and column is the largest
        // zero-based column index plus one.
        int row = 0, column = 0, i, j, k;

        // The sizing pass finds the grid dimensions before any view is created, because occupied
        // and the GridLayout counts need them first.
        for (i = 0; i < theatreLayout.getSeatLayoutData().getAreas().length; i++) {
            for (j = 0; j < theatreLayout.getSeatLayoutData().getAreas()[i].getRows().length; j++) {
                for (k = 0; k < theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats().length; k++) {
                    // A column index that is not a number is skipped here for sizing only; the
                    // placement pass below parses the same value without a catch.
                    try {
                        // Adding 1 turns a zero-based index into a width, so seats at indexes 0 to
                        // 19 give a column count of 20.
                        int col = Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition().getColumnIndex()) + 1;
                        if (column < col){
                            column = col;
                        }
                    }
                    catch (NumberFormatException ignored){}
                }
            }

            // Rows are summed across areas, so two areas with 4 and 6 rows give a grid of 10 rows.
            row += theatreLayout.getSeatLayoutData().getAreas()[i].getRows().length;
        }

        // per-row offset that centers rows narrower than the widest one
        List<Integer> rowOffsets = new ArrayList<>();
        for (i = 0; i < theatreLayout.getSeatLayoutData().getAreas().length; i++) {
            for (j = 0; j < theatreLayout.getSeatLayoutData().getAreas()[i].getRows().length; j++) {
                // The width of this single row, found the same way column was found for the whole
                // layout.
                int maxcol = 0;
                for (k = 0; k < theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats().length; k++) {
                    try {
                        int col = Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition().getColumnIndex()) + 1;
                        if (maxcol < col){
                            maxcol = col;
                        }
                    }
                    catch (NumberFormatException ignored){}
                }

                // The division is between ints, so an odd gap is rounded down before Math.floor
                // sees it. For example, column 20 and maxcol 15 give 5 / 2 = 2.
                int offset = (int) Math.floor((column - maxcol) / 2);
                // One entry is added per row across all areas, in area order and then row order,
                // so row j of an area is at areaRowStart + j.
                rowOffsets.add(offset);
            }
        }

        // grid cells occupied by a seat are marked with 1
        int[][] occupied = new int[row][column];

        // The grid is fixed at row by column cells so the spacer pass can fill exactly the cells
        // that no seat took.
        seatsGrid.setRowCount(row);
        seatsGrid.setColumnCount(column);

        // areaRowStart holds the number of rows in the areas already placed, and is advanced at the
        // end of each area.
        int rowpos, areaRowStart = 0;
        int colpos;

        for (i = 0; i < theatreLayout.getSeatLayoutData().getAreas().length; i++) {
            for (j = 0; j < theatreLayout.getSeatLayoutData().getAreas()[i].getRows().length; j++) {
                for (k = 0; k < theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats().length; k++) {
                    // Each seat gets its own inflated item_seat view. layoutSeat is final so the
                    // click listener below can read and change its background.
                    View v = View.inflate(getActivity(), R.layout.item_seat, null);
                    final RelativeLayout layoutSeat = (RelativeLayout) v.findViewById(R.id.layoutSeat);
                    TextView textSeat = (TextView) v.findViewById(R.id.text_seat);
                    // Unlike the sizing passes, a non-numeric row or column index is not caught
                    // here, so NumberFormatException ends onActivityCreated.
                    rowpos = Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition().getRowIndex());
                    colpos = Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition().getColumnIndex());
                    // The area description chooses the branch. Seats in SOFABED, CINEMASEAT,
                    // LOUNGER and BEANBAG areas are pickable only when seat_description names the
                    // same area type; seats in any other area are pickable whenever their status
                    // is not 1.
                    if (theatreLayout.getSeatLayoutData().getAreas()[i].getDescription().equals("SOFABED")) {
                        // Status 1 means the seat is drawn as booked. Because of the short-circuit
                        // &&, seatdescription is only read for seats whose status is not 1, and a
                        // status that is not a number throws here.
                        if ((Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getStatus()) != 1) && (seatdescription.equals("SOFABED"))) {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                            // The label joins the row's physical name and the seat id, for example
                            // "A" and "7" give "A7". The same string is shown on the seat, stored
                            // in listSeat and sent through implode.
                            final String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            // This exact Position object is added to positions on pick and passed
                            // to remove on unpick.
                            final Position position = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition();
                            // The seat's area code; picking the seat makes it the code that
                            // bookTicket sends.
                            final String areaCode = theatreLayout.getSeatLayoutData().getAreas()[i].getAreaCategoryCode();
                            textSeat.setText(numSeat);
                            // A tap toggles the seat between the seat_background and
                            // seat_picked_background drawables. Booked seats get no listener, so
                            // they can never enter listSeat.
                            layoutSeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The seat's state is read from its background rather than
                                    // from a separate flag, so the drawable is the only record of
                                    // whether this seat is picked.
                                    Drawable.ConstantState backgroundState = layoutSeat.getBackground().getConstantState();

                                    // The comparison is by reference on ConstantState, which
                                    // relies on drawables loaded from the same resource sharing
                                    // one ConstantState.
                                    if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_background).getConstantState()) {
                                        // With 10 seats already picked, an eleventh tap only shows
                                        // the toast; the seat keeps its free background and
                                        // nothing is counted.
                                        if (sumSelectedSeats >= 10) {
                                            toast.setText("Maximum 10 seats");
                                            toast.show();
                                        } else {
                                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background));
                                            sumSelectedSeats++;
                                            listSeat.add(numSeat);
                                            positions.add(position);
                                            // Last pick wins: with seats from two areas picked,
                                            // bookTicket sends the code of the most recent pick,
                                            // and unpicking a seat does not change it.
                                            areaCategoryCode = areaCode;
                                            // A single seat uses the oneseat string; two or more
                                            // use the sumseats format with the count, for example
                                            // "3" and "(A1, A2, A5)".
                                            if (sumSelectedSeats == 1) {
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                            } else {
                                                // The list is sorted before it is shown so the
                                                // summary does not depend on tap order; a single
                                                // entry needs no sort.
                                                Collections.sort(listSeat, new Util.AlphanumComparator());
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                            }
                                            // For example, 3 seats at a pricePerSeat of 50000 give
                                            // 150000, which is then formatted by Util.formatPrice.
                                            sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                            ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                            ((SeatsBookingActivity) getActivity()).showPriceContainer();
                                        }
                                    } else if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background).getConstantState()) {
                                        // Unpicking reverses the pick: background, count, label,
                                        // position and price are each rolled back.
                                        layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                                        sumSelectedSeats--;
                                        // remove(Object) drops the first label equal to numSeat.
                                        listSeat.remove(numSeat);
                                        positions.remove(position);
                                        sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                        ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                        // At zero the price container is hidden and the seat
                                        // summary text is left as it was.
                                        if (sumSelectedSeats == 0) {
                                            ((SeatsBookingActivity) getActivity()).hidePriceContainer();
                                        } else if (sumSelectedSeats == 1) {
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                        } else {
                                            Collections.sort(listSeat, new Util.AlphanumComparator());
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                        }
                                    }
                                }
                            });
                            // Rows and columns are mirrored so that index 0 lands at the
                            // bottom-right. For example, with row 10, areaRowStart 0 and rowpos 0 the
                            // grid row is 9. With column 20, colpos 0 and an offset of 2 the grid
                            // column is 17. An index that falls outside the grid throws here,
                            // before addView runs.
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            // The cell is marked in occupied with exactly the coordinates passed to
                            // GridLayout, so the spacer pass leaves it alone.
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        } else {
                            // Booked seats, and free seats whose area does not match
                            // seat_description, get the booked background and no listener, yet
                            // still take their grid cell.
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_booked_background));
                            String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            textSeat.setText(numSeat);
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        }
                    } else if (theatreLayout.getSeatLayoutData().getAreas()[i].getDescription().equals("CINEMASEAT")) {
                        // Same handling as the SOFABED branch for areas described as CINEMASEAT:
                        // only a free seat with a matching seat_description is pickable.
                        if ((Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getStatus()) != 1) && (seatdescription.equals("CINEMASEAT"))) {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                            final String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            final Position position = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition();
                            // Captured per seat so the listener records the area of the seat
                            // actually tapped.
                            final String areaCode = theatreLayout.getSeatLayoutData().getAreas()[i].getAreaCategoryCode();
                            textSeat.setText(numSeat);
                            layoutSeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Drawable.ConstantState backgroundState = layoutSeat.getBackground().getConstantState();

                                    if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_background).getConstantState()) {
                                        if (sumSelectedSeats >= 10) {
                                            toast.setText("Maximum 10 seats");
                                            toast.show();
                                        } else {
                                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background));
                                            sumSelectedSeats++;
                                            listSeat.add(numSeat);
                                            positions.add(position);
                                            areaCategoryCode = areaCode;
                                            if (sumSelectedSeats == 1) {
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                            } else {
                                                Collections.sort(listSeat, new Util.AlphanumComparator());
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                            }
                                            sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                            ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                            ((SeatsBookingActivity) getActivity()).showPriceContainer();
                                        }
                                    } else if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background).getConstantState()) {
                                        layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                                        sumSelectedSeats--;
                                        listSeat.remove(numSeat);
                                        positions.remove(position);
                                        sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                        ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                        if (sumSelectedSeats == 0) {
                                            ((SeatsBookingActivity) getActivity()).hidePriceContainer();
                                        } else if (sumSelectedSeats == 1) {
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                        } else {
                                            Collections.sort(listSeat, new Util.AlphanumComparator());
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                        }
                                    }
                                }
                            });
                            // The placement formula is the same in every branch, so all seat kinds
                            // share one coordinate system.
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        } else {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_booked_background));
                            String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            textSeat.setText(numSeat);
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        }
                    } else if (theatreLayout.getSeatLayoutData().getAreas()[i].getDescription().equals("LOUNGER")) {
                        // Same handling as the SOFABED branch for areas described as LOUNGER.
                        if ((Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getStatus()) != 1) && (seatdescription.equals("LOUNGER"))) {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                            final String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            final Position position = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition();
                            final String areaCode = theatreLayout.getSeatLayoutData().getAreas()[i].getAreaCategoryCode();
                            textSeat.setText(numSeat);
                            layoutSeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Drawable.ConstantState backgroundState = layoutSeat.getBackground().getConstantState();

                                    if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_background).getConstantState()) {
                                        if (sumSelectedSeats >= 10) {
                                            toast.setText("Maximum 10 seats");
                                            toast.show();
                                        } else {
                                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background));
                                            sumSelectedSeats++;
                                            listSeat.add(numSeat);
                                            positions.add(position);
                                            areaCategoryCode = areaCode;
                                            if (sumSelectedSeats == 1) {
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                            } else {
                                                Collections.sort(listSeat, new Util.AlphanumComparator());
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                            }
                                            sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                            ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                            ((SeatsBookingActivity) getActivity()).showPriceContainer();
                                        }
                                    } else if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background).getConstantState()) {
                                        layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                                        sumSelectedSeats--;
                                        listSeat.remove(numSeat);
                                        positions.remove(position);
                                        sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                        ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                        if (sumSelectedSeats == 0) {
                                            ((SeatsBookingActivity) getActivity()).hidePriceContainer();
                                        } else if (sumSelectedSeats == 1) {
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                        } else {
                                            Collections.sort(listSeat, new Util.AlphanumComparator());
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                        }
                                    }
                                }
                            });
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        } else {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_booked_background));
                            String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            textSeat.setText(numSeat);
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        }
                    } else if (theatreLayout.getSeatLayoutData().getAreas()[i].getDescription().equals("BEANBAG")) {
                        // Same handling as the SOFABED branch for areas described as BEANBAG.
                        if ((Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getStatus()) != 1) && (seatdescription.equals("BEANBAG"))) {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                            final String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            final Position position = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition();
                            final String areaCode = theatreLayout.getSeatLayoutData().getAreas()[i].getAreaCategoryCode();
                            textSeat.setText(numSeat);
                            layoutSeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Drawable.ConstantState backgroundState = layoutSeat.getBackground().getConstantState();

                                    if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_background).getConstantState()) {
                                        if (sumSelectedSeats >= 10) {
                                            toast.setText("Maximum 10 seats");
                                            toast.show();
                                        } else {
                                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background));
                                            sumSelectedSeats++;
                                            listSeat.add(numSeat);
                                            positions.add(position);
                                            areaCategoryCode = areaCode;
                                            if (sumSelectedSeats == 1) {
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                            } else {
                                                Collections.sort(listSeat, new Util.AlphanumComparator());
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                            }
                                            sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                            ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                            ((SeatsBookingActivity) getActivity()).showPriceContainer();
                                        }
                                    } else if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background).getConstantState()) {
                                        layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                                        sumSelectedSeats--;
                                        listSeat.remove(numSeat);
                                        positions.remove(position);
                                        sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                        ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                        if (sumSelectedSeats == 0) {
                                            ((SeatsBookingActivity) getActivity()).hidePriceContainer();
                                        } else if (sumSelectedSeats == 1) {
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                        } else {
                                            Collections.sort(listSeat, new Util.AlphanumComparator());
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                        }
                                    }
                                }
                            });
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        } else {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_booked_background));
                            String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            textSeat.setText(numSeat);
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        }
                    } else {
                        // The fallback for any other area description: status 1 draws a booked
                        // seat, and every other status gives a pickable seat without checking
                        // seat_description.
                        if ((Integer.parseInt(theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getStatus()) == 1)) {
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_booked_background));
                            String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            textSeat.setText(numSeat);
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        } else {
                            // The listener below is the same toggle used in the named area
                            // branches, with the same 10-seat limit and summary updates.
                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                            final String numSeat = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getPhysicalName() + theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getId();
                            final Position position = theatreLayout.getSeatLayoutData().getAreas()[i].getRows()[j].getSeats()[k].getPosition();
                            final String areaCode = theatreLayout.getSeatLayoutData().getAreas()[i].getAreaCategoryCode();
                            textSeat.setText(numSeat);
                            layoutSeat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Drawable.ConstantState backgroundState = layoutSeat.getBackground().getConstantState();

                                    if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_background).getConstantState()) {
                                        if (sumSelectedSeats >= 10) {
                                            toast.setText("Maximum 10 seats");
                                            toast.show();
                                        } else {
                                            layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background));
                                            sumSelectedSeats++;
                                            listSeat.add(numSeat);
                                            positions.add(position);
                                            areaCategoryCode = areaCode;
                                            if (sumSelectedSeats == 1) {
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                            } else {
                                                Collections.sort(listSeat, new Util.AlphanumComparator());
                                                ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                            }
                                            sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                            ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                            ((SeatsBookingActivity) getActivity()).showPriceContainer();
                                        }
                                    } else if (backgroundState == ContextCompat.getDrawable(getActivity(), R.drawable.seat_picked_background).getConstantState()) {
                                        layoutSeat.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.seat_background));
                                        sumSelectedSeats--;
                                        listSeat.remove(numSeat);
                                        positions.remove(position);
                                        sumPricesSeats = pricePerSeat * sumSelectedSeats;
                                        ((SeatsBookingActivity) getActivity()).getSumPrices().setText(Util.formatPrice(getActivity(), sumPricesSeats));
                                        if (sumSelectedSeats == 0) {
                                            ((SeatsBookingActivity) getActivity()).hidePriceContainer();
                                        } else if (sumSelectedSeats == 1) {
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(getResources().getString(R.string.oneseat) + " (" + implode(listSeat) + ")");
                                        } else {
                                            Collections.sort(listSeat, new Util.AlphanumComparator());
                                            ((SeatsBookingActivity) getActivity()).getSumSeats().setText(String.format(getResources().getString(R.string.sumseats), Integer.toString(sumSelectedSeats)) + " (" + implode(listSeat) + ")");
                                        }
                                    }
                                }
                            });
                            occupied[row - rowpos - 1 - areaRowStart][column - colpos - 1 - rowOffsets.get(areaRowStart + j)] = 1;
                            seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(row - rowpos - 1 - areaRowStart), GridLayout.spec(column - colpos - 1 - rowOffsets.get(areaRowStart + j))));
                        }
                    }
                }
            }

            // Advanced only after all rows of an area are placed, so every row of the next area is
            // offset by the rows already used.
            areaRowStart += theatreLayout.getSeatLayoutData().getAreas()[i].getRows().length;
        }

        // fill the cells without a seat with transparent spacers
        for (i = 0; i < row; i++) {
            for (j = 0; j < column; j++) {
                // Java zero-fills new int arrays, so any cell that no seat marked with 1 is still
                // 0 and gets a spacer.
                if (occupied[i][j] != 1) {
                    View v = View.inflate(getActivity(), R.layout.item_street, null);
                    LinearLayout layoutStreet = (LinearLayout) v.findViewById(R.id.layoutStreet);
                    // The spacer is made transparent so empty cells keep the grid's spacing
                    // without drawing anything.
                    layoutStreet.setBackgroundColor(Color.TRANSPARENT);
                    seatsGrid.addView(v, new GridLayout.LayoutParams(GridLayout.spec(i), GridLayout.spec(j)));
                }
            }
        }

        ((SeatsBookingActivity) getActivity()).getContainerNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check reads listSeat directly, so this relies on onActivityCreated
                // having set it before the Next container can be tapped.
                if (listSeat.isEmpty() || listSeat == null){
                    toast.setText("Please pick seats first!");
                    toast.show();
                }
                else if (Util.isTimeInThePast(timePicked)) {
                    toast.setText("The time already passed!");
                    toast.show();
                }
                else{
                    bookTicket();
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

    /**
     * Joins the labels with ", ", for example ["A1", "A2"] gives "A1, A2". A null or empty list
     * gives an empty string.
     */
    private static String implode(List<String> listString) {
        String result = "";
        if(listString != null && listString.size() > 0) {
            for (int i = 0; i < listString.size(); i++) {
                // Every label except the last is followed by the separator, so the result never
                // ends with ", ".
                if (i != listString.size() - 1) {
                    result = result + listString.get(i) + ", ";
                } else {
                    result = result + listString.get(i);
                }
            }
        }

        return result;
    }

    /**
     * Sends the current picks as one ticket request. It is reached only from the Next button,
     * after the empty-list and time checks.
     */
    private void bookTicket(){
        SelectedSeat selectedSeat = new SelectedSeat();
        // This is the area code of the most recently picked seat, as set in the click handlers.
        selectedSeat.setAreaCategoryCode(areaCategoryCode);
        // The array follows pick order, because positions is never sorted.
        selectedSeat.setPositions(positions.toArray(new Position[positions.size()]));

        // Gson serialises the SelectedSeat fields into the JSON string passed to createTicket.
        String selectedSeatJSON = new Gson().toJson(selectedSeat);

        // The dialog is cancelable, but no cancel listener is attached, so cancelling it closes
        // the dialog and does not stop the request.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content(getResources().getString(R.string.loading))
                .progress(true, 0)
                .cancelable(true)
                .show();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the callbacks below touch views and start an activity.
        MataSession.getSession().getMataAppClient().createTicket(vendorTransactionId, selectedSeatJSON, implode(listSeat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BookTicket>bindToLifecycle())
                .subscribe(new Action1<BookTicket>() {
                    @Override
                    public void call(BookTicket bookTicket) {
                        // The cast holds because onActivityCreated assigns an ArrayList, and
                        // putStringArrayListExtra needs an ArrayList.
                        ArrayList<String> tempListSeat = (ArrayList<String>) listSeat;
                        // Sorting in place also reorders listSeat itself, and the confirmation
                        // screen receives the labels in this sorted order.
                        Collections.sort(tempListSeat, new Util.AlphanumComparator());
                        Intent i = new Intent(getActivity(), ConfirmationBookingActivity.class);
                        i.putExtra("movie_id", movieId);
                        i.putExtra("theatre_id", theaterId);
                        i.putExtra("movie_title", movieTitle);
                        i.putExtra("theatre_name", theaterName);
                        i.putExtra("movie_picture", moviePicture);
                        i.putExtra("movie_selected_schedule", timePicked);
                        i.putStringArrayListExtra("selected_seat", tempListSeat);
                        i.putExtra("seat_price", pricePerSeat);
                        // The confirmation screen gets the transaction id from the response rather
                        // than the vendorTransactionId received by this screen.
                        i.putExtra("vendorTransactionId", bookTicket.getTransactionId());
                        startActivity(i);
                        // The dialog is dismissed only after the next activity has been started.
                        progressDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the throwable's message is logged, not its stack trace.
                        Timber.e(throwable.getMessage());
                        progressDialog.dismiss();
                        // The picks are kept after a failure, so the user can tap Next again with
                        // the same seats.
                        Toast.makeText(getActivity(), "Error when booking the ticket. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                });
    }

}
