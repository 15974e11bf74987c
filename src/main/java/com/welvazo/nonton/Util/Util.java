package com.welvazo.nonton.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Static helpers shared by the screens: dialogs, sizes, prices, dates, image links and ads.
 */
public class Util {

    /**
     * Which side of the screen an image link is sized to (see getImageUrl).
     */
    public static final int CDN_WIDTH = 0;
    public static final int CDN_HEIGHT = 1;

    /**
     * Pictures given as a path rather than a full link live under this base.
     */
    private static final String IMAGE_BASE_URL = "https://cdn.example/assets/";

    private static final String FONT_GOTHAM_BOOK = "fonts/Gotham-Book.otf";

    // Date formats: the server's date ("2000-01-05", also read unpadded as "2000-1-5"), the date as
    // shown in forms ("05 January 2000"), and a show time ("19:30").
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_DATE_FORMAT = "dd MMMM yyyy";
    private static final String TIME_FORMAT = "HH:mm";

    private static int screenWidth;
    private static int screenHeight;

    public static void showAlert(Context context, String title, String message) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Measures the screen in pixels and keeps the size for getImageUrl. MainActivity calls this
     * once at start.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        return size;
    }

    /**
     * Rupiah with thousands separators and two decimals, as R.string.price_format shows it:
     * 50000 gives "Rp. 50,000.00".
     */
    public static String formatPrice(Context context, double price) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return String.format(context.getResources().getString(R.string.price_format), format.format(price));
    }

    public static String getImageUrl(Context context, String picture, boolean halfSize) {
        return getImageUrl(context, picture, halfSize, CDN_WIDTH);
    }

    /**
     * Full link of a picture, asking the image server for a copy sized to the screen: its width
     * (CDN_WIDTH, "w=") or height (CDN_HEIGHT, "h="), halved for pictures shown two in a row. A
     * picture that is already a full link keeps its host. Null or empty stays as it is, so the
     * image loader shows its placeholder.
     */
    public static String getImageUrl(Context context, String picture, boolean halfSize, int cdnSide) {
        if (TextUtils.isEmpty(picture)) {
            return picture;
        }
        String url = picture.startsWith("http") ? picture : IMAGE_BASE_URL + picture;

        int size;
        if (cdnSide == CDN_HEIGHT) {
            size = screenHeight > 0 ? screenHeight : context.getResources().getDisplayMetrics().heightPixels;
        } else {
            size = screenWidth > 0 ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
        }
        if (halfSize) {
            size = size / 2;
        }
        return url + (url.contains("?") ? "&" : "?") + (cdnSide == CDN_HEIGHT ? "h=" : "w=") + size;
    }

    /**
     * "2000-1-5" or "2000-01-05" becomes "05 January 2000". Text that is not such a date is
     * returned unchanged.
     */
    public static String changeDateFormat(String date) {
        return convertDate(date, SERVER_DATE_FORMAT, DISPLAY_DATE_FORMAT);
    }

    /**
     * The reverse of changeDateFormat: "05 January 2000" becomes "2000-01-05".
     */
    public static String revertDateFormat(String date) {
        return convertDate(date, DISPLAY_DATE_FORMAT, SERVER_DATE_FORMAT);
    }

    private static String convertDate(String date, String from, String to) {
        try {
            Date parsed = new SimpleDateFormat(from, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(to, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "5 minutes ago", "2 days ago", ... relative to now.
     */
    public static String formatDateToRelative(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Rounded to the nearest pixel: 10dp at density 1.5 gives 15.
     */
    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when a show time ("HH:mm") of today has already passed. Text that is not a time counts
     * as not passed.
     */
    public static boolean isTimeInThePast(String time) {
        Date parsed;
        try {
            parsed = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            return false;
        }
        Calendar showTime = Calendar.getInstance();
        showTime.setTime(parsed);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, showTime.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, showTime.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis() < System.currentTimeMillis();
    }

    public static boolean notNullOrEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date stringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    public static BannerView inflateSmaatoBannerView(Context context, LinearLayout container, int bannerSize) {
        return inflateSmaatoBannerView(context, container, bannerSize, null);
    }

    /**
     * Adds a Smaato banner to the container and starts loading it. bannerSize picks the ad space:
     * 0 small, 1 medium, anything else large.
     */
    public static BannerView inflateSmaatoBannerView(Context context, LinearLayout container, int bannerSize,
                                                     AdListenerInterface adListener) {
        MataSession session = MataSession.getSession();
        long adspaceId;
        if (bannerSize == 0) {
            adspaceId = session.getSmaatoSmallBannerAdspaceId();
        } else if (bannerSize == 1) {
            adspaceId = session.getSmaatoMediumBannerAdspaceId();
        } else {
            adspaceId = session.getSmaatoLargeBannerAdspaceId();
        }

        BannerView bannerView = new BannerView(context);
        bannerView.getAdSettings().setPublisherId(session.getSmaatoPublisherId());
        bannerView.getAdSettings().setAdspaceId(adspaceId);
        if (adListener != null) {
            bannerView.addAdListener(adListener);
        }
        container.addView(bannerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bannerView.asyncLoadNewBanner();
        return bannerView;
    }

    /**
     * Gives every tab a title view in the Gotham font, keeping the tab layout's text colours.
     * Call after the tabs have been set up from the pager.
     */
    public static void applyCustomFontTabLayout(Context context, ViewPager viewPager, TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView title = new TextView(context);
            title.setText(viewPager.getAdapter().getPageTitle(i));
            title.setTypeface(TypefaceUtils.load(context.getAssets(), FONT_GOTHAM_BOOK));
            if (tabLayout.getTabTextColors() != null) {
                title.setTextColor(tabLayout.getTabTextColors());
            }
            title.setGravity(Gravity.CENTER);
            tab.setCustomView(title);
        }
    }

    /**
     * Orders text the way people count: digits compare as numbers, so "A2" comes before "A10".
     */
    public static class AlphanumComparator implements Comparator<String> {

        private static boolean isDigit(char c) {
            return c >= '0' && c <= '9';
        }

        // The run of digits, or of non-digits, that starts at index.
        private static String chunk(String s, int index) {
            int end = index;
            boolean digits = isDigit(s.charAt(index));
            while (end < s.length() && isDigit(s.charAt(end)) == digits) {
                end++;
            }
            return s.substring(index, end);
        }

        @Override
        public int compare(String s1, String s2) {
            int i1 = 0;
            int i2 = 0;
            while (i1 < s1.length() && i2 < s2.length()) {
                String c1 = chunk(s1, i1);
                String c2 = chunk(s2, i2);
                i1 += c1.length();
                i2 += c2.length();

                int result;
                if (isDigit(c1.charAt(0)) && isDigit(c2.charAt(0))) {
                    // Longer runs (without leading zeros) are larger numbers.
                    String n1 = c1.replaceFirst("^0+(?=.)", "");
                    String n2 = c2.replaceFirst("^0+(?=.)", "");
                    result = n1.length() - n2.length();
                    if (result == 0) {
                        result = n1.compareTo(n2);
                    }
                } else {
                    result = c1.compareTo(c2);
                }
                if (result != 0) {
                    return result;
                }
            }
            return s1.length() - s2.length();
        }
    }
}
