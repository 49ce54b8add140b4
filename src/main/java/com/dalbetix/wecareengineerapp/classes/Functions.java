/*
 * Collects static helpers: shared formatters, date pickers that write the chosen day into a text
 * field, snackbar and toast messages, an email format check, keyboard hiding, a mapping from a
 * task status code to a label and colour, error logging, and logout. Logout clears the stored
 * preferences through WeCareConfig and then opens the login screen.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.LoginActivity;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Functions {

    public static Random random = new Random();
    /**
     * No integer digits are required, and at most two fractional digits are kept with half-even
     * rounding. For example, 3.14159 gives "3.14" and 0.5 gives ".5" with no leading zero.
     */
    public static DecimalFormat df2 = new DecimalFormat(".##");
    /**
     * These formatters use the default locale, so month names from MMM follow the device language.
     * SimpleDateFormat keeps internal state, so each shared instance suits use from one thread at
     * a time.
     */
    @SuppressLint("SimpleDateFormat")
    public static DateFormat dmmy_dateFormat        = new SimpleDateFormat("dd MMM yyyy");
    @SuppressLint("SimpleDateFormat")
    public static DateFormat dmmy_HMA_dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
    @SuppressLint("SimpleDateFormat")
    public static  DateFormat ymd_dateFormat        = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    public static DateFormat ymd_HMS_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    public static  DateFormat dmy_dateFormat        = new SimpleDateFormat("dd-MM-yyyy");

    @SuppressLint("SimpleDateFormat")
    public static  DateFormat d_dateFormat        = new SimpleDateFormat("dd");
    @SuppressLint("SimpleDateFormat")
    public static  DateFormat m_dateFormat        = new SimpleDateFormat("MMM");

    /**
     * The picker opens on today's date and writes the chosen date as a two-digit day, two-digit
     * month and four-digit year, separated by dashes.
     */
    public static void setDatePicker(Context context, final EditText et, DateFormat dateFormat) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, like Calendar's month field, so it is passed on
                // without adjustment. The hour and minute stay at the current time.
                newDate.set(year, monthOfYear, dayOfMonth);
                et.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public static void setDatePicker(Context context, final AutoCompleteTextView et, Date beforeDate) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                et.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Days before beforeDate are disabled. A null beforeDate throws NullPointerException here,
        // before the dialog shows.
        datePickerDialog.getDatePicker().setMinDate(beforeDate.getTime());
        datePickerDialog.show();
    }

    public static void showSnackBar(View view, String message){
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToastBar(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Requires a local part made of dot-separated pieces of letters, digits, underscores or
     * hyphens, then an at sign, then a domain whose last dot is followed by at least two letters.
     * A domain with no dot fails, and a null input throws from the matcher.
     */
    public static boolean validateEmail(String email){
        String pattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        // Create a Pattern object
        Pattern r = Pattern.compile(pattern);

        // Now create matcher object.
        Matcher m = r.matcher(email);
        return m.matches();
    }
    public static void hideKeyBoard(View view, Context context){
        // A null view is skipped because its window token is needed. The flags value is read from
        // the integer resource ZERO.
        if(view != null){
            InputMethodManager imm = ( InputMethodManager ) context.getSystemService( Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow( view.getWindowToken(), context.getResources().getInteger(R.integer.ZERO));
        }
    }

    /**
     * Maps a status code string to a display title and a colour resource id, not a resolved
     * colour. Codes 2, 3 and 4 all map to Part Pending, and code 5 or any other unlisted code
     * falls to Pending, the same as code 0. A null value throws NullPointerException from the
     * string switch.
     */
    public static  Status getStatus(String value){
        Status status = new Status();
        switch (value){
            case "0":
                status.setTitle("Pending");
                status.setColor(R.color.colorYellow);
                break;
            case "1":
                status.setTitle("Visit Done");
                status.setColor(R.color.colorBlue);
                break;
            case "2":
                status.setTitle("Part Pending");
                status.setColor(R.color.colorOrange);
                break;
            case "3":
                status.setTitle("Part Pending");
                status.setColor(R.color.colorOrange);
                break;
            case "4":
                status.setTitle("Part Pending");
                status.setColor(R.color.colorOrange);
                break;
            case "6":
                status.setTitle("Resolve");
                status.setColor(R.color.colorGreen);
                break;
            case "7":
                status.setTitle("Reject");
                status.setColor(R.color.colorRed);
                break;
            default:
                status.setTitle("Pending");
                status.setColor(R.color.colorYellow);
                break;
        }
        return status;
    }

    public static void showToken(String HEADER, String token){
    }

    public static void showLogE(String HEADER, String token){
        // Logs the message at error level under the given tag.
        Log.e(HEADER, token);
    }

    /**
     * Clears the stored preferences before opening login. NEW_TASK lets a non-activity context
     * start it, and CLEAR_TASK drops the signed-in screens behind it. NO_HISTORY keeps login out
     * of the back stack once the user leaves it.
     */
    public static void logout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The preferences are cleared before the activity starts, using the shared cached database
        // instance.
        WeCareConfig.getSharedPreferenceDatabase(context).removeData();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }
}
