/*
 * Shows a row for a top article: it inflates news_item_top and puts the article title into a
 * sub-title view.
 */
package messager.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.TextView;

import messager.app.R;

public class NewTops extends BaseNewsView {

    public TextView subTitle;

    public NewTops(Context context) {
        super(context);
    }

    @Override
    public void findChildViews() {
        subTitle = findView(R.id.news_item_top_sub_title);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_top, this);
    }

    @Override
    public void fillData() {
        subTitle.setText(article.getTitle());
    }
}
