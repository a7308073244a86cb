package com.shop.app.mall.since;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.shop.app.mall.bean.SinceBean;

import common.app.base.base.BaseActivity;

import app.core.ui.ToastUtil;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;
import app.shop.adapter.SinceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a pickup point (自提点) for one store of the order being confirmed. Extras addrid, peids,
 * nums, suid and duid select the points; a tap returns RESULT_OK with the chosen SinceBean as
 * "data". Going back returns RESULT_CANCELED, which the caller treats as no pickup.
 */
public class Since extends BaseActivity {

    private final List<SinceBean> points = new ArrayList<>();
    private final StickyLiveData<RequestResult> liveData = new StickyLiveData<>();
    private SinceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code, so no layout file is needed.
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new SinceAdapter(this, points);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("data", points.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        liveData.observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(RequestResult result) {
                if (result == null || !"ziti_info".equals(result.message)) {
                    return;
                }
                if (result.code != 1) {
                    ToastUtil.showShortToast(result.info);
                    return;
                }
                points.clear();
                if (result.data != null) {
                    points.addAll((List<SinceBean>) result.data);
                }
                adapter.notifyDataSetChanged();
            }
        });
        Intent intent = getIntent();
        MallApi.getInstance().getPickupInfo(intent.getStringExtra("addrid"), intent.getStringExtra("peids"),
                intent.getStringExtra("nums"), intent.getStringExtra("suid"), intent.getStringExtra("duid"), liveData);
    }
}
