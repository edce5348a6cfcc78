/*
 * Asks the user for a birth date and lets them through only if they are at least 18. onCreate
 * shows today's date in the text field and wires the image button to the deprecated showDialog
 * path. That path's onCreateDialog builds a DatePickerDialog starting at the stored day, month and
 * year. When a date is picked, datePickerListener reloads today's date into those fields and
 * compares. It then either records the 18+ state and returns RESULT_OK or shows a toast, and both
 * branches finish the activity.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Session.EighteenPlus;

import java.util.Calendar;

public class Date_Verify extends Activity implements View.OnClickListener {

    private ImageButton datepicker;
    private Calendar cal;
    private int day;
    private int month;
    private int year;
    private EditText et;
    private boolean loggedIn_login = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_date__verify);

        datepicker = (ImageButton)findViewById(R.id.Age_verify_image);
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        et = (EditText) findViewById(R.id.date_text);
        // Calendar.MONTH is zero-based, so one is added for display, and the picker callback does
        // the same.
        et.setText(day+" / "+(month+1)+" / "+year);
        datepicker.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The id is not checked in onCreateDialog, and the Activity builds the dialog on the first
        // call and reuses it afterwards.
        showDialog(0);
    }

    @Override @Deprecated protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, datePickerListener,year,month,day);
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            et.setText(selectedDay +" / "+(selectedMonth+1)+" / "+selectedYear);
            // Today's date is re-read because the comparison below needs current values in day,
            // month and year. For example, exactly 18 years back with the same month and a
            // selected day one later than today fails, while the same day passes.
            cal = Calendar.getInstance();
            day = cal.get(Calendar.DATE);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);

            // Passes once the 18th birthday has come: 18 years back on today's date or earlier.
            if (year - selectedYear > 18 || year - selectedYear == 18
                    && (month > selectedMonth || month == selectedMonth && day >= selectedDay)) {

                // In-memory flag for this process, set alongside the "18+" session created below.
                Globals.eighteen_plus = true;

                EighteenPlus eighteenPlus = new EighteenPlus(getApplicationContext());
                String age = "18+";
                eighteenPlus.CreateAgeSession(age);

                // Returns the launching intent with RESULT_OK so the caller can tell the check
                // passed.
                setResult(RESULT_OK, getIntent());

                finish();

            } else {

                Toast.makeText(getApplicationContext(), "Sorry! You are not 18+.", Toast.LENGTH_SHORT).show();
                // No setResult on this path, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        }
    };
}
