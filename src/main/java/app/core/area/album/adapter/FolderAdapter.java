package app.core.area.album.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import common.app.my.localalbum.bean.LocalFile;

import java.util.List;
import java.util.Map;

/**
 * Rows of the local album's folder list: the folder's first photo as cover, then its name and
 * photo count. Row i shows folderNames[i]; the rows are built in code.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final Map<String, List<LocalFile>> folders;
    private final List<String> folderNames;

    public FolderAdapter(Context context, Map<String, List<LocalFile>> folders, List<String> folderNames) {
        this.context = context;
        this.folders = folders;
        this.folderNames = folderNames;
    }

    @Override
    public int getCount() {
        return folderNames == null ? 0 : folderNames.size();
    }

    @Override
    public Object getItem(int position) {
        return folderNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            int padding = dp(10);
            int size = dp(64);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            holder = new Holder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setPadding(padding, 0, padding, 0);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        String name = folderNames.get(position);
        List<LocalFile> files = folders.get(name);
        int count = files == null ? 0 : files.size();
        holder.name.setText(name + "(" + count + ")");
        if (count > 0) {
            Glide.with(context).load(files.get(0).getThumbnailUri()).into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        return convertView;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private static class Holder {
        ImageView cover;
        TextView name;
    }
}
