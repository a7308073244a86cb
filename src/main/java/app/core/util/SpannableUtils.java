/*
 * Builds SpannableString values that style a whole string or a range with an absolute text size, a
 * TextAppearanceSpan with size, color and font family, or a clickable span with normal and pressed
 * colors. Colors are resolved through the application context from AppHolder. The resource
 * variants look up the text and delegate to the range methods over its full length.
 */
package app.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.core.AppHolder;
import app.text.span.HighlightClickableSpan;

import common.app.R;

public class SpannableUtils {

    public static SpannableString createSizeSpan(Context context, @StringRes int resId, @DimenRes int id){
        // getDimension returns pixels, and adding 0.5 before the int cast rounds to nearest, so
        // 14.6 becomes 15; dip=false keeps the span size in pixels.
        int size = (int) (context.getResources().getDimension(id) + 0.5f) ;
        String text = context.getString(resId);
        SpannableString spanString = new SpannableString(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, false);
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString createTwoColorSpan(String text, @ColorRes int color, int preCount, int preSize, int size) {
        ColorStateList textColorStateList = ColorStateList.valueOf(ContextCompat.getColor(AppHolder.getApplication(), color));
        SpannableString spanString = new SpannableString(text);
        // Both parts use the one color and only the size changes at preCount: characters before
        // preCount get preSize and the rest get size. A preCount outside 0 to text.length makes
        // setSpan throw IndexOutOfBoundsException.
        spanString.setSpan(new TextAppearanceSpan("blod", Typeface.NORMAL, preSize, textColorStateList, null), 0, preCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextAppearanceSpan("blod", Typeface.NORMAL, size, textColorStateList, null), preCount, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString createSpanFromResource(Context context, @StringRes int resId, int size, @ColorRes int color, @Nullable String... family) {
        String text = context.getString(resId);
        return createSpan(text, 0, text.length(), size, color, family);
    }

    /**
     * 创建span
     * @param text 文本内容
     * @param start 开始位置
     * @param end 结束位置
     * @param size 字体大小
     * @param color 字体颜色
     * @param family 字体
     * */
    public static SpannableString createSpan(String text, int start, int end, int size, @ColorRes int color, @Nullable String... family) {
        ColorStateList textColorStateList = ColorStateList.valueOf(ContextCompat.getColor(AppHolder.getApplication(), color));
        // Only the first family element is used; a null or empty array, or a null first element,
        // falls back to "blod".
        String fontFamily = (family == null || family.length == 0 || family[0] == null) ? "blod" : family[0];
        SpannableString spanString = new SpannableString(text);
        // TextAppearanceSpan takes its size in pixels. start and end must lie within the text,
        // with start not after end, or setSpan throws.
        TextAppearanceSpan span = new TextAppearanceSpan(fontFamily, Typeface.NORMAL, size, textColorStateList, null);
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString createSpanSafe(String text, int size, @ColorRes int color, @Nullable String... family) {
        // A null text is replaced with an empty string before styling.
        text = text == null ? "" : text;
        return createSpan(text, 0, text.length(), size, color, family);
    }

    public static SpannableString createClickableSpanFromResource(Context context, @StringRes int resId, @ColorRes int normal, @ColorRes int press, @Nullable SpanClickListener listener) {
        String text = context.getString(resId);
        return createClickableSpan(text, 0, text.length(), normal, press, listener);
    }

    public static SpannableString createClickableSpan(String text, int start, int end, @ColorRes int normal, @ColorRes int press, @Nullable SpanClickListener listener) {
        SpannableString spanString = new SpannableString(text);
        int normalColorInt = ContextCompat.getColor(AppHolder.getApplication(), normal);
        int pressColorInt = ContextCompat.getColor(AppHolder.getApplication(), press);
        // The span gets the transparent color resource as its background; the normal and pressed
        // colors come from the caller's resource ids.
        int bgColorInt = ContextCompat.getColor(AppHolder.getApplication(), R.color.transparent);
        HighlightClickableSpan span = new HighlightClickableSpan(normalColorInt, pressColorInt, bgColorInt){
            @Override
            public void onClick(View view) {
                // With a null listener the span keeps its styling but has no click action.
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public interface SpanClickListener {
        void onClick(View view);
    }
}
