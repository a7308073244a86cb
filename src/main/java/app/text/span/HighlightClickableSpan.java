/*
 * Abstract clickable text span whose text and background colors switch with a selected flag;
 * subclasses supply the click action.
 */
package app.text.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class HighlightClickableSpan extends ClickableSpan {
    /**
     * Toggled by the touch handler so a pressed span can be drawn highlighted.
     */
    public boolean selected;
    public int normalColor;
    public int selectedColor;
    public int selectedBgColor;

    public HighlightClickableSpan(int normalColor, int selectColor, int selectedBgColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectColor;
        this.selectedBgColor = selectedBgColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(selected ? selectedColor : normalColor);
        // Unselected spans get a fully transparent background, so only a pressed span shows a
        // fill.
        ds.bgColor = selected ? selectedBgColor : 0x00000000;
        ds.setUnderlineText(false);
    }
}
