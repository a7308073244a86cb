/*
 * Binds a list of specification fields to rows with one EditText each, showing the field name with
 * a required or optional hint taken from the require flag. A text watcher attached at inflation
 * writes every edit back to the bean whose position is stored in the EditText's tag. Setting that
 * tag before setting any text keeps the writes on the right field. For the field whose name
 * matches the merchants_string_0 resource, when autoGenerate is false and the value is empty, the
 * row is filled with a timestamp plus a four-digit random number.
 */
package app.merchants.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.SpecificationsFieldBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecificationsEditAdapter2 extends BaseAdapter {
	List<SpecificationsFieldBean> items;
	private boolean autoGenerate;
	Context context;

	public SpecificationsEditAdapter2(Context context,List<SpecificationsFieldBean> items,boolean autoGenerate) {
		super();
		this.items = items;
		this.autoGenerate = autoGenerate;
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
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		EditHolder holder;
		if (contentView == null) {
			holder = new EditHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.specificationsedit_item_item, parent, false);
			holder.setEditText((EditText) contentView.findViewById(R.id.editEditText));
			// The tag is the only link from the watcher to a bean. It is set here, and again on
			// reuse, before any setText below, because setText fires the watcher.
			holder.getEditText().setTag(position);
			holder.getEditText().addTextChangedListener(new SpecificationTextWatcher(holder));
			contentView.setTag(holder);
		} else {
			holder = (EditHolder) contentView.getTag();
			holder.getEditText().setTag(position);
		}
		String mustHint ;
		// A require value of "1" marks the field required; any other value, including null, gets
		// the optional hint.
		if("1".equals(items.get(position).getRequire())){
			mustHint = context.getString(R.string.must_input_hint);
		}else{
			mustHint = context.getString(R.string.kexuan_input_hint);
		}
		if(context.getString(R.string.merchants_string_0).equals(items.get(position).getName())){
			String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(
	                System.currentTimeMillis()));
			// four-digit random suffix (1000..9999)
			int random = (int) ((Math.random() * 9 + 1) * 1000);
			if(!autoGenerate){
				if(TextUtils.isEmpty(items.get(position).getValue())){
					// This setText fires the watcher, which stores the generated text as the
					// bean's value. The check below then finds the value non-empty and sets it
					// again: a 14-digit yyyyMMddHHmmss time followed by a number such as 4821, 18
					// characters in all.
					holder.getEditText().setText(timeStr+random);
				}
			}else{
				if(TextUtils.isEmpty(items.get(position).getValue())){
					holder.getEditText().setHint(items.get(position).getName()+mustHint);
				}
			}
		}else{
			holder.getEditText().setHint(items.get(position).getName()+mustHint);
		}
		// Setting "" for an empty value clears text left by a recycled row, and the watcher then
		// stores "" on this bean.
		if(!TextUtils.isEmpty(items.get(position).getValue())){
			holder.getEditText().setText(items.get(position).getValue());
		}else{
			holder.getEditText().setText("");
		}
		return contentView;
	}

	class EditHolder{
		private EditText editText;

		public EditText getEditText() {
			return editText;
		}

		public void setEditText(EditText editText) {
			this.editText = editText;
		}
		
	}
	
	class SpecificationTextWatcher implements TextWatcher {
		EditHolder holder;

		public SpecificationTextWatcher(EditHolder holder) {
			this.holder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the row's current position from the tag, so after recycling the edit lands on
			// the field now bound, not on the one the view first showed.
			int position = (int) holder.getEditText().getTag();
			items.get(position).setValue(s.toString());
		}

	}
}
