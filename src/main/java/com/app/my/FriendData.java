/*
 * Fetches the friend list from the server and lets the user tick entries, then hands the selected
 * uids back to the caller. initData wires the title bar, registers this activity as the listener
 * on an ApiClient and posts the request with code 0X01; onMessage parses the JSON reply into fans
 * and builds the adapter. Tapping a row flips that bean's select flag and refreshes the list. The
 * right title button returns the ticked uids as a comma-joined "data" extra with RESULT_OK, and
 * back asks for confirmation before closing.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.my.beans.MyFansBean;
import common.app.ui.view.TitleBarView;

import com.main.friend.adapter.FansAdapter;
import com.google.gson.reflect.TypeToken;

import app.recharge.net.ApiClient;
import app.recharge.net.ApiUrls;
import app.recharge.net.MessageListener;
import app.core.popup.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendData extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBar;
    public ListView listView;
    public List<MyFansBean> fans = new ArrayList<>();
    public FansAdapter adapter;
    public ApiClient presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_frienddata);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(com.cytetro.app.R.id.listview);
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // The dialog is shown before its listener is set; the listener is only needed once
                // a button is pressed.
                AlertDialogHelper dialog = new AlertDialogHelper(FriendData.this, "确认放弃选择联系人?");
                dialog.show();
                dialog.setListener(new AlertDialogHelper.AlertListener() {
                    @Override
                    public void onYes() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNo() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onRightClick() {
                if (getFans(FriendData.this).size() > 0) {
                    // Each selected uid is appended with a trailing comma. For example, ticked
                    // uids 5 and 9 give "5,9,", and substring drops the final comma to return
                    // "5,9".
                    String result = "";
                    int size = getFans(FriendData.this).size();
                    for (int i = 0; i < size; i++) {
                        if (((MyFansBean) getFans(FriendData.this).get(i)).isSelect()) {
                            result += ((MyFansBean) getFans(FriendData.this).get(i)).getUid() + ",";
                        }
                    }
                    // With nothing ticked, result stays empty, so no result is set and the
                    // activity stays open.
                    if (result.length() > 1) {
                        Intent intent = new Intent();
                        intent.putExtra("data", result.substring(0, result.length() - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    showMessage("请选择！");
                }
            }
        });
        presenter = new ApiClient(this);
        // The listener is added before postJson sends the request.
        presenter.addListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fans directly; no header view is added to this list, so
                // list positions line up with list indices.
                if (((MyFansBean) getFans(FriendData.this).get(position)).isSelect()) {
                    ((MyFansBean) getFans(FriendData.this).get(position)).setSelect(false);
                } else {
                    ((MyFansBean) getFans(FriendData.this).get(position)).setSelect(true);
                }
                getAdapter(FriendData.this).notifyDataSetChanged();
            }
        });
        // 0X01 is the code that onMessage switches on to recognise this reply.
        presenter.postJson(ApiUrls.friendListUrl, presenter.buildDefaultArgs(), true, 0X01);
    }

    @Override
    public void onMessage(int code, String msg) {
        switch (code) {
            case 0X01:
                if (msg != null) {
                    // fans is replaced by a new parsed list, and the adapter made below is built
                    // from it. A null msg leaves the earlier list and adapter unchanged.
                    fans = presenter.getGson().fromJson(msg, new TypeToken<List<MyFansBean>>() {
                    }.getType());
                    if (fans.size() > 0) {
                        adapter = new FansAdapter(this, fans);
                        listView.setAdapter(adapter);
                    } else {
                        showMessage("您还没有好友！");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns a raw List, so callers cast each element to MyFansBean.
     */
    public static List getFans(FriendData context) {
        return context.fans;
    }

    public static FansAdapter getAdapter(FriendData context) {
        return context.adapter;
    }
}
