package messager.app.im.ui.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that removes the underline from the text it covers (e.g. auto-linked phone numbers).
 */
public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
