package banner;

import android.view.View;
import android.widget.ImageView;

/**
 * 广告栏内容接口
 */

public interface BannerItemProvider {
    /**
     * 获得指示器栏下的项的视图
     */
    ImageView getImageView(int position);

    /**
     * 创建对图片或视频的显示
     */
    View createItemView(int position);
}
