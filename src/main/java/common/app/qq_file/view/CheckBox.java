/*
 * Draws a round animated check box. As progress goes from 0 to 0.5, a coloured disc fills in from
 * its rim; from 0.5 to 1, a checked drawable or text label is revealed from the centre outward.
 * setChecked changes the state and either animates progress through an ObjectAnimator or sets it
 * at once, and setProgress triggers a redraw. Each instance paints into two offscreen bitmaps
 * sized from size, while the Paint objects are static and shared by every instance, so
 * per-instance colours are set again before use.
 */
package common.app.qq_file.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import common.app.R;

import app.core.util.DensityUtil;

public class CheckBox extends View {

    /**
     * Created once, by the first instance's initDrawing, and shared by all instances; anything
     * instance-specific, such as colour, must be set before each draw.
     */
    public static Paint borderPaint;
    public static Paint clearPaint;
    public static Paint fillPaint;
    public static Paint ringClearPaint;
    public static TextPaint textPaint;

    /**
     * Offscreen layers of size × size pixels; drawing here lets the CLEAR-mode paints cut holes
     * without erasing what is already on the view's canvas.
     */
    public Bitmap fillBitmap;
    public Bitmap ringBitmap;
    public Canvas fillCanvas;
    public Canvas ringCanvas;

    public StaticLayout textLayout;
    public float textWidth;
    public float textBottom;

    public ObjectAnimator animator;

    public boolean drawBackground;
    /**
     * Animation position from 0 (unchecked) to 1 (checked); the first half drives the fill and the
     * second half reveals the mark.
     */
    public float progress;
    /**
     * Direction of the last animation; onDraw uses it so the shrink-and-bounce of the background
     * plays at the start of both checking and unchecking.
     */
    public boolean forward = true;

    public boolean checked;
    /**
     * Vertical shift, in pixels, applied to the checked drawable's bounds; initDrawing sets it to
     * 1dp.
     */
    public int checkOffset;
    /**
     * Tracks window attachment so that applyChecked animates only while the view is attached.
     */
    public boolean attached;
    public int normalColor;
    public int uncheckedColor;
    public int disabledColor;
    public int borderColor;
    public int size;
    /**
     * When true, unchecking hides the view; checking always makes it visible again.
     */
    public boolean invisibleInUnchecked;
    public Drawable checkedDrawable;
    public boolean showBorderInChecked;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBox);
        normalColor = typedArray.getColor(R.styleable.CheckBox_checkbox_color, getResources().getColor(R.color.default_button_color));
        uncheckedColor = typedArray.getColor(R.styleable.CheckBox_unchecked_color, getResources().getColor(R.color.default_cancle_button_color));
        disabledColor = typedArray.getColor(R.styleable.CheckBox_disabled_color, getResources().getColor(R.color.default_cancle_button_color));
        borderColor = typedArray.getColor(R.styleable.CheckBox_border_color, 0xFFFFFFFF);
        // Read here, before initDrawing, because the bitmaps are allocated from it; the default is
        // 22dp.
        size = typedArray.getDimensionPixelSize(R.styleable.CheckBox_checkbox_size, DensityUtil.dp(22.0f));
        invisibleInUnchecked = typedArray.getBoolean(R.styleable.CheckBox_invisible_in_unchecked_state, false);
        checkedDrawable = typedArray.getDrawable(R.styleable.CheckBox_checked_drawable);
        showBorderInChecked = typedArray.getBoolean(R.styleable.CheckBox_show_border_in_check_state, false);
        typedArray.recycle();
        initDrawing();
    }

    public final void animateChecked(boolean forward) {
        Log.e("donm", "1111111111111111111111111" + forward);
        this.forward = forward;
        // With a single value, the animator starts from the current getProgress() and calls
        // setProgress on each frame, so a new animation starts from wherever progress currently
        // stands.
        animator = ObjectAnimator.ofFloat(this, "progress", new float[]{forward ? 1.0f : 0.0f});
        animator.setDuration(300L);
        animator.start();
    }

    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void initDrawing() {
        // fillPaint doubles as the marker that the shared paints already exist, so only the first
        // construction builds them.
        if (fillPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(DensityUtil.dp(16.0f));
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            clearPaint.setColor(Color.TRANSPARENT);
            // CLEAR mode makes these paints erase pixels to transparent instead of painting; this
            // is how the fill hole and the mark reveal are cut out of the bitmaps.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            ringClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            ringClearPaint.setColor(Color.TRANSPARENT);
            ringClearPaint.setStyle(Paint.Style.STROKE);
            ringClearPaint.setStrokeWidth(DensityUtil.dp(28.0f));
            ringClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(DensityUtil.dp(2.0f));
        }
        borderPaint.setColor(borderColor);
        setCheckOffset(DensityUtil.dp(1.0f));
        setDrawBackground(true);
        // ARGB_4444 keeps an alpha channel, which the cleared areas need in order to show through.
        fillBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        fillCanvas = new Canvas(fillBitmap);
        ringBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        ringCanvas = new Canvas(ringBitmap);
    }

    public void applyChecked(boolean animated) {
        // A detached view skips the animator and jumps straight to the final progress.
        if (attached && animated) {
            animateChecked(checked);
        } else {
            cancelAnimation();
            setProgress(checked ? 1.0f : 0.0f);
        }
    }

    public void setChecked(boolean checked, boolean animated) {
        // Setting the same state again does nothing, including restarting an animation.
        if (checked != this.checked) {
            this.checked = checked;
            if (!checked) {
                if (invisibleInUnchecked) {
                    setVisibility(View.INVISIBLE);
                }
            } else {
                setVisibility(View.VISIBLE);
            }
            applyChecked(animated);
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float innerRadius;
        float progressHalf;
        float ringProgress;

        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // An unchecked box with no background has nothing visible to draw.
        if (!drawBackground && progress == 0.0f) {
            return;
        }
        fillBitmap.eraseColor(0);
        // cx and cy start as half the content width and height, with integer division dropping any
        // odd pixel. oRadius is the smaller of the two, so the circle fits the content box, and
        // cx, cy then become the top-left of that square. Example: 60×40 content with no padding
        // gives cx=30, cy=20, oRadius=20, then cx=10, cy=0.
        float cx = (float) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2);
        float cy = (float) ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        float oRadius = Math.min(cx, cy);
        cx = getPaddingLeft() + cx - oRadius;
        cy = getPaddingTop() + cy - oRadius;
        // progressHalf maps progress 0–0.5 to 0–1 and stays at 1 after that; ringProgress stays at
        // 0 until 0.5, then maps 0.5–1 to 0–1. At progress 0.75 they are 1 and 0.5.
        progressHalf = progress >= 0.5f ? 1.0f : progress / 0.5f;
        if (progress < 0.5f) {
            ringProgress = 0.0f;
        } else {
            ringProgress = (progress - 0.5f) / 0.5f;
        }
        float progressInternal = forward ? progress : 1.0f - progress;
        // The background circle shrinks and grows back during the first 40% of the animation
        if (progressInternal < 0.2f) {
            // Example: at progressInternal 0.1 the radius is oRadius − dp(1). It reaches oRadius −
            // dp(2) at 0.2, is back to oRadius − dp(1) at 0.3, and returns to oRadius at 0.4.
            innerRadius = oRadius - ((DensityUtil.dp(2.0f) * progressInternal) / 0.2f);
        } else if (progressInternal < 0.4f) {
            innerRadius = oRadius - ((DensityUtil.dp(2.0f) - ((DensityUtil.dp(2.0f) * (progressInternal - 0.2f)) / 0.2f)));
        } else {
            innerRadius = oRadius;
        }
        if (drawBackground) {
            fillPaint.setColor(uncheckedColor);
            // Reset because borderPaint is shared, and another instance may have left its own
            // colour on it.
            borderPaint.setColor(borderColor);
            canvas.drawCircle(cx + oRadius, cy + oRadius, innerRadius - DensityUtil.dp(1.0f), fillPaint);
            canvas.drawCircle(cx + oRadius, cy + oRadius, innerRadius - DensityUtil.dp(1.0f), borderPaint);
        }
        fillPaint.setColor(isEnabled() ? normalColor : disabledColor);
        // A full disc is painted, then a concentric hole of radius r × (1 − progressHalf) is
        // cleared, leaving a ring that thickens inward. At progressHalf 0.5 the hole is half the
        // radius; at 1 there is no hole. With showBorderInChecked, the disc is 1.2dp smaller so it
        // stops short of the outer edge.
        fillCanvas.drawCircle(oRadius, oRadius, showBorderInChecked ? oRadius - DensityUtil.dp(1.2f) : oRadius, fillPaint);
        fillCanvas.drawCircle(oRadius, oRadius, showBorderInChecked ?
                (oRadius - DensityUtil.dp(1.2f)) * (1.0f - progressHalf) : oRadius * (1.0f - progressHalf), clearPaint);
        canvas.drawBitmap(fillBitmap, cx, cy, null);
        // Cleared on every frame because the mark and the erasing stroke are redrawn from scratch.
        ringBitmap.eraseColor(0);
        if (textLayout != null) {
            ringCanvas.save();
            // Centres the first text line on the circle, using the width and bottom measured in
            // setText.
            ringCanvas.translate(oRadius - (textWidth / 2), oRadius - (textBottom / 2));
            textLayout.draw(ringCanvas);
            ringCanvas.restore();
        } else {
            if (checkedDrawable != null) {
                int w = checkedDrawable.getIntrinsicWidth();
                int h = checkedDrawable.getIntrinsicHeight();
                // Centred on the view's measured width and height, then shifted down by
                // checkOffset.
                int dx = (getMeasuredWidth() - w) / 2;
                int dy = (getMeasuredHeight() - h) / 2;

                checkedDrawable.setBounds(dx, dy + checkOffset, dx + w, dy + h + checkOffset);
                checkedDrawable.draw(ringCanvas);
            }

        }
        // The stroke is oRadius wide and centred on the given radius, so it erases a band from
        // radius − oRadius/2 to radius + oRadius/2. At ringProgress 0 the radius is oRadius/2 and
        // the band covers the whole disc, hiding the mark. At 0.5 only a centre circle of radius
        // oRadius/2 shows. At 1 the band lies outside the disc, so the whole mark is visible.
        ringClearPaint.setStrokeWidth(oRadius);
        ringCanvas.drawCircle(oRadius, oRadius, (oRadius / 2) + (oRadius * ringProgress), ringClearPaint);
        canvas.drawBitmap(ringBitmap, cx, cy, null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCheckOffset(int value) {
        checkOffset = value;
    }

    public void setDrawBackground(boolean draw) {
        drawBackground = draw;
    }


    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setProgress(float value) {
        // Called by the animator on each frame as well as directly; invalidate schedules the
        // redraw that reads the new value.
        progress = value;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setText(String text) {
        // A null or empty text leaves any earlier layout in place.
        if (!TextUtils.isEmpty(text)) {
            // Lays out the text with a 100dp wrap width using the shared white 16dp text paint;
            // only the first line is measured for centring.
            textLayout = new StaticLayout(text, textPaint, DensityUtil.dp(100.0f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            if (textLayout.getLineCount() > 0) {
                textLayout.getLineLeft(0);
                textWidth = textLayout.getLineWidth(0);
                textBottom = textLayout.getLineBottom(0);
                invalidate();
                return;
            }
            textLayout = null;
        }
    }
}
