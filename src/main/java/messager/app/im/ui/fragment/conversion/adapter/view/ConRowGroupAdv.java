/*
 * Shows a shared-content message. When the MESSAGE_SHARE_DATA attribute parses into a Share2Con, a
 * panel with digest, icon and title is shown. Otherwise the panel is hidden and the plain body
 * text is shown instead. The layout is chosen by message direction. Taps on the bubble and on the
 * share icon both go through openShareLink, which hands the share link to QrCodeHelper only when
 * one was parsed.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import common.app.im.pojo.Share2Con;

import app.media.ImageLoadUtils;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import app.qrcode.QrCodeHelper;

import messager.app.R;

import org.tigase.messenger.chat.XsyMessage;

public class ConRowGroupAdv extends BaseConRow {

    /**
     * Set by fillContent after a successful parse and read by openShareLink.
     */
    public Share2Con share;
    public Gson plainGson = new Gson();
    public TextView digest, chatContent;

    public ImageButton shareIcon;

    public LinearLayout shareDataLayout;

    public ConRowGroupAdv(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    /**
     * 点击分享内容
     */
    @Override
    public void onContentClick() {
        openShareLink();
    }

    @Override
    public void findViews() {
        chatContent = findViewById(R.id.share_chat_content);
        digest = findViewById(R.id.share_digst);
        shareIcon = findViewById(R.id.share_ico);
        bubbleLayout = findViewById(R.id.share_bubble);
        shareDataLayout = findViewById(R.id.share_data_layout);
    }

    @Override
    public void inflateLayout() {
        final boolean isReceived = MessageUtils.isReceived(message);
        if (isReceived) {
            inflater.inflate(R.layout.row_received_group_adve, this);
        } else {
            inflater.inflate(R.layout.row_sent_group_adve, this);
        }
    }

    @Override
    public void fillContent() {
        String shareData = message.getAttributeOrDefault("MESSAGE_SHARE_DATA", "");
        // Three fallbacks end the same way, hiding the panel and showing the body text: no
        // attribute, a parse that gives null, or a parse that throws.
        if (TextUtils.isEmpty(shareData)) {
            shareDataLayout.setVisibility(View.GONE);
            chatContent.setText(message.getBody().getBody());
            return;
        }

        try {
            // Malformed JSON makes Gson throw; the catch below turns that into the plain-text
            // layout.
            share = plainGson.fromJson(shareData, Share2Con.class);
            if (share != null) {
                digest.setText(share.mDigst);
                ImageLoadUtils.loadHeadImage(activity, share.mIocLink, shareIcon);
                chatContent.setText(share.mTitle);
                // The icon opens the same link as a content click.
                shareIcon.setOnClickListener(v -> openShareLink());
                shareDataLayout.setVisibility(View.VISIBLE);
            } else {
                shareDataLayout.setVisibility(View.GONE);
                chatContent.setText(message.getBody().getBody());
            }
        } catch (Exception e) {
            shareDataLayout.setVisibility(View.GONE);
            chatContent.setText(message.getBody().getBody());
        }

    }

    @Override
    public void onSendDone() {
        // After sending, the row leaves redrawing to the adapter's scheduled refresh.
        adapter.scheduleRefresh();
    }

    public final void openShareLink() {
        // Plain messages carry no share data, so there may be nothing to open
        if (share != null && !TextUtils.isEmpty(share.mLink)) {
            QrCodeHelper.getInstance(context).handleScanResult(share.mLink);
        }
    }

}
