/*
 * Shows a remark form. The title bar's left action finishes the activity, and a counter reports
 * the characters left out of 45. findViews must bind the title bar, the edit field and the counter
 * before initViews attaches the listeners to them.
 */
package com.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class AddCurrency extends BaseActivity implements View.OnClickListener
{
    public TitleBarView titleBar;
    public EditText remarkEdit;
    public TextView countText;

    @Override
    public void onClick(View v)
    {
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_addcurrency);
    }

    @Override
    public void findViews()
    {
        super.findViews();
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);
        remarkEdit = (EditText) findViewById(R.id.beizhu);
        countText = (TextView) findViewById(com.od.R.id.text);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener()
        {
            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onLeftClick()
            {
                finish();
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The counter shows 45 minus the text length between two resource strings, so 20
                // typed characters display 25. It updates only on edits, so it stays unset until
                // the first change.
                countText.setText(AddCurrency.this.getString(R.string.app_string_383)+String.valueOf(45 - s.length())+AddCurrency.this.getString(R.string.app_string_384));

            }
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }
}
