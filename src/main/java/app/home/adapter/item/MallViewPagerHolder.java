/*
 * Pages through a number of category fragments taken from the data's sum, each built with the
 * data's category id, then moves to the data's position. bind rebuilds the fragments and adapter
 * when the sum differs from the current fragment count or the load flag is set; otherwise it only
 * changes the current page. The page change listener has empty callbacks.
 */
package app.home.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.BaseMallViewpageProductBean;
import com.shop.app.mall.fragment.MallClassFragment;

import common.app.ui.view.WrapContentHeightAllViewPager;

import app.home.adapter.MallClassPagerAdapter;
import app.home.adapter.holder.ItemViewHolder;

import java.util.ArrayList;

public class MallViewPagerHolder extends ItemViewHolder<BaseMallViewpageProductBean> {

    public WrapContentHeightAllViewPager viewPager;
    public ArrayList<MallClassFragment> fragments = new ArrayList<>();
    public MallClassPagerAdapter adapter;

    public MallViewPagerHolder(@NonNull View itemView, Context context) {
        super(itemView);

        viewPager = itemView.findViewById(R.id.viewpage_product_list);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The fragment list is still empty here, so the limit passed is 0; ViewPager treats values
        // below 1 as its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    public static MallViewPagerHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_viewpage_product, parent, false);
        return new MallViewPagerHolder(rootView, context);
    }

    @Override
    public void bind(Context context, BaseMallViewpageProductBean data) {
        Log.d("MallYouLikeProducts", "bind()" + data);
        // Empty data clears the fragment list but leaves the old adapter on the pager;
        // data.getList() must not be null when data is not null.
        if (data == null || data.getList().size() == 0 || data.getSum() == 0) {
            fragments.clear();
            return;
        }
        // Example: a sum of 3 with 3 fragments and the load flag off skips the rebuild and only
        // moves the page.
        if (data.getSum() != fragments.size() || data.isLoad()) {
            fragments.clear();
            for (int i = 0; i < data.getSum(); i++) {
                // Both arguments are the category id, so every page is created with the same
                // values.
                MallClassFragment fragment = MallClassFragment.newInstance(data.getCategoryId(), data.getCategoryId());
                fragments.add(fragment);
            }
            // The context must be a FragmentActivity, or this cast throws a ClassCastException.
            adapter = new MallClassPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
        }

        // ViewPager clamps the position to the range of pages, so a value past the last page
        // selects the last one.
        viewPager.setCurrentItem(data.getPosition());
        data.isClasschange();
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
