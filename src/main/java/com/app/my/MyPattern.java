/*
 * Lets the user choose between grid and list display, stored as the boolean flag "pattern" in
 * SettingsStore. initData reads the flag and marks the current choice by swapping the two icons
 * and the two label colours. Tapping an icon writes the new value, sets RESULT_OK and closes the
 * screen. The labels have no click listeners; only the two icons do.
 */
package com.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.ui.util.SettingsStore;

public class MyPattern extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;


    public ImageView gridImage;
    public ImageView listImage;
    public TextView gridText;
    public TextView listText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_mypattern);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);

        gridImage = (ImageView) findViewById(R.id.gridImageView);
        listImage = (ImageView) findViewById(R.id.listImageView);
        gridText = (TextView) findViewById(R.id.gridTextView);
        listText = (TextView) findViewById(R.id.listTextView);

        gridImage.setOnClickListener(this);
        listImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        // true is the value the list icon writes and false the one the grid icon writes. The
        // chosen side's label gets invitate_ok, and the other side's label gets
        // default_text_three_color.
        boolean isPattern = SettingsStore.getInstance(this).readFlag("pattern");
        if (isPattern) {
            gridImage.setImageResource(R.mipmap.pattern_grid);
            listImage.setImageResource(R.mipmap.pattern_list1);
            gridText.setTextColor(getResources().getColor(R.color.default_text_three_color));
            listText.setTextColor(getResources().getColor(R.color.invitate_ok));

        } else {
            gridImage.setImageResource(R.mipmap.pattern_grid1);
            listImage.setImageResource(R.mipmap.pattern_list);
            gridText.setTextColor(getResources().getColor(R.color.invitate_ok));
            listText.setTextColor(getResources().getColor(R.color.default_text_three_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gridImageView:
                // Tapping the icon that is already selected still writes the flag and closes the
                // screen.
                SettingsStore.getInstance(this).writeFlag("pattern", false);
                // No data is returned, so the caller has to re-read the "pattern" flag itself.
                setResult(RESULT_OK, null);
                finish();

                break;
            case R.id.listImageView:
                SettingsStore.getInstance(this).writeFlag("pattern", true);
                setResult(RESULT_OK, null);
                finish();

                break;
            default:
                break;
        }
    }
}
