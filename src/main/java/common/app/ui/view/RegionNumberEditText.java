/*
 * EditText that asks for digit input by setting the number input type; the shorter constructors
 * chain into the three-argument one, so every construction path sets it.
 */
package common.app.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for a whole-number quantity: digits only.
 */
public class RegionNumberEditText extends EditText {
    public RegionNumberEditText(Context context) {
        this(context, null);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        // The default editTextStyle gives it the look of a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
