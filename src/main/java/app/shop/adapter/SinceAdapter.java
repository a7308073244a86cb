/*
 * Fills a list with pickup points, one row each showing a name, a combined address line and a
 * phone line. Rows reuse a holder stored in the view tag, so the three text views are looked up
 * only when a row is first inflated. Every bind then sets all three texts, so nothing stale
 * remains from a recycled row.
 */
package app.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.bean.SinceBean;

import java.util.List;

/**
 * 自提点列表
 * <p>
 */
public class SinceAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor, so changes to the caller's list show once the list
     * is notified.
     */
    public List<SinceBean> sinceList;
    public Context context;

    public SinceAdapter(Context context, List<SinceBean> list) {
        this.sinceList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sinceList.size();
    }

    @Override
    public Object getItem(int i) {
        return sinceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SinceViewHolder sinceViewHolder = null;
        if (view == null) {
            sinceViewHolder = new SinceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.since_item, viewGroup, false);
            sinceViewHolder.setNameView(view.findViewById(R.id.nameTextView));
            sinceViewHolder.setAddressView(view.findViewById(R.id.dizhiTextView));
            sinceViewHolder.setMobileView(view.findViewById(R.id.mobileTextView));
            view.setTag(sinceViewHolder);
        } else {
            sinceViewHolder = (SinceViewHolder) view.getTag();
        }

        SinceBean bean = sinceList.get(i);
        sinceViewHolder.getNameView().setText(bean.getName());
        // The address line is the localized prefix followed by five parts joined with dashes; for
        // province A, city B, county C, town D and address E it reads the prefix followed by
        // A-B-C-D-E.
        sinceViewHolder.getAddressView().setText(context.getString(R.string.address) + bean.getProvince() + "-" + bean.getCity() + "-" + bean.getCounty() + "-" + bean.getTown() + "-" + bean.getAddress());
        // The phone line likewise puts a string resource before the mobile number, with no
        // separator added between them.
        sinceViewHolder.getMobileView().setText(context.getString(R.string.mall_96) + bean.getMobile());
        return view;
    }

    public class SinceViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView mobileView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public void setAddressView(TextView addressView) {
            this.addressView = addressView;
        }

        public TextView getMobileView() {
            return mobileView;
        }

        public void setMobileView(TextView mobileView) {
            this.mobileView = mobileView;
        }
    }
}
