/*
 * Assigns the image and name views of an EmojiPhizAdapter row holder from the row view and clears
 * both on unbind; a second unbind throws IllegalStateException.
 */
package messager.app.im.ui.fragment.emoji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class EmojiPhizAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EmojiPhizAdapter.ViewHolder target;

  @UiThread
  public EmojiPhizAdapter$ViewHolder_ViewBinding(EmojiPhizAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the row layout with these types, or the lookup throws.
    target.emojiImg = Utils.findRequiredViewAsType(source, R.id.emoji_img, "field 'emojiImg'", ImageView.class);
    target.emojiName = Utils.findRequiredViewAsType(source, R.id.emoji_name, "field 'emojiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPhizAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiImg = null;
    target.emojiName = null;
  }
}
