/*
 * Binds a list of categories into a tab strip and a paging view of category fragments, with one
 * tab and one fragment per category. The constructor links the two both ways: a swipe selects the
 * matching tab, and selecting a tab moves the pager, enlarges that tab's label and shrinks the
 * label it leaves. bind rebuilds the tabs, fragments and adapter only when the data's must-change
 * flag is set, and clears the flag so later binds of the same object leave the views as they are.
 * The static itemHeight must be set before such a rebuild, because it becomes the body's height.
 */
package app.home.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.shop.app.mall.bean.CategoryBean;
import com.shop.app.mall.fragment.MallClassFragment;

import common.app.my.view.LazyViewPager;

import app.core.util.DensityUtil;
import app.home.adapter.holder.ItemViewHolder;
import app.merchants.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class MallCategoryHolder extends ItemViewHolder<BaseCategoryBean> {

    public TabLayout tabLayout;

    public LazyViewPager viewPager;

    /**
     * Shared by every instance and 0 until assigned; a rebuild uses it as the body height, so a 0
     * here gives a body of zero height.
     */
    public static int itemHeight;

    public View itemBody;

    public TabPagerAdapter adapter;

    /**
     * Holds one fragment per tab in tab order; it is cleared and refilled on each rebuild before a
     * new adapter is made from it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public MallCategoryHolder(@NonNull View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.category_tab);
        viewPager = itemView.findViewById(R.id.viewpage_product_list);
        itemBody = itemView.findViewById(R.id.item_body);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages and tabs are created in the same loop in bind, so each page position has a
                // matching tab here.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView name = v.findViewById(R.id.category_name);
                    // setTextSize with a plain number uses sp, so the selected label grows to 20sp
                    // while the one left behind drops to 15sp below.
                    name.setTextSize(20);
                }
                int index = tab.getPosition();
                // Moving the pager fires onPageSelected, which selects this tab again;
                // re-selecting an already selected tab reaches onTabReselected, which does
                // nothing, so the two listeners do not loop.
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView name = v.findViewById(R.id.category_name);
                    name.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static MallCategoryHolder create(Context context, @NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mall_tabcategory_product, parent, false);
        return new MallCategoryHolder(rootView);
    }

    @Override
    public void bind(Context context, BaseCategoryBean data) {
        // A null or empty list returns without touching the views, so the tabs and pages from the
        // last rebuild stay on screen.
        if (data == null || data.getList() == null || data.getList().size() < 1) {
            return;
        }
        if (data.isMustChange()) {
            // The flag is cleared first, so only the first bind after the data is marked pays for
            // the rebuild.
            data.setMustChange(false);
            fragments.clear();

            // Tabs are removed before new ones are added; without this, each rebuild would append
            // a second set of tabs.
            tabLayout.removeAllTabs();
            for (int i = 0; i < data.getList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.mall_tabcategory_item, null, false);
                View left = view.findViewById(R.id.left_view);
                ImageView arrow = view.findViewById(R.id.product_choose);
                TextView name = view.findViewById(R.id.category_name);
                name.setTextColor(context.getResources().getColorStateList(R.color.main_tab_category_color));
                arrow.setImageResource(R.drawable.main_tabcategory_selector);
                if (i == 0) {
                    // Only the first tab starts with a larger label, matching the tab that is
                    // selected at the end of the rebuild.
                    name.setTextSize(DensityUtil.dpToPx(context, 16.0F));
                }
                CategoryBean category = data.getList().get(i);
                name.setText(category.getCategory_name());
                // The left view shows only on the last tab; with a single category that one tab
                // shows it.
                if (i == data.getList().size() - 1) {
                    left.setVisibility(View.VISIBLE);
                } else {
                    left.setVisibility(View.GONE);
                }
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
                MallClassFragment fragment = MallClassFragment.newInstance(category.getCategory_id(), category.getPic());
                fragments.add(fragment);
            }
            // Example: with itemHeight 900 the body becomes full width and 900 pixels high inside
            // the list.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
            itemBody.setLayoutParams(params);
            // The context must be a FragmentActivity, or this cast throws a ClassCastException.
            adapter = new TabPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // The list was checked to be non-empty, so tab 0 exists here.
            tabLayout.getTabAt(0).select();
            // Posting the scroll runs it after the pending layout of the new tabs, so the strip
            // shows its start instead of an earlier offset.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.scrollTo(0, 0);
                }
            });
        }
    }

}
