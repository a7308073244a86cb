/*
 * Builds a search field over a result list in code, then runs a place search as the user types.
 * Each non-blank edit registers this activity as MapManager's static result callback and starts a
 * search; results come back through onPoiResult, which refills pois and refreshes the adapter. The
 * list's click handler reads the same pois by position, so pois is the state both paths share.
 */
package common.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;

import app.core.util.MapManager;
import app.map.poi.PoiSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search for the chat location picker: the typed keyword is searched in the city sent as
 * "cityName" (MapManager.searchPoi). Picking a result returns RESULT_OK with longitude, latitude,
 * address (the place name) and city. The views are built in code.
 */
public class ChatMapSeachActivity extends Activity implements MapManager.PoiResultCallback {

    /**
     * Null when the caller sent no cityName extra; it is passed to every search and used as the
     * result's fallback city.
     */
    public String cityName;
    public EditText keywordView;
    public ListView listView;
    public PoiSearchAdapter adapter;
    public List<PoiInfo> pois = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityName = getIntent().getStringExtra("cityName");

        // 12dp in pixels, rounded: at density 3 this is 36px on every side of the field.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordView = new EditText(this);
        keywordView.setSingleLine(true);
        keywordView.setPadding(pad, pad, pad, pad);
        root.addView(keywordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        // Height 0 with weight 1 lets the list take all the space below the field.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        adapter = new PoiSearchAdapter(this, pois);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poi = pois.get(position);
                // A result without coordinates cannot be returned, so the tap is ignored and the
                // screen stays open.
                if (poi.location == null) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("longitude", poi.location.longitude);
                result.putExtra("latitude", poi.location.latitude);
                result.putExtra("address", poi.name);
                // A result with an empty city falls back to the city the search was made in.
                result.putExtra("city", TextUtils.isEmpty(poi.city) ? cityName : poi.city);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // Input that is empty after trimming, such as three spaces, clears the list
                // without searching.
                if (key.length() == 0) {
                    pois.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Set again before each search because the field is static and another screen may
                // have taken it over.
                MapManager.mPoiCallback = ChatMapSeachActivity.this;
                MapManager.searchPoi(cityName, key);
            }
        });
    }

    @Override
    public void onPoiResult(List<PoiInfo> datas) {
        // Results arriving after finish has been called are dropped.
        if (isFinishing()) {
            return;
        }
        pois.clear();
        // A null result list leaves pois empty.
        if (datas != null) {
            pois.addAll(datas);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clear the callback if it is still this activity, so a screen that registered later
        // keeps receiving results.
        if (MapManager.mPoiCallback == this) {
            MapManager.mPoiCallback = null;
        }
    }
}
