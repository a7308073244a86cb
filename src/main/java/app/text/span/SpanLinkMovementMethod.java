/*
 * Drives press highlighting for HighlightClickableSpan links in a TextView. A touch down finds the
 * span under the finger, marks it selected and selects its text range. Moving off that span
 * cancels the press. Any other action ends the press and, only if it was still active, lets the
 * base class dispatch the click.
 */
package app.text.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {
    public HighlightClickableSpan pressedSpan;

    /**
     * Turns a touch point into a text offset: subtract the padding, add the scroll, then find the
     * line and the character on it. For example, x=120 with left padding 20 and no scroll gives
     * x=100 within the layout.
     */
    public final HighlightClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        HighlightClickableSpan[] link = buffer.getSpans(off, off, HighlightClickableSpan.class);

        // When several spans cover the offset, the first one returned is used; null means no link
        // under the finger.
        return link.length > 0 ? link[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);

            if (pressedSpan != null) {
                pressedSpan.setSelected(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            HighlightClickableSpan lastSpan = findSpanAt(widget, buffer, event);

            // Sliding onto another span or onto plain text cancels the press, so the later lift
            // does not click anything.
            if (pressedSpan != null && lastSpan != pressedSpan) {
                pressedSpan.setSelected(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }

        } else {

            if (pressedSpan != null) {
                pressedSpan.setSelected(false);
                // Only a still-pressed span reaches the base class, which performs the click on
                // lift.
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }

        // Every event is consumed, including touches outside any link.
        return true;
    }
}
