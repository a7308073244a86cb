/*
 * Builds a click listener for emoji grids that edits a bound EditText, and forwards large-emoji
 * picks to a send listener. One process-wide instance exists, and each getInstance call refreshes
 * the static application context used when formatting. bindEditText must come before any click on
 * an EmojiGridAdapter cell. The delete cell sends a backspace key event. An emoji cell inserts its
 * text at the cursor, reformats the whole text through EmojiTextFormatter and moves the cursor
 * past the insert. EmojiPhizAdapter items go to sendListener.
 */
package app.emoji.input;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import app.emoji.adapter.EmojiGridAdapter;
import app.util.EmojiTextFormatter;

import messager.app.im.ui.fragment.emoji.adapter.EmojiPhizAdapter;

public class EmojiInputHelper {

    public static EmojiInputHelper instance;
    public static Context appContext;
    /**
     * Weak so the singleton does not keep the view alive; once it is cleared, input clicks do
     * nothing.
     */
    public WeakReference<EditText> editRef;

    // 最大限制
    public int maxLength = 100000;

    public static EmojiInputHelper getInstance(Context context) {
        // Stored as the application context so the static field never holds an activity.
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (EmojiInputHelper.class) {
                if (instance == null)
                    instance = new EmojiInputHelper();
            }
        }
        return instance;
    }

    @Deprecated
    public void bindEditText(EditText editText) {
        // Replaces any earlier binding; only one edit field is served at a time.
        this.editRef = new WeakReference<EditText>(editText);
    }

    public AdapterView.OnItemClickListener createItemClickListener(final int emojiSize) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                // Emoji gridview
                if (adapter instanceof EmojiGridAdapter) {
                    // The delete test below matches the grid's trailing delete cell.
                    EmojiGridAdapter emojiAdapter = (EmojiGridAdapter) adapter;
                    // delete
                    if (position == emojiAdapter.getCount() - 1) {
                        // A DEL key-down makes the field delete as the keyboard's backspace would.
                        if (editRef.get() != null)
                            editRef.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {//input

                        if (editRef.get() != null) {
                            String emoji = emojiAdapter.getItem(position).toString();
                            // The emoji goes in at the selection start, before any selected text.
                            int index = editRef.get().getSelectionStart();
                            // 超长不能增加字符
                            int len = emoji.length();
                            // Compares the current text length plus emoji length, e.g. length 99998
                            // with a 4-char emoji gives 100002 > 100000, so it is ignored.
                            if (editRef.get().getText().length() + len > maxLength)
                                return;

                            // The new text is rebuilt from plain characters, so every emoji in it,
                            // old and new, is formatted again.
                            StringBuilder editable = new StringBuilder(editRef.get().getText().toString());
                            editable.insert(index, emoji);

                            // The field's text size is passed so emoji images match the font.
                            CharSequence emojiText = EmojiTextFormatter.format(emojiSize, getAppContext(),
                                    editRef.get().getTextSize(), editable.toString());

                            editRef.get().setText(emojiText);
                            try {
                                // Cursor moves past the insert: index 3 with a 2-char emoji gives
                                // 5; any exception from setSelection is ignored.
                                editRef.get().setSelection(index + emoji.length());
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Emoji big img
                } else if (adapter instanceof EmojiPhizAdapter) {
                    // With no send listener, big-emoji clicks are ignored.
                    if (sendListener != null) {
                        // The adapter item's string is passed as is.
                        String emoji = adapter.getItem(position).toString();
                        sendListener.send(emoji);
                    }
                }
            }
        };

    }

    /**
     * Returns the raw weak reference, which may already be cleared.
     */
    public static WeakReference getEditRef(EmojiInputHelper instance) {
        return instance.editRef;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Set through setSendListener and read at click time.
     */
    public EmojiSendListener sendListener;

    public void setSendListener(EmojiSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface EmojiSendListener {
        void send(String fileName);
    }
}
