// Stand-in for the wheel date-picker library (not on Maven Central): the look setters are kept
// but not used; show() opens the platform DatePickerDialog and reports the picked date as
// zero-padded strings (year, "MM", "dd").
package core.base.widget.picker.date;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Locale;

public class DatePicker {

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    /**
     * The mode is kept but never read, so the dialog always asks for year, month and day, while
     * the wheel picker can leave out the year or the day.
     */
    private final int mode;
    private int selectedYear = 2000;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private OnDatePickListener listener;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setTopBackgroundColor(int color) {
    }

    public void setWheelGradient(boolean gradient) {
    }

    public void setTopLineColor(int color) {
    }

    public void setLabelTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setTextColor(int selectedColor, int normalColor) {
    }

    public void setLineColor(int color) {
    }

    /** month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
            selectedYear = year;
            selectedMonth = monthOfYear + 1;
            selectedDay = dayOfMonth;
            if (listener != null) {
                listener.onDatePicked(String.valueOf(year),
                        String.format(Locale.US, "%02d", selectedMonth),
                        String.format(Locale.US, "%02d", selectedDay));
            }
        }, selectedYear, selectedMonth - 1, selectedDay).show();
    }
}
