package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Map;

import app.core.AppHolder;

/**
 * Turns emoji key text (the keys of EmojiRegistry's maps) inside a string into inline images, and
 * builds simple size/colour spans.
 */
public class EmojiTextFormatter {

    /**
     * Every occurrence of a key of EmojiRegistry.getEmojiMap(languageType) in text is shown as its
     * drawable, scaled to textSize. A null text gives an empty string.
     */
    public static SpannableString format(int languageType, Context context, float textSize, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || text.isEmpty()) {
            return spannable;
        }
        int size = (int) textSize;
        for (Map.Entry<String, Integer> entry : EmojiRegistry.getEmojiMap(languageType).entrySet()) {
            String key = entry.getKey();
            if (key == null || key.isEmpty()) {
                continue;
            }
            int index = text.indexOf(key);
            while (index >= 0) {
                Drawable drawable = ContextCompat.getDrawable(context, entry.getValue());
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), index, index + key.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = text.indexOf(key, index + key.length());
            }
        }
        return spannable;
    }

    /**
     * Gives text[start, end) the absolute size textSizePx (pixels) and the colour colorRes.
     */
    public static SpannableString buildSizeColorSpan(String text, int start, int end, int textSizePx, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppHolder.getApplication(), colorRes)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
