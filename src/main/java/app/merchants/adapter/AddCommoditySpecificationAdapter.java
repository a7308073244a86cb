/*
 * Backs a list of editable rows with a plain list of strings, so the strings are edited in place.
 * Each row's EditText carries its current position as a tag, and a text watcher attached once per
 * inflated row writes every edit back into the list at that tagged index. The first two rows get
 * fixed, starred labels and cannot be deleted. Later rows show a delete icon that removes the
 * string at that index and refreshes the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;

import java.util.List;

public class AddCommoditySpecificationAdapter extends BaseAdapter{
    private List<String> items;
    private Context context;
    public AddCommoditySpecificationAdapter(Context context, List<String> items){
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder is made once per inflated row and reused through the view's tag, so view
        // lookups and the single text watcher survive recycling.
        AddCommoditySpecificationHolder holder;
        if (convertView == null) {
            holder = new AddCommoditySpecificationHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.addcommodityspecification_item, viewGroup, false);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.valueEdit = (EditText) convertView.findViewById(R.id.valueEditText);
            // The tag is read when text changes, not when the watcher is created, so one watcher
            // can serve whichever position the recycled row is showing.
            holder.valueEdit.setTag(position);
            holder.valueEdit.addTextChangedListener(new SpecificationTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (AddCommoditySpecificationHolder) convertView.getTag();
            // The tag must be updated before setText below, because setText fires
            // afterTextChanged. Otherwise the old row's index would be overwritten with this row's
            // text.
            holder.valueEdit.setTag(position);
        }
        // Rows 0 and 1 are the mandatory pair: they get the fixed labels and no delete icon.
        if(position < 2){
            if(position == 0){
                holder.nameText.setText("*规格名：");
            }else {
                holder.nameText.setText("*规格值：");
            }
            holder.deleteImage.setVisibility(View.GONE);
        }else {
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. Removing it shifts later strings down
                    // one index, and notifyDataSetChanged rebinds them with their new positions
                    // and tags.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        // Null or empty strings clear the field, so a recycled row never keeps the previous row's
        // text.
        if(!TextUtils.isEmpty(items.get(position))){
            holder.valueEdit.setText(items.get(position));
        }else {
            holder.valueEdit.setText("");
        }
        return convertView;
    }
    class SpecificationTextWatcher implements TextWatcher {
        private AddCommoditySpecificationHolder holder;
        public SpecificationTextWatcher(AddCommoditySpecificationHolder holder){
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag holds a boxed Integer set in getView, and the cast unboxes it to pick the
            // list slot to overwrite.
            int id = (int)holder.valueEdit.getTag();
            items.set(id,s.toString());
        }
    }
    static class AddCommoditySpecificationHolder{
        ImageView deleteImage;
        TextView nameText;
        EditText valueEdit;
    }
}
