/*
 * Shows a row with two or three article images under the shared header. It inflates
 * news_item_more, finds three image slots, and fills them from the article's image list, each with
 * a placeholder.
 */
package messager.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.media.ImageLoadUtils;
import app.core.util.Logger;

import messager.app.R;

public class NewMore extends BaseNewsView {
    public static String TAG = "NewMore";

    public ImageView pic1;
    public ImageView pic2;
    public ImageView pic3;

    public NewMore(Context context) {
        super(context);
    }

    @Override
    public void findChildViews() {
        pic1 = findView(R.id.new_item_more_iv1);
        pic2 = findView(R.id.new_item_more_iv2);
        pic3 = findView(R.id.new_item_more_iv3);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_more, this);
    }

    @Override
    public void fillData() {
        Logger.info(TAG, "" + article);

        // With exactly two images, the third slot is hidden. With any other count, the third slot
        // is shown and indices 0, 1 and 2 are loaded.
        if (article.getImgs() != null && article.getImgs().size() == 2) {

            pic3.setVisibility(View.GONE);

            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(0), pic1);
            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(1), pic2);

        } else {
            // The slot is made visible again here because a view bound earlier to a two-image
            // article would still have it hidden.
            pic3.setVisibility(View.VISIBLE);

            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(0), pic1);
            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(1), pic2);
            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(2), pic3);


        }

    }
}
