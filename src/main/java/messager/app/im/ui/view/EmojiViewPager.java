/*
 * Adds nothing to ViewPager beyond the two constructors: one for creating it in code and one for
 * XML inflation with attributes.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager holding the emoji panel's pages.
 */
public class EmojiViewPager extends ViewPager {
    public EmojiViewPager(Context context) {
        super(context);
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
