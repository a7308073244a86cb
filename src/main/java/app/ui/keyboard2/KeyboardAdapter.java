/*
 * Supplies grid cells for a keypad from a list of maps, showing each map's "name" value as the key
 * label. Views are recycled through a KeyHolder kept in the view's tag. Positions 9 and 11 are
 * styled differently from the rest: 9 gets a flat gray background, and 11 hides the label to show
 * the delete layout. Other positions get back the background the layout was inflated with.
 */
package app.ui.keyboard2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import messager.app.R;

public class KeyboardAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<Map<String, String>> items;

	public KeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<Map<String, String>> items) {
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item_virtual_keyboard, null);
			holder = new KeyHolder();
			holder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
			Drawable background = holder.keyText.getBackground();
			// Stored as a ConstantState so a fresh copy can be made later; it stays null when the
			// layout gives the label no background.
			holder.defaultBackground = background == null ? null : background.getConstantState();
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
			convertView.setTag(holder);
		} else {
			holder = (KeyHolder) convertView.getTag();
		}

		// Every branch sets visibility and background again, because a recycled view may last have
		// been drawn at a different position.
		if (position == 9) {
			holder.deleteLayout.setVisibility(RelativeLayout.INVISIBLE);
			holder.keyText.setVisibility(View.VISIBLE);
			holder.keyText.setText(items.get(position).get("name"));
			holder.keyText.setBackgroundColor(Color.parseColor("#e0e0e0"));
		} else if (position == 11) {
			holder.keyText.setBackgroundResource(R.drawable.keyboard_delete_img);
			holder.deleteLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.keyText.setVisibility(View.INVISIBLE);
		} else {
			holder.deleteLayout.setVisibility(RelativeLayout.INVISIBLE);
			holder.keyText.setVisibility(View.VISIBLE);
			holder.keyText.setText(items.get(position).get("name"));
			Drawable.ConstantState state = holder.defaultBackground;
			// newDrawable builds a separate instance for each cell instead of sharing one drawable
			// object between views.
			holder.keyText.setBackgroundDrawable(state == null ? null : state.newDrawable(context.getResources()));
		}
		return convertView;
	}

	public final class KeyHolder {
		public RelativeLayout deleteLayout;
		public TextView keyText;
		public Drawable.ConstantState defaultBackground;
	}
}
