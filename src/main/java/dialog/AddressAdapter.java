/*
 * Feeds a list of strings to a ListView, showing each one in the tvAddr text view of the
 * dialog_addr row layout and reusing recycled rows through a ViewHolder stored as the row's tag.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	public List<String> items;
	public Context context;

	public AddressAdapter(Context context, List<String> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart; callers have to go by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder as its tag, so only new rows are inflated and
		// have their views looked up.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.dialog_addr, null);
			holder = new ViewHolder();
			holder.addressView =  convertView.findViewById(R.id.tvAddr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.addressView.setText(items.get(position));

		return convertView;
	}

	public class ViewHolder {
		public TextView addressView;
	}
}
