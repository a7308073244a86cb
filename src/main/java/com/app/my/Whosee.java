/*
 * Lets the user choose a visibility scope from four options stored in scope as 1 to 4, with one
 * check image shown per option. Choosing 3 or 4 opens FriendData for a result, whose returned
 * string is kept in selectedData. An empty selection falls back to scope 1. The title bar's right
 * button returns scope as "pd" and selectedData as "data" with RESULT_OK, and the left button
 * closes without a result.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class Whosee extends BaseActivity implements View.OnClickListener {

    public ImageView allImage;
    public ImageView myImage;
    public ImageView partImage;
    public ImageView noImage;
    public TitleBarView titleBar;

    public Intent resultIntent;
    public int scope = 1;       //默认为1(所有人可朋友圈),2仅自己可见....(3部分可见,4不给谁看)
    /**
     * Starts empty and is cleared when switching into scope 3 or 4 from a different scope. An
     * empty value after a friend pick triggers the fallback to scope 1.
     */
    public String selectedData = "";
    @Override
    public void initData() {
        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                resultIntent = new Intent();
                // The caller reads these two extras. "data" is whatever selectedData holds at the
                // moment of the click.
                resultIntent.putExtra("pd", scope);
                resultIntent.putExtra("data", selectedData);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);

        // Each of the four option rows routes to onClick, and the matching image fields below mark
        // the current choice.
        findViewById(com.cytetro.app.R.id.all).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.my).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.bufen).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.no).setOnClickListener(this);

        allImage = (ImageView) findViewById(com.cytetro.app.R.id.allimg);
        myImage = (ImageView) findViewById(com.cytetro.app.R.id.myimg);
        partImage = (ImageView) findViewById(com.cytetro.app.R.id.bufenimg);
        noImage = (ImageView) findViewById(com.cytetro.app.R.id.noimg);

    }

    /**
     * Request 1 comes from "partly visible" and request 2 from "hide from". In both cases, if no
     * friends are selected, the scope falls back to 1 (everyone).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    selectedData = data.getStringExtra("data");
                    // For example, choosing option 3 and returning an empty string from FriendData
                    // resets scope to 1 and shows the everyone image.
                    if (0 == selectedData.length()) {
                        scope = 1;
                        showSelected(1);
                    }
                } else {
                    // A cancelled pick keeps an earlier selection made for this same scope, and
                    // the scope set in onClick. Without one, it falls back to 1.
                    if (0 == selectedData.length()) {
                        scope = 1;
                        showSelected(1);
                    }
                }
                break;

            case 2:
                // Same handling as request 1, applied to scope 4.
                if (RESULT_OK == resultCode) {
                    selectedData = data.getStringExtra("data");
                    if (0 == selectedData.length()) {
                        scope = 1;
                        showSelected(1);
                    }
                } else {
                    if (0 == selectedData.length()) {
                        scope = 1;
                        showSelected(1);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case com.cytetro.app.R.id.all:
                scope = 1;
                showSelected(1);
                break;
            case com.cytetro.app.R.id.my:
                scope = 2;
                showSelected(2);

                break;
            case com.cytetro.app.R.id.bufen:
                // Clearing only on a change of scope lets a reopened option keep its earlier
                // friend list if the new pick is cancelled.
                if (3 != scope) {
                    selectedData = "";
                }
                scope = 3;
                showSelected(3);

                resultIntent = new Intent(this, FriendData.class);
                // Request code 1 tells onActivityResult that the pick belongs to scope 3, and code
                // 2 below marks scope 4.
                startActivityForResult(resultIntent, 1);

                break;
            case com.cytetro.app.R.id.no:
                if (4 != scope) {
                    selectedData = "";
                }
                scope = 4;
                showSelected(4);

                resultIntent = new Intent(this, FriendData.class);
                startActivityForResult(resultIntent, 2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_whosee);
    }

    /**
     * Hides all four images and then shows only the one for type. Any other type leaves all four
     * hidden.
     */
    public final void showSelected(int type) {
        allImage.setVisibility(View.GONE);
        myImage.setVisibility(View.GONE);
        partImage.setVisibility(View.GONE);
        noImage.setVisibility(View.GONE);
        switch (type) {
            case 1:
                allImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                myImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                partImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                noImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
