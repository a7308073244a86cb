/*
 * Android button whose background and text colors change with its state: normal (enabled), pressed
 * or focused while enabled, and disabled. setup reads the XML attributes once. It fills three
 * GradientDrawable backgrounds and registers them in a StateListDrawable, keyed by the shared
 * stateSets array. That same array indexes the text ColorStateList built by applyTextColors. Each
 * public setter changes one field and then repaints only the drawable or color list that uses it,
 * and while isRound is set each measure pass turns the corner radius into half the measured
 * height.
 */
package com.shop.app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatButton;

import com.shop.app.R;

/**
 * 自定义Button，增强Button的样式效果。
 * 直接使用时需要添加一下属性：
 * <p>
 * <pre>
 * app:animationDuration="Button按下动画持续时间，单位毫秒"
 * app:isRound="是否是圆角样式（true or flase）"
 * app:normalBackgroundColor="Button正常状态下的背景颜色"
 * app:normalStrokeColor="Button正常状态下边框的颜色"
 * app:normalStrokeWidth="Button正常状态下边框的粗细"
 * app:normalTextColor="Button正常状态下的文字颜色"
 * app:pressedBackgroundColor="Button按下状态下的背景颜色"
 * app:pressedStrokeColor="Button按下状态下边框的颜色"
 * app:pressedStrokeWidth="Button按下状态下边框的粗细"
 * app:pressedTextColor="Button按下状态下的文字颜色"
 * app:radius="Button圆角半径（四个角的圆角半径都使用这个值，单位像素）"
 * app:strokeDashWidth="虚线边宽"
 * app:strokeDashGap="虚线边与虚线边之间的间隔"
 * app:unableBackgroundColor="Button不可用状态下的背景颜色"
 * app:unableStrokeColor="Button不可用状态下边框的颜色"
 * app:unableStrokeWidth="Button不可用状态下边框的粗细"
 * app:unableTextColor="Button不可用状态下的文字颜色"
 * </pre>
 * <p>
 */
public class ButtonStyle extends AppCompatButton {
    /**
     * One drawable per state; setup creates all three before any attribute is applied, and the
     * setters mutate these same instances, so changes show through the StateListDrawable without
     * adding the states again.
     */
    public GradientDrawable normalBackground,//正常状态的背景
            pressedBackground,//按下状态的背景
            unableBackground;//不可用状态的背景

    /**
     * Holds the button's inherited colors only until setup has sampled them for defaults; after
     * that it is the list rebuilt by applyTextColors.
     */
    public ColorStateList textColors;//文本颜色

    /**
     * Four state specs shared by backgrounds and text colors: 0 enabled+pressed, 1
     * enabled+focused, 2 enabled, 3 not enabled; applyTextColors relies on this index order to
     * line up its color array.
     */
    public int[][] stateSets;

    public StateListDrawable stateDrawable;//状态drawable

    /**
     * Initial values only; setup overwrites all three with the inherited or XML colors.
     */
    public int normalTextColor = 0x000000,//按钮正常状态下的文字颜色
            pressedTextColor = 0x000000,//按钮按下并处于可用状态下的文字颜色
            unableTextColor = 0x000000;//按钮不可用状态下的文字颜色

    public int animationDuration = 0;//按下状态动画的持续时间（毫秒）

    public float radius = 0;//拐角圆角弧度

    public float strokeDashWidth = 0,//虚线边宽
            strokeDashGap = 0;//虚线边与虚线边之间的间隔

    /**
     * Stroke widths in pixels, 0 when the attribute is missing; passed as the width to
     * GradientDrawable.setStroke.
     */
    public int normalStrokeWidth = 0,//正常状态下的边框宽度
            pressedStrokeWidth = 0,//按下并处于可用状态下的边框宽度
            unableStrokeWidth = 0;//不可用状态下的边框宽度

    public int normalStrokeColor = 0x000000,//正常状态下的边框颜色
            pressedStrokeColor = 0x000000,//按下并处于可用状态下的边框颜色
            unableStrokeColor = 0x000000;//不可用状态下的边框颜色

    public int normalBackgroundColor = 0,//按钮正常状态下的背景颜色
            pressedBackgroundColor = 0,//按钮按下并处于可用状态下的背景颜色
            unableBackgroundColor = 0;//按钮不可用状态下的背景颜色

    /**
     * Takes effect only through setRound, which onMeasure calls, because the round radius needs
     * the measured height.
     */
    public boolean isRound = false;//是否是圆角样式


    public ButtonStyle(Context context) {
        this(context, null);
    }

    public ButtonStyle(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    /**
     * The other constructors delegate here, so setup runs once per instance, after the superclass
     * has applied its own attributes such as the default background and text colors.
     */
    public ButtonStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        /** 按钮状态集合 */
        stateSets = new int[4][];

        // An existing StateListDrawable is reused and the states below are appended after its own;
        // StateListDrawable uses the first matching entry, so an earlier matching state already in
        // it takes precedence.
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof StateListDrawable) {
            stateDrawable = (StateListDrawable) drawable;
        } else {
            stateDrawable = new StateListDrawable();
        }

        normalBackground = new GradientDrawable();
        pressedBackground = new GradientDrawable();
        unableBackground = new GradientDrawable();

        //按钮按下并可用的状态集合
        stateSets[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        // Focused while enabled reuses the pressed background and the pressed text color.
        stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        //按钮不可用的状态集合
        stateSets[3] = new int[]{-android.R.attr.state_enabled};
        //按钮正常的状态集合
        stateSets[2] = new int[]{android.R.attr.state_enabled};

        //创建自定义属性的TypedArray
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonStyle);

        // 文字
        textColors = getTextColors();//获取原来Button的文字颜色

        //获取原来Button各状态的文字颜色
        normalTextColor = textColors.getColorForState(stateSets[2], getCurrentTextColor());
        // Sampling each state of the inherited ColorStateList gives the defaults used when the XML
        // leaves a color unset; getCurrentTextColor is the fallback when no entry matches a state.
        pressedTextColor = textColors.getColorForState(stateSets[0], getCurrentTextColor());
        unableTextColor = textColors.getColorForState(stateSets[3], getCurrentTextColor());
        //读取xml中配置的文字颜色，如果没有就用上面获取到的文字颜色
        normalTextColor = array.getColor(R.styleable.ButtonStyle_normalTextColor, normalTextColor);
        pressedTextColor = array.getColor(R.styleable.ButtonStyle_pressedTextColor, pressedTextColor);
        unableTextColor = array.getColor(R.styleable.ButtonStyle_unableTextColor, unableTextColor);
        //设置文字颜色
        this.applyTextColors();

        // 动画
        animationDuration = array.getInteger(R.styleable.ButtonStyle_animationDuration, animationDuration);
        // The same duration is used for fading in and out; 0 switches states without a fade.
        stateDrawable.setEnterFadeDuration(animationDuration);
        stateDrawable.setExitFadeDuration(animationDuration);

        // 背景
        //读取背景颜色，没有设置就是透明色
        normalBackgroundColor = array.getColor(R.styleable.ButtonStyle_normalBackgroundColor, Color.TRANSPARENT);
        // Unset background colors default to Color.TRANSPARENT, so a button with no attributes
        // shows no fill.
        pressedBackgroundColor = array.getColor(R.styleable.ButtonStyle_pressedBackgroundColor, Color.TRANSPARENT);
        unableBackgroundColor = array.getColor(R.styleable.ButtonStyle_unableBackgroundColor, Color.TRANSPARENT);
        //设置背景颜色
        normalBackground.setColor(normalBackgroundColor);
        pressedBackground.setColor(pressedBackgroundColor);
        unableBackground.setColor(unableBackgroundColor);

        // 圆角
        //读取圆角的半径
        radius = array.getDimensionPixelSize(R.styleable.ButtonStyle_radius, 0);
        //是否是圆形圆角，没有定义就默认为不是
        isRound = array.getBoolean(R.styleable.ButtonStyle_isRound, false);

        //设置圆角的半径
        normalBackground.setCornerRadius(radius);
        // radius is the dimension rounded to whole pixels; with isRound true, onMeasure later
        // replaces it with half the height.
        pressedBackground.setCornerRadius(radius);
        unableBackground.setCornerRadius(radius);

        // 虚线边
        strokeDashWidth = array.getDimensionPixelSize(R.styleable.ButtonStyle_strokeDashWidth, 0);
        // The dash values must be read before applyStrokes because applyStroke takes them from
        // these fields; with both 0 the stroke is solid.
        strokeDashGap = array.getDimensionPixelSize(R.styleable.ButtonStyle_strokeDashGap, 0);

        // 边线
        //读取边框宽度
        normalStrokeWidth = array.getDimensionPixelSize(R.styleable.ButtonStyle_normalStrokeWidth, 0);
        pressedStrokeWidth = array.getDimensionPixelSize(R.styleable.ButtonStyle_pressedStrokeWidth, 0);
        unableStrokeWidth = array.getDimensionPixelSize(R.styleable.ButtonStyle_unableStrokeWidth, 0);
        //读取边框颜色
        normalStrokeColor = array.getColor(R.styleable.ButtonStyle_normalStrokeColor, Color.TRANSPARENT);
        pressedStrokeColor = array.getColor(R.styleable.ButtonStyle_pressedStrokeColor, Color.TRANSPARENT);
        // Stroke colors default to transparent, so a width set without a color draws nothing
        // visible.
        unableStrokeColor = array.getColor(R.styleable.ButtonStyle_unableStrokeColor, Color.TRANSPARENT);
        //设置边框
        this.applyStrokes();

        // 应用
        stateDrawable.addState(stateSets[0], pressedBackground);//处于按下状态的背景样式
        // Order matters: StateListDrawable picks the first spec the current state matches. The
        // plain enabled spec in stateSets[2] also matches pressed and focused states, so it is
        // added last; otherwise it would hide them.
        stateDrawable.addState(stateSets[1], pressedBackground);//聚焦时样式
        stateDrawable.addState(stateSets[3], unableBackground);//不能用时样式
        stateDrawable.addState(stateSets[2], normalBackground);//正常是背景样式
        setBackgroundDrawable(stateDrawable);

        // Recycled after the last attribute read; the TypedArray must not be used afterwards.
        array.recycle();
    }

    /**
     * Re-applies all three strokes; dash width and gap are only picked up when a stroke is set, so
     * this is needed after they change.
     */
    public final void applyStrokes() {
        applyStroke(normalBackground, normalStrokeColor, normalStrokeWidth);
        applyStroke(pressedBackground, pressedStrokeColor, pressedStrokeWidth);
        applyStroke(unableBackground, unableStrokeColor, unableStrokeWidth);
    }

    /**
     * Dash width and gap come from the shared fields, so every state uses the same dash pattern.
     */
    public final void applyStroke(GradientDrawable background, int color, int width) {
        background.setStroke(width, color, strokeDashWidth, strokeDashGap);
    }

    /**
     * 设置文字颜色
     */
    public final void applyTextColors() {
        // Colors follow stateSets order: pressed for 0 and 1 (pressed, focused), normal for 2,
        // disabled for 3. ColorStateList also takes the first match, so a pressed enabled button
        // gets pressedTextColor even though spec 2 matches too.
        textColors = new ColorStateList(stateSets,
                new int[]{pressedTextColor, pressedTextColor, normalTextColor, unableTextColor});//设置文字颜色
        this.setTextColor(textColors);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is known only after super.onMeasure, so the round radius is
        // recomputed on every measure; e.g. a height of 96 px gives a radius of 48 px, making the
        // ends half circles.
        this.setRound(this.isRound);//必须再次设置一次，否则无法实现全圆角的问题
    }

    /**
     * Both fades of the shared StateListDrawable are updated, and later state changes use the new
     * value.
     */
    public void setAnimationDuration(@IntRange(from = 0) int animationDuration) {
        this.animationDuration = animationDuration;
        stateDrawable.setEnterFadeDuration(animationDuration);
        stateDrawable.setExitFadeDuration(animationDuration);
    }

    /**
     * The background and stroke setters change one state's drawable in place, while the text color
     * setters rebuild the whole ColorStateList.
     */
    public void setNormalBackgroundColor(@ColorInt int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        normalBackground.setColor(normalBackgroundColor);
    }

    public void setNormalStrokeColor(@ColorInt int normalStrokeColor) {
        this.normalStrokeColor = normalStrokeColor;
        this.applyStroke(normalBackground, normalStrokeColor, normalStrokeWidth);
    }

    public void setNormalStrokeWidth(int normalStrokeWidth) {
        this.normalStrokeWidth = normalStrokeWidth;
        this.applyStroke(normalBackground, normalStrokeColor, normalStrokeWidth);
    }

    public void setNormalTextColor(@ColorInt int normalTextColor) {
        this.normalTextColor = normalTextColor;
        this.applyTextColors();
    }

    public void setPressedBackgroundColor(@ColorInt int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        pressedBackground.setColor(pressedBackgroundColor);
    }

    public void setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
        this.pressedStrokeColor = pressedStrokeColor;
        this.applyStroke(pressedBackground, pressedStrokeColor, pressedStrokeWidth);
    }

    public void setPressedStrokeWidth(int pressedStrokeWidth) {
        this.pressedStrokeWidth = pressedStrokeWidth;
        this.applyStroke(pressedBackground, pressedStrokeColor, pressedStrokeWidth);
    }

    public void setPressedTextColor(@ColorInt int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        this.applyTextColors();
    }

    /**
     * Applies one radius to all four corners of all three backgrounds; a later measure with
     * isRound set overwrites it.
     */
    public void setRadius(@FloatRange(from = 0) float radius) {
        this.radius = radius;
        normalBackground.setCornerRadius(radius);
        pressedBackground.setCornerRadius(this.radius);
        unableBackground.setCornerRadius(this.radius);
    }

    /**
     * 设置四个角的半径
     *
     * @param radii 四个角的尺寸（左上、右上、右下、左下）的数组，长度不小于8个float，多余部分忽略。
     */
    public void setRadius(float[] radii) {
        // Per-corner radii go straight to the drawables and the radius field is not updated; with
        // isRound set, the next measure replaces them with a single radius.
        normalBackground.setCornerRadii(radii);
        pressedBackground.setCornerRadii(radii);
        unableBackground.setCornerRadii(radii);
    }

    public void setRound(boolean isRound) {
        this.isRound = isRound;
        // getMeasuredHeight is 0 before the first measure, so an early call gives radius 0 until
        // onMeasure calls this again; when isRound is false the current radius is left unchanged.
        int radius = getMeasuredHeight();
        if (this.isRound) {
            this.setRadius(radius / 2f);
        }
    }

    public void setUnableBackgroundColor(@ColorInt int unableBackgroundColor) {
        this.unableBackgroundColor = unableBackgroundColor;
        unableBackground.setColor(unableBackgroundColor);
    }

    public void setUnableStrokeColor(@ColorInt int unableStrokeColor) {
        this.unableStrokeColor = unableStrokeColor;
        this.applyStroke(unableBackground, unableStrokeColor, unableStrokeWidth);
    }

    public void setUnableStrokeWidth(int unableStrokeWidth) {
        this.unableStrokeWidth = unableStrokeWidth;
        this.applyStroke(unableBackground, unableStrokeColor, unableStrokeWidth);
    }

    public void setUnableTextColor(@ColorInt int unableTextColor) {
        this.unableTextColor = unableTextColor;
        this.applyTextColors();
    }
}
