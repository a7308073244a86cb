/*
 * Adapter that shows one image per string in a list, inflating an item view for each position and
 * loading the string into its ImageView through ImageLoader. Recycled views keep a ViewHolder as
 * their tag so lookups are not repeated.
 */
package zenmelix.detail.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.app.R;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {


    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list itself; it must
     * not be null, since getCount calls size on it.
     */
    private List<String> images = new ArrayList<>();
    private Context context;

    public ImageAdapter(Context context, List<String> datas){
        this.context = context;
        this.images = datas;
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled convertView already carries its holder as the tag, so findViewById runs only
        // when a view is first inflated.
        if(convertView == null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_evaluateimg, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is loaded on every bind, including for recycled views, so a reused row shows
        // the image for its new position.
        ImageLoader.loadImage(context, images.get(position), holder.imageView);


        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
