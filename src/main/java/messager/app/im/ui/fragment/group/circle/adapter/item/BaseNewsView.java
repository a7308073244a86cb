/*
 * Builds one row of a group article list as a LinearLayout with a shared header and a body that
 * differs per subclass. The constructor inflates the subclass layout into itself, finds the shared
 * header views, then lets the subclass find its own. setData stores the group, article, row
 * position and listener, then bindData fills the shared views and fillData fills the subclass
 * body.
 */
package messager.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import common.app.im.model.entity.ImGroup;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.util.DateUtils;

import java.math.BigDecimal;

import messager.app.group.circle.adapter.GroupArticleAdapter;
import app.util.EmojiTextFormatter;

import messager.app.R;
import messager.app.im.pojo.GroupArticleBean;

public abstract class BaseNewsView extends LinearLayout {

    public Context context;
    public LayoutInflater inflater;
    public GroupArticleBean article;
    public int position;
    public GroupArticleAdapter.OnArticleClickListener listener;
    public ImGroup group;


    public BaseNewsView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // This runs inside each subclass's super() call. Fields assigned in findChildViews must
        // therefore have no initializers, because Java runs those after this constructor returns
        // and would overwrite the found views.
        initialize();
    }

    /**
     * The cast is unchecked and the type comes from the assignment, so a mismatched view class
     * throws ClassCastException at the caller's assignment.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }

    public TextView author;
    public TextView lookNum;
    public TextView timeView;
    public TextView titleView;
    public ImageView moreButton;

    /**
     * Each subclass layout must contain these five ids, because bindData uses the fields without
     * null checks.
     */
    public final void findViews() {
        author = findView(R.id.author);
        lookNum = findView(R.id.look_num);
        timeView = findView(R.id.news_item_time);
        titleView = findView(R.id.news_item_title);
        moreButton = findView(R.id.more_operate);
    }

    public final void initialize() {
        // Inflation must come first, because findViewById only searches children already attached
        // to this view.
        inflateLayout();

        findViews();
        findChildViews();
    }

    public abstract void findChildViews();

    public abstract void inflateLayout();

    /**
     * Returns true when the signed-in account's innerAccount equals the group owner or the
     * article's user id. It returns false when there is no article or no account, or when the ids
     * are empty.
     */
    public final boolean isOwner() {
        Account account = AppState.getInstance().getAccount();
        if (article != null && account != null) {
            String selfId = account.innerAccount;


            if (group != null && !TextUtils.isEmpty(selfId)) {
                if (selfId.equals(group.groupOwner)) {
                    // 群主
                    return true;
                }
            }

            // 非群主.
            String userId = article.getUser_id();
            if (!TextUtils.isEmpty(userId)) {
                if (!TextUtils.isEmpty(selfId)) {
                    if (userId != null && userId.equals(selfId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void bindData() {
        if (article == null) {
            return;
        }

        String title = article.getTitle();


        String tops = "";
        if (article.getIs_top() == 1) {
            tops = getContext().getString(R.string.g_circle_set_top);

        }

        // Only the appended top label is styled: the span runs from title.length() to the end, at
        // half the title text size. For the title "News" and a four-character label, the span
        // covers 4 to 8; with no label the range is empty.
        SpannableString spannableString = EmojiTextFormatter.buildSizeColorSpan(title + tops, title.length(),
                title.length() + tops.length(), (int) titleView.getTextSize() / 2,
                R.color.red_FC4343);
        titleView.setText(spannableString);
        // toPlainString keeps the numeric timestamp out of exponent notation before it is
        // formatted as a relative time.
        timeView.setText(DateUtils.formatRelativeTime(new BigDecimal(article.getW_time()).toPlainString()));
        lookNum.setText(this.article.getLook_num() + "人");
        author.setText(this.article.getAuthor());

        if (isOwner()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // The listener and position are read when the click happens, so the values from the latest
        // setData are used.
        moreButton.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    public void setData(ImGroup group, GroupArticleBean article, int position, GroupArticleAdapter.OnArticleClickListener listener) {
        this.article = article;
        this.position = position;
        this.listener = listener;
        this.group = group;
        bindData();
        fillData();
    }

    public abstract void fillData();
}
