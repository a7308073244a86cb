/*
 * TextView that converts emoji codes to images on every setText, so callers can pass plain text.
 * The image size comes from the Emoji styleable's first attribute, or from the text size when
 * there are no attributes.
 */
package com.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.R;

import com.feature.emoji.EmojiHelper;

/**
 * A emoji able textview instead of TextView.
 */
public class EmojiTextView extends TextView {

    public int emojiconSize;

    public EmojiTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * setText calls from the superclass constructor run before emojiconSize is set, so the current
     * text is set again here once the size is known.
     */
    public final void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
            emojiconSize = (int) ta.getDimension(0, getTextSize());
            ta.recycle();
        }

        setText(getText());
    }

    public void setEmojiconSize(int pixels) {
        // Only affects later setText calls; text already shown keeps its size.
        emojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Working on a copy leaves the caller's text untouched, and the builder carrying the spans
        // from showEmoji is what gets displayed.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiHelper.showEmoji(getContext(), builder, emojiconSize);
        super.setText(builder, type);
    }

}
