/*
 * RecyclerView adapter that shows parallel arrays of labels and icon resources as equal-width
 * items, splitting the screen width across all of them. Taps are reported with the item position
 * through ItemClickListener. The arrays are matched by index, so the constructor rejects differing
 * lengths.
 */
package app.ui.typeicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DisplayUtil;

import common.app.R;

/**
 * 标签的icon和字显示
 */

public class TypeIconAdapter extends RecyclerView.Adapter<TypeIconAdapter.ItemViewHolder> {

    public String[] names;
    public int[] icons;
    public Context context;
    public LayoutInflater inflater;
    public ItemClickListener listener;
    /**
     * Label size in pixels; 0 means keep the size from the item layout.
     */
    public int textSize = 0;


    public TypeIconAdapter(Context context, String[] names, int[] icons, ItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.names = names;
        this.listener = listener;
        if (names.length != icons.length) {
            throw new RuntimeException("names.length!=icons.length should be equal");
        }
    }




    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it gets the position captured when this holder
                // was bound.
                listener.onItemClick(v, position);
            }
        });
        ViewGroup.LayoutParams params = holder.parent.getLayoutParams();
        // Each item gets an equal share of the screen minus 2 px, e.g. a 1080 px screen with 4
        // items gives 1080 / 4 - 2 = 268 px.
        params.width = (DisplayUtil.getScreenWidth(context)) / getItemCount() - 2;
        holder.parent.setLayoutParams(params);

        holder.label.setText(names[position]);
        holder.icon.setImageResource(icons[position]);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.common_type_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parent;
        public ImageView icon;
        public TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parent = (LinearLayout) itemView.findViewById(R.id.common_type_item_parent);
            icon = (ImageView) itemView.findViewById(R.id.common_type_item_iv);
            label = (TextView) itemView.findViewById(R.id.common_type_item_tv);

            // The size is applied only here, so holders created before a later setTextSize keep
            // their old size until new ones are inflated.
            if (textSize != 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

        }

    }



    public interface ItemClickListener {

        void onItemClick(View view, int position);

    }

    public void setTextSize( int textSize) {
        this.textSize = textSize;
    }

}
