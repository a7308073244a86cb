/*
 * Assigns nine EmojiFragment view fields from views found by id in the given root view, and sets
 * them back to null on unbind. The constructor needs a root view whose layout holds every id, and
 * unbind may run only once per binding object.
 */
package messager.app.im.ui.fragment.emoji;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;
import messager.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import messager.app.im.ui.view.EmojiViewPager;

public class EmojiFragment_ViewBinding implements Unbinder {
  public EmojiFragment target;

  @UiThread
  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing from source or the view is not of the requested
    // class, leaving the later fields unassigned.
    target.mIvTalkKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_talk_keyboard, "field 'mIvTalkKeyboard'", ImageView.class);
    // mIvMoreSend is bound as a TextView and mLlEmotionLayout below as a RelativeLayout, so the
    // views with those ids must have those types whatever the field names suggest.
    target.mIvMoreSend = Utils.findRequiredViewAsType(source, R.id.iv_more_send, "field 'mIvMoreSend'", TextView.class);
    target.mIvEmojiKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    target.mVpEmotionviewLayout = Utils.findRequiredViewAsType(source, R.id.vp_emotionview_layout, "field 'mVpEmotionviewLayout'", EmojiViewPager.class);
    target.mRecyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'mRecyclerviewHorizontal'", RecyclerView.class);
    target.mLlEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'", RelativeLayout.class);
    target.mBtTalk = Utils.findRequiredViewAsType(source, R.id.bt_talk, "field 'mBtTalk'", AudioRecordButton.class);
    target.mEtConsContent = Utils.findRequiredViewAsType(source, R.id.et_cons_content, "field 'mEtConsContent'", EditText.class);
    target.mEmojiTopSend = Utils.findRequiredViewAsType(source, R.id.emoji_top_send, "field 'mEmojiTopSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiFragment target = this.target;
    // Throws on a repeated call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTalkKeyboard = null;
    target.mIvMoreSend = null;
    target.mIvEmojiKeyboard = null;
    target.mVpEmotionviewLayout = null;
    target.mRecyclerviewHorizontal = null;
    target.mLlEmotionLayout = null;
    target.mBtTalk = null;
    target.mEtConsContent = null;
    target.mEmojiTopSend = null;
  }
}
