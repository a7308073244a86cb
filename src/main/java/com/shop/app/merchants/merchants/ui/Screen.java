/*
 * Lets the user choose filters for the refund list and returns them as an activity result. The two
 * date views each open a DatePickerDialog that writes a yyyy-MM-dd string through the shared
 * dateSetListener, and pickingStart decides which view receives it. Each picker is bounded by the
 * other view's date once that date is set. The OK button returns the trimmed texts under the keys
 * RetreatList reads, replacing the placeholder text with an empty string. The clear button returns
 * all five keys empty, and the view with id view finishes without any result.
 */
package com.shop.app.merchants.merchants.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import app.core.util.DateUtils;
import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;

import java.util.Calendar;

public class Screen extends BaseActivity implements View.OnClickListener{

    public TextView startTimeView;
    public TextView endTimeView;

    /**
     * These hold the last date chosen, or today's date from initData, so each dialog opens on it;
     * month is zero-based, as Calendar and DatePicker use it.
     */
    public int year;
    public int month;
    public int day;

    public EditText refundEditText;
    public EditText orderEditText;
    public EditText buyerEditText;

    /**
     * Set just before each dialog is shown so the shared listener knows which view to update.
     */
    public boolean pickingStart = true; // 是选择开始时间，还是选择结束时间

    /**
     * A single listener serves both date dialogs.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            year = y;
            month = m;
            day = d;
            String dateString = "";
            // Shifts the zero-based month by one and pads month and day to two digits; for
            // example, m=2, d=5 gives "-03-05" after the year.
            if (month + 1 < 10) {
                if (day < 10) {
                    StringBuffer sb = new StringBuffer();
                    dateString = sb.append(year).append("-").append("0").append(month + 1)
                            .append("-").append("0").append(day).toString();
                } else {
                    StringBuffer sb = new StringBuffer();
                    dateString = sb.append(year).append("-").append("0").append(month + 1)
                            .append("-").append(day).toString();
                }

            } else {
                if (day < 10) {
                    StringBuffer sb = new StringBuffer();
                    dateString = sb.append(year).append("-").append((month + 1)).append("-")
                            .append("0").append(day).toString();
                } else {
                    StringBuffer sb = new StringBuffer();
                    dateString = sb.append(year).append("-").append((month + 1)).append("-").append(day)
                            .toString();
                }
            }

            // Because both dialogs share this listener, the flag set in onClick picks the target
            // view.
            if (pickingStart) {
                startTimeView.setText(dateString);

            } else {
                endTimeView.setText(dateString);
            }
        }
    };

    @Override
    public void initData() {
        super.initData();

        // Seeds the pickers with today's date until the user picks one.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) ;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.view).setOnClickListener(this);

        startTimeView = (TextView) findViewById(R.id.qishitime);
        startTimeView.setOnClickListener(this);

        endTimeView = (TextView) findViewById(R.id.jiezhitime);
        endTimeView.setOnClickListener(this);

        findViewById(R.id.okButton).setOnClickListener(this);//确定
        findViewById(R.id.cleanButton).setOnClickListener(this);//清空

        refundEditText = (EditText) findViewById(R.id.tuikuanEditText);
        // Each hint joins two string resources.
        refundEditText.setHint(getString(R.string.storesettings_qingshuru) + getString(R.string.app_string_766));
        orderEditText = (EditText) findViewById(R.id.dingdanEditText);
        orderEditText.setHint(getString(R.string.storesettings_qingshuru) + getString(R.string.app_string_767));
        buyerEditText = (EditText) findViewById(R.id.maijiaEditText);
        buyerEditText.setHint(getString(R.string.storesettings_qingshuru) + getString(R.string.app_string_768));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view) {
            finish();

        } else if (v.getId() == R.id.qishitime) {
            pickingStart = true;
            // Opens on the last date picked, which may be the end date if that was chosen last.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            String endDateText = endTimeView.getText().toString();
            // Bounds are skipped while the view is empty or still shows the placeholder, meaning
            // no date has been chosen yet.
            if (!TextUtils.isEmpty(endDateText) && !endDateText.equals(getString(R.string.withdraw_bank_select))) {
                // Parses the text the listener wrote, so the pattern must match that format
                // exactly.
                long time = DateUtils.parseDate(endDateText,"yyyy-MM-dd");
                // Stops the start date from being set later than the chosen end date.
                datePickerDialog.getDatePicker().setMaxDate(time);
            }
            datePickerDialog.show();

        } else if (v.getId() == R.id.jiezhitime) {
            pickingStart = false;
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            String startDateText = startTimeView.getText().toString();
            if (!TextUtils.isEmpty(startDateText) && !startDateText.equals(getString(R.string.withdraw_bank_select))) {
                long time = DateUtils.parseDate(startDateText,"yyyy-MM-dd");
                // Stops the end date from being set earlier than the chosen start date.
                datePickerDialog.getDatePicker().setMinDate(time);
            }
            datePickerDialog.show();

        } else if (v.getId() == R.id.okButton) {
            String refundString = refundEditText.getText().toString().trim();
            String orderString = orderEditText.getText().toString().trim();
            String buyerString = buyerEditText.getText().toString().trim();
            String startString = startTimeView.getText().toString().trim();
            String endString = endTimeView.getText().toString().trim();

            Intent intent = new Intent();
            // The keys must match the ones read in RetreatList.onActivityResult.
            intent.putExtra("refund", refundString);
            intent.putExtra("order", orderString);
            intent.putExtra("username", buyerString);
            // The placeholder means no date was chosen, so an empty string is sent in its place.
            if (getString(R.string.withdraw_bank_select).equals(startString)) {
                intent.putExtra("startdate", "");
            } else {
                intent.putExtra("startdate", startString);
            }
            if (getString(R.string.withdraw_bank_select).equals(endString)) {
                intent.putExtra("enddate", "");
            } else {
                intent.putExtra("enddate", endString);
            }
            setResult(RESULT_OK, intent);
            finish();

        } else if (v.getId() == R.id.cleanButton) {
            refundEditText.setText("");
            orderEditText.setText("");
            buyerEditText.setText("");
            startTimeView.setText("");
            endTimeView.setText("");

            // Returns empty values so that RetreatList, which overwrites every filter field from
            // the result, drops its previous filters.
            Intent intent = new Intent();
            intent.putExtra("refund", "");
            intent.putExtra("order", "");
            intent.putExtra("username", "");
            intent.putExtra("startdate", "");
            intent.putExtra("enddate", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithId(R.layout.activity_screen);
    }
}
