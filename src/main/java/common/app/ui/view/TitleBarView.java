/*
 * Builds a bar fixed at 48 dp high, entirely in code: a back arrow at the left, a centred
 * single-line title, a right text button, and an image button to its left. The title, the right
 * text and the image come from XML attributes or setters; both right controls stay hidden until
 * given content. Clicks go to a single TitleBarListener. With no listener set, the back arrow
 * finishes the Activity found by unwrapping the view's context, and clicks on the right controls
 * are ignored.
 */
package common.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: back button on the left, title text in the middle, and on the right an optional
 * text button and an optional image button. Its children are built in code. From the XML tag it
 * reads the standard android:text (title) and android:src (right image), and app:rightText.
 */
public class TitleBarView extends RelativeLayout {

    /**
     * Click callbacks. Screens override the names they use; each left-side name falls through to
     * the next (onBackClick, onLeftClick, onBack, onTitleBack, onCancel) and each right-side name
     * likewise (onRightClick, onActionClick, onConfirm), so whichever one is overridden runs.
     */
    public interface TitleBarListener {
        default void onBackClick() {
            onLeftClick();
        }

        default void onLeftClick() {
            onBack();
        }

        default void onBack() {
            onTitleBack();
        }

        default void onTitleBack() {
            onCancel();
        }

        /**
         * The left chain ends here with a no-op, so a listener that overrides no left-side name
         * makes the back arrow do nothing, and the Activity is not finished either.
         */
        default void onCancel() {
        }

        default void onRightClick() {
            onActionClick();
        }

        default void onActionClick() {
            onConfirm();
        }

        /**
         * The right chain likewise ends in a no-op.
         */
        default void onConfirm() {
        }
    }

    /** Second name for the same callbacks. */
    public interface OnTitleBarClickListener extends TitleBarListener {
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ImageView leftBtn;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImg;
    /**
     * Read at click time, so a listener set after construction still takes effect.
     */
    private TitleBarListener listener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        // the theme's text colour, so the bar reads on the night theme's dark page too
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Dark grey is used when the theme does not define a primary text colour.
        int textColor = colors.getColor(0, Color.parseColor("#333333"));
        colors.recycle();

        leftBtn = new ImageView(context);
        leftBtn.setImageDrawable(new BackArrowDrawable(dp(22), textColor));
        leftBtn.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftBtn, lp);
        leftBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            } else {
                Activity activity = findActivity();
                if (activity != null) activity.finish();
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(textColor);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        titleText.setMaxWidth(dp(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(textColor);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setVisibility(GONE);
        // The generated id lets rightImg be placed with LEFT_OF next to this view.
        rightText.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightImg = new ImageView(context);
        rightImg.setPadding(pad, 0, pad, 0);
        rightImg.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(LEFT_OF, rightText.getId());
        // When rightText is GONE, RelativeLayout anchors rightImg to the parent's right edge
        // instead.
        lp.alignWithParent = true;
        lp.addRule(CENTER_VERTICAL);
        addView(rightImg, lp);

        OnClickListener right = v -> {
            if (listener != null) listener.onRightClick();
        };
        rightText.setOnClickListener(right);
        rightImg.setOnClickListener(right);

        if (attrs != null) {
            // A string resource reference takes precedence over literal text.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                titleText.setText(textRes);
            } else if (attrs.getAttributeValue(ANDROID_NS, "text") != null) {
                titleText.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
            // app:rightText is found by scanning attribute names, so any attribute with that local
            // name matches, whatever its namespace.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("rightText".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    // A resource reference is resolved with getString; otherwise the raw value is
                    // used. Either way the right text is shown.
                    setRightText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
                }
            }
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) {
                rightImg.setImageResource(src);
                rightImg.setVisibility(VISIBLE);
            }
        }
    }

    /** A title bar is one row high, whatever height its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 48 dp whatever the parent asks for; the width still
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    public void setOnTitleBarClickListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /** Sets the title text. */
    public void setText(String text) {
        titleText.setText(text);
    }

    /** Sets and shows the right text button. */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextVisable(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Whether the right text reacts to clicks. */
    public void setRightTextOnclick(boolean clickable) {
        rightText.setEnabled(clickable);
    }

    public void setRightImgVisable(boolean visible) {
        rightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftBtnVisable(boolean visible) {
        leftBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    private Activity findActivity() {
        Context c = getContext();
        // The view's context may be a ContextWrapper, such as a theme wrapper around the Activity,
        // so base contexts are followed until an Activity turns up. This returns null if there is
        // none, and then the back arrow does nothing.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private int dp(float v) {
        // Converts dp to pixels for the current display density, truncating toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
