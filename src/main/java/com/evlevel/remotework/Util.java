/*
 * Stateless static helpers: clock and date strings, digit-format checks, version comparison,
 * content-URI path lookup, permission and keyboard helpers, top-anchored Snackbars and SHA-256 hex
 * hashing. Several parse strings by fixed positions or separators and throw on input that does not
 * fit.
 */
package com.evlevel.remotework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {
    /**
     * The calendar is set to GMT, but SimpleDateFormat formats in the default time zone, so "Z"
     * gives the device's offset, e.g. "+0800" → "+08" and "00" → "+08:00", or "-0530" → "-05:30".
     */
    public static String getTimeZone() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat tz = new SimpleDateFormat("Z");
        String localTime = tz.format(cal.getTime());
        String sign = localTime.substring(0, 3);
        String number = localTime.substring(3, 5);
        return sign + ":" + number;
    }

    /**
     * The callback runs in onAnimationEnd, so the action fires only after the click animation
     * finishes.
     */
    public static void setClickAnimationAndOnClick(Context context, final Runnable callback, View targetView) {
        Animation animationclick = AnimationUtils.loadAnimation(context, R.anim.click);
        animationclick.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                callback.run();
            }
        });
        targetView.startAnimation(animationclick);
    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all give true.
     */
    public static boolean checkIfAlreadyhavePermission(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isMobileNumber(String mobileNums) {
        // Only digits 0-9, any length: "12" passes, while "+8612" or "138 0000" fail; null or
        // empty gives false.
        return !TextUtils.isEmpty(mobileNums) && mobileNums.matches("^\\d+$");
    }

    public static boolean isTime(String time) {
        String reg = "\\d{1,2}:\\d{2}";
        boolean matchesFormat = time.matches(reg);
        // The empty string counts as valid. Only the shape is checked: "9:30" and "09:30" pass, so
        // does "99:99", and "9:5" fails.
        return TextUtils.isEmpty(time) || matchesFormat;
    }

    public static boolean isVeriCode(String veriCode) {
        return !TextUtils.isEmpty(veriCode) && veriCode.matches("^\\d{4}$");
    }

    /**
     * Reads the path in the "_data" column for a content URI; no cursor or no rows gives null, and
     * the cursor is closed on every path.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow("_data");
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // compares two versions part by part ("1.9" < "1.10"): negative, zero or positive
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\."), parts2 = version2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // A missing part counts as 0 and parseInt drops leading zeros, so "1.0" equals "1" and
            // "1.04" equals "1.4"; the result is the first unequal difference, e.g. "1.10" vs
            // "1.9" → 1; a non-numeric part throws NumberFormatException.
            int difference = (i < parts1.length ? Integer.parseInt(parts1[i]) : 0) - (i < parts2.length ? Integer.parseInt(parts2[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    public static String getTimestamp(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    // difference in minutes between two "HH:mm" times
    public static long calculateTimeDifference(String startTime, String endTime) throws ParseException {
        if (startTime.equals("") || endTime.equals("")) {
            return 0L;
        }
        // Both times parse onto the same base day, so "09:15" to "17:45" gives 510, and an end
        // before the start gives a negative value; a malformed time throws ParseException.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
        Date endDate = simpleFormat.parse(endTime);
        Date startDate = simpleFormat.parse(startTime);
        long difference = endDate.getTime() - startDate.getTime();
        return difference / 60000;
    }

    public static String getTimeFromNextTimeStr(String nextTime) {
        // Second piece of a single-space split, e.g. "X 10:30" → "10:30"; with no space it throws
        // ArrayIndexOutOfBoundsException.
        String[] split = nextTime.split(" ");
        return split[1];
    }

    public static String getPeriodFromNextTimeStr(String nextTime) {
        String[] split = nextTime.split(" ");
        return split[0];
    }

    public static String getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        // Always the English full name, such as "Monday", whatever the device locale.
        return cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
    }

    /**
     * Expects yyyyMMdd: chars 0-3 year, 4-5 month, the rest day, with zero padding kept, so month
     * "03" prints as 03月.
     */
    public static String formatDateChinese(String date, boolean yearIncluded) {
        if (yearIncluded) {
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6);
            return year + "年" + month + "月" + day + "日";
        }
        String month = date.substring(4, 6);
        String day = date.substring(6);
        return month + "月" + day + "日";
    }

    public static String getDateTimeFromFilename(String filename) {
        String result;
        // Reads the first twelve chars of the third underscore field as yyyyMMddHHmm, e.g.
        // hour-minute "1430" → "14:30"; today gives "今天 HH:mm", other days "MM月dd日HH:mm" with no
        // space. Too few fields or chars throws.
        String dateTime = filename.split("_")[2];
        String year = dateTime.substring(0, 4);
        String month = dateTime.substring(4, 6);
        String day = dateTime.substring(6, 8);
        String hourMinute = dateTime.substring(8, 12);
        String time = hourMinute.substring(0, 2) + ":" + hourMinute.substring(2);
        String todayDate = getTimestamp("yyyyMMdd");
        String date = year + month + day;
        if (todayDate.equals(date)) {
            result = "今天 " + time;
        } else {
            result = month + "月" + day + "日" + time;
        }
        return result;
    }

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        int len = searchStr.length();
        // Last index where searchStr can start; if searchStr is longer it is negative, the loop
        // never runs and the result is false.
        int max = str.length() - len;
        if (len == 0) {
            return true;
        }
        // Scans start positions backwards, e.g. "Hello" with "LLO": len 3, max 2, and index 2
        // matches ignoring case.
        for (int i = max; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, len)) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh View stands in so there is a view to take a window token
        // from.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardInAndroidFragment(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Snackbar snackbarTop(View view, String msg, Integer length) {
        Snackbar snackbar = Snackbar.make(view, msg, length);
        View snackbarView = snackbar.getView();
        // The cast needs the snackbar's parent to be a CoordinatorLayout, otherwise
        // ClassCastException; TOP gravity and fade replace the bottom slide-in.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar snackbarTopDuration(View view, String msg, Integer length) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
        // Replaces the LENGTH_LONG given to make; length may be a LENGTH_ constant or
        // milliseconds.
        snackbar.setDuration(length);
        snackbar.show();
        return snackbar;
    }

    /**
     * SHA-256 of the string's default-charset bytes as 64 lowercase hex chars, or null if the
     * algorithm is unavailable.
     */
    public static String getHash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Adding 256 to the unsigned byte yields three hex digits, and substring(1) keeps
                // two with a leading zero, e.g. 0x0a → 266 → "10a" → "0a".
                hexString.append(Integer.toString((hash[i] & 255) + 256, 16).substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
