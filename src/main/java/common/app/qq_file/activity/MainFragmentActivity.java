package common.app.qq_file.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.app.R;
import common.app.qq_file.base.BaseActivity;
import common.app.qq_file.fragment.AllMainFragment;
import common.app.qq_file.fragment.LocalMainFragment;

import app.photo.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * File picker for sending files in a chat: tab A lists the phone's pictures by folder, tab B
 * browses the storage roots. Picks are kept in FileDao; sending closes the picker with RESULT_OK
 * and the caller reads FileDao.queryAll().
 */
public class MainFragmentActivity extends BaseActivity {

    /**
     * Request code for SDCardActivity; its RESULT_OK means the picks were sent.
     */
    public static final int REQUEST_BROWSE = 1;

    public ViewPager main_viewpager;
    public RadioGroup main_top_rg;
    public RadioButton top_rg_a;
    public RadioButton top_rg_b;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qq_file_main;
    }

    @Override
    public void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LocalMainFragment());
        fragments.add(new AllMainFragment());
        List<String> titles = new ArrayList<>();
        titles.add(top_rg_a.getText().toString());
        titles.add(top_rg_b.getText().toString());
        main_viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        main_top_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                main_viewpager.setCurrentItem(checkedId == R.id.top_rg_b ? 1 : 0);
            }
        });
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 1 ? top_rg_b : top_rg_a).setChecked(true);
            }
        });
        top_rg_a.setChecked(true);
    }

    /**
     * Ends the picker: the caller sends what FileDao holds.
     */
    public void sendSelection() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BROWSE && resultCode == RESULT_OK) {
            sendSelection();
        }
    }
}
