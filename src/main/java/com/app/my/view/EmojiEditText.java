/*
 * EditText that renders emoji codes as images of emojiconSize pixels while the user types. The
 * size comes from the first attribute of the Emoji styleable and defaults to the text size. The
 * one-argument constructor skips attributes and uses the text size directly.
 */
package com.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.R;

import com.feature.emoji.EmojiHelper;

/**
 * A emoji able edittext instead of EditText.
 */
public class EmojiEditText extends EditText {

    public int emojiconSize;

    public EmojiEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
        emojiconSize = (int) ta.getDimension(0, getTextSize());
        ta.recycle();
        // Setting the same text again triggers onTextChanged, so text present from inflation is
        // converted at the resolved size.
        setText(getText());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Converts the whole editable on every change, not just the changed range.
        EmojiHelper.replaceEmojis(getContext(), getText(), emojiconSize);
    }

    /**
     * Only later edits use the new size; text already shown keeps its emoji size.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }


}
