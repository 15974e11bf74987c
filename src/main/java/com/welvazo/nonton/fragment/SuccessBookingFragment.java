/*
 * Shows a completed booking. Details read from the hosting activity's intent extras fill the bound
 * text views, and three booking identifiers are encoded into a QR code image. onActivityCreated
 * does this work because it needs the activity's intent and its done container. Tapping that
 * container returns to MainActivity.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.MataApplication;
import com.welvazo.nonton.R;
import com.welvazo.nonton.SuccessBookingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SuccessBookingFragment extends BaseRxFragment {

    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;
    @BindView(R.id.confirmation_text)
    TextView txtConfirmation;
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
    @BindView(R.id.bookingid)
    TextView txtBookingId;
    @BindView(R.id.bookingnumber)
    TextView txtBookingNumber;
    @BindView(R.id.transnumber)
    TextView txtTransNumber;

    String movieId;
    String theaterId;
    String movieTitle;
    String theaterName;
    String seatsPicked;
    String timePicked;
    String vistaBookingId;
    String vistaBookingNumber;
    String vistaTransNumber;

    private ArrayList<String> _data;
    /**
     * This is the requested size in pixels, but the bitmap below is sized from the returned
     * BitMatrix rather than from this value.
     */
    private final int QRDIMENSION = 200;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_successbooking, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static SuccessBookingFragment newInstance() {
        return new SuccessBookingFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SuccessBookingActivity)getActivity()).getContainerDone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If MainActivity is already in the task, CLEAR_TOP closes the screens above it,
                // this one included.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // The intent must carry extras. An absent key gives null, which the string concatenation
        // below turns into the text "null".
        Bundle bundle = getActivity().getIntent().getExtras();
        movieId = bundle.getString("movie_id");
        theaterId = bundle.getString("theatre_id");
        movieTitle = bundle.getString("movie_title");
        theaterName = bundle.getString("theatre_name");
        timePicked = bundle.getString("movie_selected_schedule");
        seatsPicked = bundle.getString("selected_seat");
        vistaBookingId = bundle.getString("vistaBookingId");
        vistaBookingNumber = bundle.getString("vistaBookingNumber");
        vistaTransNumber = bundle.getString("vistaTransNumber");

        _data = new ArrayList<String>();
        // With id B1, number N2 and trans number T3, flattenData gives
        // "vistaBookingId:B1;vistaBookingNumber:N2;vistaTransNumber:T3".
        _data.add("vistaBookingId:" + vistaBookingId);
        _data.add("vistaBookingNumber:" + vistaBookingNumber);
        _data.add("vistaTransNumber:" + vistaTransNumber);

        if (_data == null)
            throw new RuntimeException("Data is null");
        try {
            String qrString = flattenData(_data);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(qrString, BarcodeFormat.QR_CODE, QRDIMENSION, QRDIMENSION);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each matrix cell becomes one pixel, black when set and white otherwise.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            imgQRCode.setImageBitmap(bmp);


        } catch (WriterException e) {
            // If encoding fails, the image stays empty and the text fields below are still filled.
            e.printStackTrace();
        }

        txtConfirmation.setText(vistaBookingId + "\n" + vistaBookingNumber + "\n" + vistaTransNumber);
        txtMovieTitle.setText(movieTitle);
        txtTheaterName.setText(theaterName);
        // Shows the current date at the time this screen is built, in the default locale, not a
        // date taken from the extras.
        txtDatePicked.setText(new SimpleDateFormat("MMMM dd, yyyy").format(new Date()));
        txtTimePicked.setText(timePicked);
        txtSeatsPicked.setText(seatsPicked);
        txtBookingId.setText(vistaBookingId);
        txtBookingNumber.setText(vistaBookingNumber);
        txtTransNumber.setText(vistaTransNumber);

        MataApplication.setMainTheatreLayout(null);
    }

    /**
     * Appends ";" after every entry and then drops the last character, so entries are joined by
     * semicolons with none trailing. An empty list would make substring(0, -1) throw.
     */
    private String flattenData(ArrayList<String> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : data)
            stringBuilder.append(s + ";");

        return stringBuilder.substring(0, stringBuilder.length()-1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
