/*
 * Six-box code entry that inflates six EditText fields and chains them, so focus moves forward
 * once a character is typed and back when backspace is pressed in an empty box. bindBoxes()
 * attaches a TextWatcher and a key listener to each box. The watchers share the code field to know
 * what a box held before each edit. getAllText() joins the trimmed contents of all the boxes.
 */
package common.app.ui.view;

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

import common.app.R;

public class InviteCode extends LinearLayout {

    private EditText codeBox1;
    private EditText codeBox2;
    private EditText codeBox3;
    private EditText codeBox4;
    private EditText codeBox5;
    private EditText codeBox6;
    //使用textwatcher时记录未修改前的text
    private String code = null;

    public InviteCode(Context context) {
        this(context, null);
    }

    public InviteCode(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void bindTextWatcher(final EditText front, final EditText current, final EditText next) {

        current.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.i("InviteCode",s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

                // Saved here and read by afterTextChanged() for the same edit; one shared field is
                // enough because the two callbacks of a single edit run one after the other.
                code = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = current.getText().toString().trim();

                // Focus moves on only when the box went from empty to exactly one character.
                // Example: box 2 is empty and the user types 7, so code is empty, text is "7" and
                // box 3 gets focus; typing 8 into "7" leaves code as "7" and focus stays.
                if (TextUtils.isEmpty(text) || !TextUtils.isEmpty(code) || text.length() != 1) {
                    if (TextUtils.isEmpty(text)) {
                        //当前输入框为空时让它保持焦点
                        focusBox(current);

                    }
                    return;

                }
                //输入数字之后的操作
                //text 有值，且code 是空，说明此时是输入数字
                focusBox(next);

                if (current == codeBox6) {

                   getAllText();
                }
            }
        });
    }

    /**
     * 设置可以获取光标
     */
    private void focusBox(EditText editText) {

        // next is null for the last box, so no focus change happens there.
        if (editText != null) {

            editText.requestFocus();
        }
    }

    /**
     * 获取验证码text
     */
    public String getAllText() {

        // Empty boxes add nothing, so the result is shorter than six characters until every box is
        // filled.
        String code =  codeBox1.getText().toString().trim() +
                codeBox2.getText().toString().trim() +
                codeBox3.getText().toString().trim() +
                codeBox4.getText().toString().trim() +
                codeBox5.getText().toString().trim() +
                codeBox6.getText().toString().trim();

        return  code;
    }

    private void bindBoxes() {

        bindTextWatcher(null, codeBox1, codeBox2);
        bindTextWatcher(codeBox1, codeBox2, codeBox3);
        bindTextWatcher(codeBox2, codeBox3, codeBox4);
        bindTextWatcher(codeBox3, codeBox4, codeBox5);
        bindTextWatcher(codeBox4, codeBox5, codeBox6);
        bindTextWatcher(codeBox5, codeBox6, null);

        // Box 1 gets no backspace link because no box comes before it.
        linkBackspace(codeBox1, codeBox2);
        linkBackspace(codeBox2, codeBox3);
        linkBackspace(codeBox3, codeBox4);
        linkBackspace(codeBox4, codeBox5);
        linkBackspace(codeBox5, codeBox6);
    }

    public void linkBackspace(final EditText previous, EditText current) {

        current.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                EditText edittext = (EditText) view;

                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    // Backspace in a box that still has text is left to the EditText (return
                    // false). Only in an empty box does focus jump back, and the previous box is
                    // cleared, so one press deletes that box's character.
                    if (TextUtils.isEmpty(edittext.getText().toString().trim())) {

                        if (previous != null) {
                            previous.requestFocus();
                            previous.setText("");

                        }
                        return true;
                    }

                }

                return false;
            }
        });

    }
    private void initViews(Context context) {

        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout; all six ids must exist in it, or bindBoxes() gets null boxes.
        View view = View.inflate(context, R.layout.invite_code, this);
        codeBox1 = view.findViewById(R.id.tv_code1);
        codeBox2 = view.findViewById(R.id.tv_code2);
        codeBox3 = view.findViewById(R.id.tv_code3);
        codeBox4 = view.findViewById(R.id.tv_code4);
        codeBox5 = view.findViewById(R.id.tv_code5);
        codeBox6 = view.findViewById(R.id.tv_code6);

        bindBoxes();
    }
}
