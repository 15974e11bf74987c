/*
 * Shows one theater's details: a cover image and title in the host TheaterDetailActivity, plus the
 * address, phone, ticket notes and call and directions actions. newInstance stores the theater id
 * in the arguments, and every cache lookup and request reads it back through getCurrentTheaterId.
 * onActivityCreated sets the loading state, emits any cached TheaterInfo, and then fetches fresh
 * data. Both paths end in onNext, which writes the result back to the cache and fills the views.
 * onError passes the error and the cached value to ErrorHandler, and retry fetches from the
 * network only.
 */
package com.welvazo.nonton.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.TheaterDetailActivity;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.TheaterInfo;
import com.welvazo.nonton.widget.Cache;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TheaterInfoFragment extends BaseRxFragment implements Observer<TheaterInfo> {

    /**
     * The arguments key that newInstance writes and getCurrentTheaterId reads.
     */
    public static String THEATER_ID = "theater_id";

    @BindView(R.id.txtAddress) TextView txtAddress;
    @BindView(R.id.txtPhone) TextView txtPhone;
    @BindView(R.id.txtTicketInfo) TextView txtTicketInfo;
    @BindView(R.id.txt_direction) TextView txtDirection;
    @BindView(R.id.txt_call) TextView txtCall;
    @BindView(R.id.txt3) TextView txtPricesTitle;
    @BindView(R.id.multiStateView) MultiStateView multiStateView;
    @BindView(R.id.imgError) ImageView imgError;
    @BindView(R.id.txtImgDesc) TextView txtErrorImgDesc;
    @BindView(R.id.txtDesc) TextView txtErrorDesc;
    @BindView(R.id.retry_container) LinearLayout containerRetry;
    @BindView(R.id.container_retry_click) RelativeLayout containerRetryClick;

    private Unbinder unbinder;

    @OnClick(R.id.container_retry_click) void retryClick(){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadTheaterInfoData();
    }

    /**
     * Create the fragment through this method, because getCurrentTheaterId reads its arguments and
     * would fail with null arguments from a bare constructor.
     */
    public static TheaterInfoFragment newInstance(String theaterId) {
        TheaterInfoFragment f = new TheaterInfoFragment();

        Bundle args = new Bundle();
        args.putString(THEATER_ID, theaterId);
        f.setArguments(args);

        return f;
    }

    public String getCurrentTheaterId() {
        return getArguments().getString(THEATER_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theaterinfo, container, false);
        // The views are bound here and cleared again by unbinder in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading is set first, then the cache and the network both subscribe. A cached value
        // usually arrives first and is then overwritten by the network result.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        loadTheaterInfoDataFromCache();
        loadTheaterInfoData();
    }

    private void loadTheaterInfoDataFromCache() {

        // The lookup is repeated for the emission below. A null result means nothing has been
        // cached yet for this theater id.
        if(Cache.getInstance().getTheaterInfo(getCurrentTheaterId()) != null) {

            Observable.just(Cache.getInstance().getTheaterInfo(getCurrentTheaterId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<TheaterInfo>bindToLifecycle())
                    .subscribe(this);
        }
    }

    private void loadTheaterInfoData(){

        // bindToLifecycle ties the request to the fragment's lifecycle, and the result goes to
        // onNext or onError on the main thread.
        MataSession.getSession().getMataAppClient().getTheaterInfo(getCurrentTheaterId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TheaterInfo>bindToLifecycle())
                .subscribe(this);

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The cached info, or null, lets ErrorHandler decide what to show for the failure.
        ErrorHandler.handleRxError(getActivity(), multiStateView, e,
                Cache.getInstance().getTheaterInfo(getCurrentTheaterId()));
    }

    @Override
    public void onNext(final TheaterInfo theaterInfo) {

        // The cache is updated on every emission, so a cached value is simply stored again.
        Cache.getInstance().setTheaterInfo(getCurrentTheaterId(), theaterInfo);

        // Chooses the header image: the cover picture if it is non-empty, otherwise the picture,
        // otherwise the placeholder drawable. For example, an empty cover and a picture of "a.jpg"
        // load the Util.getImageUrl result for "a.jpg". This and the toolbar title need the host
        // to be TheaterDetailActivity.
        if(theaterInfo.getCoverPicture() != null && !theaterInfo.getCoverPicture().isEmpty()){

            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(), theaterInfo.getCoverPicture(), false))
                    .into(((TheaterDetailActivity)getActivity()).imageTheaterDetail);
        }
        else if(theaterInfo.getPicture() != null && !theaterInfo.getPicture().isEmpty()){

            Glide.with(this)
                    .load(Util.getImageUrl(getActivity(), theaterInfo.getPicture(), false))
                    .into(((TheaterDetailActivity)getActivity()).imageTheaterDetail);
        }
        else{

            Glide.with(this)
                    .load(R.drawable.placeholder_theater)
                    .into(((TheaterDetailActivity)getActivity()).imageTheaterDetail);
        }

        ((TheaterDetailActivity)getActivity()).toolbarTitle.setText(theaterInfo.getName());

        if(theaterInfo.getAddress() != null && !theaterInfo.getAddress().isEmpty()){
            txtAddress.setText(theaterInfo.getAddress());
        }
        else{
            txtAddress.setText(getResources().getString(R.string.no_information));
        }

        // The call action is only made visible here, when there is a phone number, and is never
        // hidden again.
        if(theaterInfo.getPhone() != null && !theaterInfo.getPhone().isEmpty()){
            txtPhone.setText(theaterInfo.getPhone());
            txtCall.setVisibility(View.VISIBLE);
        }
        else{
            txtPhone.setText(getResources().getString(R.string.no_information));
        }

        // The text is reset before the loop, so a second onNext does not append to the first.
        // Entries are joined by blank lines, for example ["A","B","C"] gives "A\n\nB\n\nC".
        if(theaterInfo.getTicketInfo() != null && !theaterInfo.getTicketInfo().isEmpty()){

            txtTicketInfo.setText("");
            for (int i = 0; i < theaterInfo.getTicketInfo().size(); i++) {
                txtTicketInfo.append(theaterInfo.getTicketInfo().get(i));

                if(i != theaterInfo.getTicketInfo().size() -1) {
                    txtTicketInfo.append("\n\n");
                }
            }
        }
        else{
            txtTicketInfo.setText(getResources().getString(R.string.no_information));
        }

        // The listener is set again on each onNext and captures that emission's theaterInfo, so it
        // always uses the latest data.
        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(theaterInfo.getPhone() != null && !theaterInfo.getPhone().isEmpty()) {
                    // Keeps only digits. For example, "+62 (21) 555-01" becomes "622155501".
                    // ACTION_DIAL opens the dialer with the number without placing the call.
                    String numberOnly = theaterInfo.getPhone().replaceAll("[^0-9]", "");
                    String uri = "tel:" + numberOnly;
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    getActivity().startActivity(callIntent);
                }
            }
        });

        // Builds a geo URI with Locale.ENGLISH, so coordinates always use a dot as the decimal
        // separator. %f writes six decimals, for example -6.2 becomes "-6.200000", and the theater
        // name is used as the label.
        txtDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH,"geo:%f,%f?q=%f,%f(%s)", theaterInfo.getLatitude(), theaterInfo.getLongitude(),
                theaterInfo.getLatitude(), theaterInfo.getLongitude(), theaterInfo.getName()));

// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
// Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    // There is no map app that can handle the geo intent, so the same coordinates
                    // are opened as a web maps address with daddr set.
                    String uri = String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%f,%f", theaterInfo.getLatitude(), theaterInfo.getLongitude());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        // The coordinates are boxed values and are checked for null before they are compared with
        // 0. The directions action stays hidden unless both are set and non-zero, so a latitude of
        // -6.2 with a longitude of 0 stays hidden.
        if((theaterInfo.getLatitude() != null && theaterInfo.getLongitude() != null) &&
                (theaterInfo.getLatitude() != 0 && theaterInfo.getLongitude() != 0)){
            txtDirection.setVisibility(View.VISIBLE);
        }

        // Content is shown after every field is filled, for both cached and network data.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }


}
