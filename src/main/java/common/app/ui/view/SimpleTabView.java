package common.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two-tab switch whose tabs are its first two children (given in XML): the selected tab is
 * marked selected, and a click on a tab selects it and reports its index (0 left, 1 right).
 */
public class SimpleTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener onTabSelectedListener;

    public SimpleTabView(Context context) {
        super(context);
    }

    public SimpleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                select(index);
                if (onTabSelectedListener != null) onTabSelectedListener.onTabSelected(index);
            });
        }
        select(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public void selectLeftTab() {
        select(0);
    }

    public void selectRightTab() {
        select(1);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
        }
    }
}
