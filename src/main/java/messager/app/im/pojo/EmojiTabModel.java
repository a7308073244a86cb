package messager.app.im.pojo;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emoji panel: its icon, a flag naming the emoji set, and whether it is selected.
 */
public class EmojiTabModel {

    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
