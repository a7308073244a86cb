/*
 * Lets the user pick a city and hands it back to the calling screen as "cityName" and "cityId"
 * result extras before finishing. There are three sources: the located city passed in through the
 * launching intent, a hot-city list that arrives from the view model's cityList data, and a
 * per-letter city list queried from CityImpl when a letter cell is tapped. The hotCities and
 * cities fields back both their adapters and their click handlers, which read them by position.
 * Each list must therefore be replaced together with its adapter's contents.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.mall.adapter.CityListAdapter;
import com.shop.app.mall.adapter.LetterAdapter;

import common.app.mall.db.City;
import common.app.mall.db.CityImpl;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import app.mall.api.MallViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChooseCityActivity extends BaseActivity<MallViewModel> {

    private TitleBarView titleBar;
    private TextView currentCity;
    private NoScrollGridView hotCityList;
    private NoScrollGridView letterList;
    private TextView chooseLetter;

    private NoScrollGridView cityList;
    private LinearLayout chooseLetterLayout;

    private CityListAdapter hotCityAdapter;
    private CityListAdapter cityAdapter;
    private LetterAdapter letterAdapter;

    /**
     * Replaced wholesale by the observer in initView. The hot-city click handler indexes this list
     * by position, so it must hold exactly what hotCityAdapter shows.
     */
    private List<City> hotCities = new ArrayList<>();
    /**
     * letterKeys is built from this array, and a letter cell's position indexes into it. O, U and
     * V are not in the array, so they get no cell.
     */
    private String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I","J", "K",
            "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    /**
     * Starts empty, so cityList shows nothing until a letter is tapped. Each letter tap then
     * replaces it.
     */
    private List<City> cities = new ArrayList<>();
    private List<String> letterKeys = new ArrayList<>();

    /**
     * getStringExtra returns null when an extra is absent, so initView can overwrite these empty
     * defaults with null.
     */
    private String locationCity = "";
    private String locationCityId = "";

    @Override
    public void initView(@Nullable View parent) {
        super.initView(parent);
        locationCity = getIntent().getStringExtra("LocationCity");
        locationCityId = getIntent().getStringExtra("LocationCityId");
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        currentCity = (TextView) findViewById(R.id.current_city);
        chooseLetter = (TextView) findViewById(R.id.choose_letter);
        chooseLetterLayout = (LinearLayout) findViewById(R.id.choose_letter_lin);
        hotCityList = (NoScrollGridView) findViewById(R.id.hot_city_list);
        letterList = (NoScrollGridView) findViewById(R.id.letter_list);
        cityList = (NoScrollGridView) findViewById(R.id.city_list);
        hotCityAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);
        letterAdapter = new LetterAdapter(this);
        hotCityList.setAdapter(hotCityAdapter);
        cityList.setAdapter(cityAdapter);
        letterList.setAdapter(letterAdapter);
        currentCity.setText(locationCity);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShopList is named as the target, but the intent is only used as result data for
                // the caller. The caller receives it together with RESULT_OK.
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", locationCity);
                intent.putExtra("cityId", locationCityId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        hotCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", hotCities.get(position).getName());
                // Concatenating with "" turns the code into text, so "cityId" is always a String
                // extra, matching the one sent for the located city.
                intent.putExtra("cityId", "" + hotCities.get(position).getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", cities.get(position).getName());
                intent.putExtra("cityId", "" + cities.get(position).getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        letterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new CityImpl is created on each tap. The field is reassigned before the
                // adapter is updated, so later cityList clicks index the same list the grid shows.
                // For example, tapping the third cell queries key "C".
                cities = new CityImpl().queryCityKey(letterKeys.get(position));
                cityAdapter.setCities(cities);
                cityAdapter.notifyDataSetChanged();
                chooseLetter.setText(letterKeys.get(position));
                // The letter header stays hidden until the first tap and then stays visible.
                chooseLetterLayout.setVisibility(View.VISIBLE);
            }
        });

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        for (int i = 0; i < letters.length; i ++) {
            letterKeys.add(letters[i]);
        }


        letterAdapter.setLetters(letterKeys);
        letterAdapter.notifyDataSetChanged();

        // Registered before loadCities runs below. dismissLoading is called even when the list is
        // null, and a null list leaves the previous hot cities shown.
        getViewModel().observeData(getViewModel().cityList, new Observer<List<City>>() {
            @Override
            public void onChanged(@Nullable List<City> cityBeans) {
                dismissLoading();
                if (cityBeans != null) {
                    hotCities = cityBeans;
                    hotCityAdapter.setCities(hotCities);
                    hotCityAdapter.notifyDataSetChanged();
                }
            }
        });

        // Requests cities with an empty parameter map; the result comes back through the cityList
        // observer above.
        viewModel.loadCities(new TreeMap<String, Object>());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_city;
    }

    /**
     * Left empty, so pointer-capture changes have no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
