/*
 * Lets the user pick an area one level at a time (province, city, district, optionally town) by
 * stacking AreaFragment pages, then returns the picks as a parcelable result. onCreate chooses the
 * first page from the intent extras. Each page reports a pick through onCitySelected, which stores
 * it in selectedArea and either hides the current page and pushes the next level on the back
 * stack, or finishes with RESULT_OK. useTwoLevel stops after level 2 and useFourLevel adds a
 * fourth level. Back navigation pops the stack before it closes the screen.
 */
package common.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import common.app.R;
import common.app.mall.BaseActivity;
import common.app.mall.db.City;
import common.app.ui.view.TitleBarView;

import app.ui.area.AreaFragment;

public class AreaSelectActivity extends BaseActivity implements AreaFragment.CityPickListener {
    public TitleBarView titleBar;

    public String countryId = null;
    public String cityId = null;

    public SelectedArea selectedArea = new SelectedArea();
    public Fragment firstFragment;
    public Fragment secondFragment;
    public Fragment thirdFragment;
    public boolean useFourLevel = false;
    public boolean useTwoLevel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        ButterKnife.bind(this);
         countryId = getIntent().getStringExtra("countryId");
         cityId = getIntent().getStringExtra("cityId");
        useFourLevel = getIntent().getBooleanExtra("useFourLevel", false);
        useTwoLevel = getIntent().getBooleanExtra("useTwoLevel", false);



        // With neither extra set, the list starts at level 1 with an empty parent code. countryId
        // wins over cityId when both are set and opens level 4 under it. cityId alone opens level
        // 3. The three branches cover every case, so firstFragment is never null at the commit.
        if (TextUtils.isEmpty(countryId) && TextUtils.isEmpty(cityId)) {
            firstFragment = AreaFragment.newInstance("", 1);
        } else if(!TextUtils.isEmpty(countryId)){
            firstFragment = AreaFragment.newInstance(countryId, 4);
        } else if(!TextUtils.isEmpty(cityId)){
            firstFragment = AreaFragment.newInstance(cityId, 3);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, firstFragment).commit();

        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                // An empty back stack means the first page is showing, so the screen closes.
                // Otherwise popping shows the previous level again, because that page was hidden,
                // not removed.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    AreaSelectActivity.this.finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        }

        // Returns true for every item, so all menu selections are consumed, not only home.
        return true;
    }

    @Override
    public void onCitySelected(City city, int level, boolean backClick) {
        if (city == null) {
            return;
        }

        boolean isFinished = false;

        // The transaction is committed only in the branches that push a next page.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (level) {
            case 1:
                selectedArea.province = city;
                if (!backClick) {
                    // Hiding rather than replacing keeps the earlier page and its state, so a
                    // back-stack pop brings it back unchanged.
                    transaction.hide(firstFragment);
                    // The picked code, turned into a string by concatenation, becomes the parent
                    // code of the next level's list.
                    secondFragment = AreaFragment.newInstance((city.getCode() + ""), 2);
                    transaction.add(R.id.content, secondFragment).addToBackStack(null).commit();
                }

                break;
            case 2:
                selectedArea.city = city;

                if (useTwoLevel) {
                    isFinished = true;
                } else {
                    if (!backClick) {
                        transaction.hide(secondFragment);
                        thirdFragment = AreaFragment.newInstance((city.getCode() + ""), 3);
                        transaction.add(R.id.content, thirdFragment).addToBackStack(null).commit();
                    }

                }
                break;
            case 3:
                selectedArea.district = city;

                if (useFourLevel) {
                    if (!backClick) {
                        transaction.hide(thirdFragment);
                        // Not kept in a field, because no later level hides this page.
                        AreaFragment fragment = AreaFragment.newInstance((city.getCode() + ""), 4);
                        transaction.add(R.id.content, fragment).addToBackStack(null).commit();
                    }
                } else {
                    isFinished = true;
                }

                break;
            case 4:
                selectedArea.town = city;
                isFinished = true;
                break;
        }

        if (backClick || isFinished) {
            Intent intent = new Intent();
            // Levels that were never reached stay null. A two-level flow leaves district and town
            // null, and starting at level 3 or 4 leaves the higher levels null.
            intent.putExtra("addressInfo", selectedArea);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Carries one City per level back to the caller.
     */
    public static class SelectedArea implements Parcelable {
        public SelectedArea() {
        }

        /**
         * Reads the four fields in the same order writeToParcel writes them. Changing one order
         * without the other would put each City into the wrong field.
         */
        public SelectedArea(Parcel in) {
            province = in.readParcelable(City.class.getClassLoader());
            city = in.readParcelable(City.class.getClassLoader());
            district = in.readParcelable(City.class.getClassLoader());
            town = in.readParcelable(City.class.getClassLoader());
        }

        public City province;
        public City city;
        public City district;
        public City town;

        public static final Creator<SelectedArea> CREATOR = new Creator<SelectedArea>() {
            @Override
            public SelectedArea createFromParcel(Parcel in) {
                return new SelectedArea(in);
            }

            @Override
            public SelectedArea[] newArray(int size) {
                return new SelectedArea[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(province, flags);
            dest.writeParcelable(city, flags);
            dest.writeParcelable(district, flags);
            dest.writeParcelable(town, flags);
        }
    }
}
