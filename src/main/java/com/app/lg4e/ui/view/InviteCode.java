/*
 * Six single-character boxes for an invite code, with focus moving forward as each box fills and
 * backward on delete. Every box gets a text watcher that jumps to the next box when it goes from
 * empty to one character. Boxes two to six also get a key listener that, on delete in an empty
 * box, moves focus to the previous box and clears it. All watchers share lastText, and getAllText
 * joins the trimmed boxes in order.
 */
package com.app.lg4e.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytetro.app.R;

public class InviteCode extends LinearLayout {

    public EditText codeBox1;
    public EditText codeBox2;
    public EditText codeBox3;
    public EditText codeBox4;
    public EditText codeBox5;
    public EditText codeBox6;
    /**
     * Written by beforeTextChanged of whichever box is changing, then read by that same box's
     * afterTextChanged; one field serves all six boxes.
     */
    public String lastText = null;

    public InviteCode(Context context) {
        this(context, null);
    }

    public InviteCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        View view = inflate(context, R.layout.invite_code, this);
        codeBox1 = view.findViewById(R.id.tv_code1);
        codeBox2 = view.findViewById(R.id.tv_code2);
        codeBox3 = view.findViewById(R.id.tv_code3);
        codeBox4 = view.findViewById(R.id.tv_code4);
        codeBox5 = view.findViewById(R.id.tv_code5);
        codeBox6 = view.findViewById(R.id.tv_code6);
        bindAllWatchers();
    }

    public final void requestFocusIfPresent(EditText v) {
        if (v != null) {
            v.requestFocus();
        }
    }

    public final void bindTextWatcher(final EditText pre, final EditText cur, final EditText next) {
        cur.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("InviteCode", s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // key is the trimmed current text. When it is empty, the box keeps focus, and this
                // also holds focus on the previous box after the key listener clears it.
                String key = cur.getText().toString().trim();
                // Focus advances only for a box that was empty and now holds exactly one
                // character. Typing "7" into an empty box3 moves to box4, but pasting "78" (length
                // 2) or typing into a box that already held "7" (lastText not empty) leaves focus
                // where it is.
                if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(lastText) && key.length() == 1) {
                    requestFocusIfPresent(next);
                    // 最后一位
                    if (cur == codeBox6) {
                        getAllText();
                    }
                } else if (TextUtils.isEmpty(key)) {
                    // 左退事件或者双击左退

                    requestFocusIfPresent(cur);
                }
            }
        });
    }

    /**
     * Empty boxes add nothing, so with three boxes filled the result is three characters long.
     */
    public String getAllText() {
        return codeBox1.getText().toString().trim() + codeBox2.getText().toString().trim() + codeBox3.getText().toString().trim()
                + codeBox4.getText().toString().trim() + codeBox5.getText().toString().trim() + codeBox6.getText().toString().trim();
    }

    public void bindBackspace(final EditText pre, EditText cur) {
        cur.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText e = (EditText) v;
                // Only the key-down half of delete is handled. If the box still has text, the
                // listener returns false and normal deletion runs; if the box is empty, it returns
                // true and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {// 删除键事件
                    if (TextUtils.isEmpty(e.getText().toString().trim())) {
                        if (pre != null) {
                            pre.requestFocus();
                            pre.setText("");
                        }
                        return true;
                    }

                }
                return false;
            }
        });
    }

    public final void bindAllWatchers() {

        bindTextWatcher(null, codeBox1, codeBox2);
        bindTextWatcher(codeBox1, codeBox2, codeBox3);
        bindTextWatcher(codeBox2, codeBox3, codeBox4);
        bindTextWatcher(codeBox3, codeBox4, codeBox5);
        bindTextWatcher(codeBox4, codeBox5, codeBox6);
        bindTextWatcher(codeBox5, codeBox6, null);

        // codeBox1 has no previous box, so it gets no key listener.
        bindBackspace(codeBox1, codeBox2);
        bindBackspace(codeBox2, codeBox3);
        bindBackspace(codeBox3, codeBox4);
        bindBackspace(codeBox4, codeBox5);
        bindBackspace(codeBox5, codeBox6);

    }
}
