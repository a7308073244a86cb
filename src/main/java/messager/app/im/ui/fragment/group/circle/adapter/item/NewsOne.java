/*
 * Shows a row with a single picture, loaded from the first entry of the article's image list.
 */
package messager.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import app.media.ImageLoadUtils;

import messager.app.R;

public class NewsOne extends BaseNewsView {
    public ImageView pic;

    public NewsOne(Context context) {
        super(context);
    }

    @Override
    public void findChildViews() {
        pic = findView(R.id.news_item_one_pic);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_one, this);
    }

    @Override
    public void fillData() {
        // The picture is loaded only when the list has entries. Otherwise the view keeps whatever
        // image it already showed.
        if (article.getImgs() != null && article.getImgs().size() > 0) {

            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(0), pic);
        }
    }
}
