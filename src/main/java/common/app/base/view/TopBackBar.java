/*
 * Lays out three TextViews built in the constructor: the back button pinned left, the title
 * centred, and the right button pinned right and hidden until a right setter calls showRight. Most
 * setters are aliases that end in setTitle, setBackClickListener, setRightText or setRightImage.
 * The back click reads backListener at tap time, so a listener set later still takes effect. Icon
 * pairs go through pressable, which makes a pressed-state drawable only when a distinct drawable
 * or mipmap is given.
 */
package common.app.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.app.ui.view.BackArrowDrawable;

/**
 * Top bar with a back button on the left (arrow icon, optional text), a centred title and an
 * optional right button showing text or an icon. Children are built in code. Until a back
 * listener is set, the back button finishes the hosting Activity.
 */
public class TopBackBar extends RelativeLayout {

    private TextView left;
    private TextView title;
    private TextView right;
    /**
     * Null means the back button finishes the Activity found in the context chain; setting null
     * again restores that behaviour.
     */
    private OnClickListener backListener;

    public TopBackBar(Context context) {
        this(context, null);
    }

    public TopBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        left = new TextView(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        left.setCompoundDrawablePadding(dp(2));
        // The default arrow is drawn in code at 22dp in the same colour as the default title, so
        // the bar needs no image resource.
        left.setCompoundDrawablesWithIntrinsicBounds(new BackArrowDrawable(dp(22), Color.parseColor("#333333")), null, null, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        // The listener field is read on each click rather than captured here, so setters called
        // after construction still apply.
        left.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onClick(v);
            } else {
                // With no Activity behind the context the tap does nothing.
                Activity activity = findActivity();
                if (activity != null) activity.finish();
            }
        });

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        // One line capped at 220dp, so a long title is cut short instead of wrapping.
        title.setMaxWidth(dp(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);

        right = new TextView(context);
        right.setGravity(Gravity.CENTER);
        right.setPadding(pad, 0, pad, 0);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // GONE so it takes no room until showRight makes it visible.
        right.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
    }

    /** A bar 48dp high unless its parent fixes the height (a RelativeLayout left to wrap its centred title would fill the screen). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On a density-3 screen a wrap_content bar becomes 144 px high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---- title ----

    public void setTitle(int textRes, int colorRes) {
        // colorRes must be a colour resource id, resolved by color(), not an ARGB value.
        setTitle(getResources().getString(textRes), colorRes);
    }

    public void setTitle(String text, int colorRes) {
        title.setText(text);
        title.setTextColor(color(colorRes));
    }

    /**
     * The three alias setters below all resolve the string resource and colour the same way.
     */
    public void setMiddleTitle(int textRes, int colorRes) {
        setTitle(textRes, colorRes);
    }

    public void setTitleRes(int textRes, int colorRes) {
        setTitle(textRes, colorRes);
    }

    public void setTitleText(int textRes, int colorRes) {
        setTitle(textRes, colorRes);
    }

    public void setTitleText(String text, int colorRes) {
        setTitle(text, colorRes);
    }

    /** Title in sp. */
    public void setTitleSize(float sp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Title whose characters [start, end) are drawn in colorRes; back goes to listener. */
    public void setHighlightTitle(String text, int start, int end, int colorRes, OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        // Both ends are clamped into the text and end is kept at least start; for "Hello" with
        // start 3, end 9 the span is 3..5 ("lo"), and start 7 gives an empty span at 5.
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(color(colorRes)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(span);
        // This also replaces the back listener; null restores finishing the Activity.
        setBackClickListener(listener);
    }

    public void setTitleAndBack(int textRes, int colorRes, OnClickListener listener) {
        setTitle(textRes, colorRes);
        setBackClickListener(listener);
    }

    public void setTitleWithBack(int textRes, int colorRes, OnClickListener listener) {
        setTitleAndBack(textRes, colorRes, listener);
    }

    /** Title plus a back button drawn with the given normal / pressed icons. */
    public void setTitleAndBackIcon(int textRes, int colorRes, int normalRes, int pressRes, OnClickListener listener) {
        setTitle(textRes, colorRes);
        // Clearing the text leaves only the given icon, which replaces the default arrow.
        left.setText(null);
        left.setCompoundDrawablesWithIntrinsicBounds(pressable(normalRes, pressRes), null, null, null);
        setBackClickListener(listener);
    }

    // ---- background ----

    public void setBarBackground(int res) {
        setBackgroundResource(res);
    }

    public void setBarBackgroundColor(int colorRes) {
        setBackgroundColor(color(colorRes));
    }

    public void setBarColor(int colorRes) {
        // Same as setBarBackgroundColor.
        setBackgroundColor(color(colorRes));
    }

    // ---- left ----

    public void setBackClickListener(OnClickListener listener) {
        // Only stores the listener; the click lambda in the constructor reads it on each tap.
        backListener = listener;
    }

    /**
     * This and the following aliases all replace the single back listener rather than adding
     * another.
     */
    public void setBackClick(OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setBackListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftClickListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** Back listener; showBack decides whether the back button is shown. */
    public void setLeftClick(OnClickListener listener, boolean showBack) {
        setBackClickListener(listener);
        // GONE removes the button from layout; the title is centred in the parent, so it does not
        // move.
        left.setVisibility(showBack ? VISIBLE : GONE);
    }

    /** Back button showing only the given icon. */
    public void setLeftButton(int iconRes, OnClickListener listener) {
        left.setText(null);
        // An iconRes of 0 leaves the button with no icon and no text.
        left.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setBackClickListener(listener);
    }

    /** Back button with text (textRes in colorRes) after a normal / pressed icon. */
    public void setLeftButton(int textRes, int colorRes, int normalRes, int pressRes, OnClickListener listener) {
        // Text and icon share one TextView, so the text sits right of the icon with the 2dp gap
        // set in the constructor.
        left.setText(textRes);
        left.setTextColor(color(colorRes));
        left.setCompoundDrawablesWithIntrinsicBounds(pressable(normalRes, pressRes), null, null, null);
        setBackClickListener(listener);
    }

    public void setLeftBack(int textRes, int colorRes, int normalRes, int pressRes, OnClickListener listener) {
        setLeftButton(textRes, colorRes, normalRes, pressRes, listener);
    }

    /** Back button with text next to the back arrow. */
    public void setLeftTitle(int textRes, int colorRes, OnClickListener listener) {
        // Keeps whatever icon the button already has, the default arrow unless another setter
        // replaced it.
        left.setText(textRes);
        left.setTextColor(color(colorRes));
        setBackClickListener(listener);
    }

    // ---- right ----

    /** The right button view. */
    public View getRighter() {
        // Stays GONE until one of the right setters shows it.
        return right;
    }

    public void setRightText(int textRes, int colorRes, OnClickListener listener) {
        // Clears any icon left by an earlier setRightImage so only text shows.
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right.setText(textRes);
        right.setTextColor(color(colorRes));
        showRight(listener);
    }

    /**
     * Keeps the current text colour, the TextView default unless set earlier.
     */
    public void setRightTextClick(int textRes, OnClickListener listener) {
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right.setText(textRes);
        showRight(listener);
    }

    /**
     * Right button; called both as (text, colour) and as (normal icon, pressed icon), so the
     * first resource's type decides which it is.
     */
    public void setRightButton(int res1, int res2, OnClickListener listener) {
        // The resource type of res1 picks the form: "string" means text with res2 as its colour
        // resource, any other type means an icon with res2 as its pressed icon.
        if ("string".equals(getResources().getResourceTypeName(res1))) {
            setRightText(res1, res2, listener);
        } else {
            setRightImage(res1, res2, listener);
        }
    }

    /** Right icon; the second resource is its pressed state when it is a drawable. */
    public void setRightImage(int normalRes, int pressRes, OnClickListener listener) {
        // Text is cleared so only the icon shows, the reverse of setRightText.
        right.setText(null);
        right.setCompoundDrawablesWithIntrinsicBounds(pressable(normalRes, pressRes), null, null, null);
        showRight(listener);
    }

    public void setRightIcon(int normalRes, int pressRes, OnClickListener listener) {
        setRightImage(normalRes, pressRes, listener);
    }

    private void showRight(OnClickListener listener) {
        // Each call replaces the previous listener and shows the button; only a caller working
        // through getRighter hides it again.
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }

    // ---- helpers ----

    private Drawable pressable(int normalRes, int pressRes) {
        Drawable normal = ContextCompat.getDrawable(getContext(), normalRes);
        // pressRes must be a real resource id, since its type is read before the comparison.
        String type = getResources().getResourceTypeName(pressRes);
        // The same id, or a pressed resource that is not an image (for example a colour), gives
        // just the normal drawable.
        if (pressRes == normalRes || !("drawable".equals(type) || "mipmap".equals(type))) {
            return normal;
        }
        // StateListDrawable uses the first matching entry, so the pressed state must come before
        // the empty set, which matches every state.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getContext(), pressRes));
        states.addState(new int[]{}, normal);
        return states;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private Activity findActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            // Walks base contexts because the view's context may be a wrapper around the Activity;
            // the loop ends at the first context that is not a wrapper.
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private int dp(float v) {
        // The cast truncates: 12dp at density 1.5 is 18 px, and 2dp at density 0.75 is 1.5, giving
        // 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
