/*
 * Serves pages to a ViewPager where each NewProductsGridBean supplies its page view ready-made.
 * Instantiating a page fills that view's GridView with the bean's products through a new grid
 * adapter, then attaches the view to the container. The page view also serves as the key object,
 * which isViewFromObject compares by identity.
 */
package app.home.adapter.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.shop.app.R;
import com.shop.app.base.fragment.mall.adapter.bean.NewProductsGridBean;
import com.shop.app.base.fragment.mall.adapter.hot.NewProductsGridViewAdapter;

import java.util.List;

public class NewProductsPagerAdapter extends PagerAdapter {

    public Context context;
    public List<NewProductsGridBean> products;

    public NewProductsPagerAdapter(Context context, List<NewProductsGridBean> list) {
        this.products = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view lets instantiateItem add the same bean view again when the page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = products.get(position).getPageView();
        // A bean with no page view yields a null key, and nothing is added to the container.
        if (mView != null) {
            GridView mGvMySearch = mView.findViewById(R.id.content);
            // A new grid adapter is made each time the page is instantiated, replacing the
            // GridView's previous one.
            NewProductsGridViewAdapter adapter = new NewProductsGridViewAdapter(context);
            adapter.setProducts(products.get(position).getMban());
            mGvMySearch.setAdapter(adapter);
            container.addView(mView);
        }
        return mView;

    }
}
