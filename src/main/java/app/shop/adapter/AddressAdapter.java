/*
 * Backs a list of addresses for choosing one. getView reuses row views through ViewHolder and
 * fills each row from the Address at that position. A row's checkbox is ticked only when the
 * address id matches selectedId. The divider and selection area show only on the default address.
 */
package app.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.R;

import common.app.pojo.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Id of the address to tick; null or empty leaves every row unticked.
	 */
	public String selectedId;
	public List<Address> addresses;

	public AddressAdapter(Context context, List<Address> addresses,
			String selectedId) {
		super();
		this.addresses = addresses;
		this.context = context;
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered or
		// shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is stored as the tag; otherwise the tag is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choiceaddress_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.mobile);
			holder.areaView = (TextView) convertView.findViewById(R.id.area);
			holder.divider = convertView.findViewById(R.id.xian);
			holder.selectContainer = (LinearLayout) convertView
					.findViewById(R.id.xuanze);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.default_adrr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Address address = addresses.get(position);
		holder.nameView.setText(address.getName());
		holder.mobileView.setText(address.getMobile());
		// Area and detail are joined as area(detail), e.g. "A" and "B" give "A(B)".
		holder.areaView.setText(address.getArea() + "(" + address.getDetail() + ")");
		// Every branch sets the checkbox explicitly because a recycled row still carries the
		// checked state of the address it showed before.
		if (!TextUtils.isEmpty(selectedId)) {
			if (address.getId().equals(selectedId)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setChecked(false);
		}
		// Only an is_default value of exactly 1 shows the divider and selection area; any other
		// value hides both with GONE, so they take no space.
		if (address.getIs_default() == 1) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.selectContainer.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.selectContainer.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView nameView, mobileView, areaView;
		public View divider;
		public LinearLayout selectContainer;
		public CheckBox checkBox;
	}
}
