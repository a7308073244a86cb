package com.feature.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Map;

import app.util.EmojiRegistry;

/**
 * Shows the emoji keys (those of EmojiRegistry's default map) inside a text as inline images of
 * the given size, changing the given Spannable in place.
 */
public class EmojiHelper {

    /** For text being edited: the whole text is scanned again on every call. */
    public static void replaceEmojis(Context context, Spannable text, int size) {
        showEmoji(context, text, size);
    }

    public static void showEmoji(Context context, Spannable text, int size) {
        if (text == null || text.length() == 0) {
            return;
        }
        // Earlier emoji images are dropped first so repeated calls do not stack them.
        for (ImageSpan old : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(old);
        }
        String plain = text.toString();
        for (Map.Entry<String, Integer> entry : EmojiRegistry.getEmojiMap(0).entrySet()) {
            String key = entry.getKey();
            if (key == null || key.isEmpty()) {
                continue;
            }
            int index = plain.indexOf(key);
            while (index >= 0) {
                Drawable drawable = ContextCompat.getDrawable(context, entry.getValue());
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    text.setSpan(new ImageSpan(drawable), index, index + key.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = plain.indexOf(key, index + key.length());
            }
        }
    }
}
