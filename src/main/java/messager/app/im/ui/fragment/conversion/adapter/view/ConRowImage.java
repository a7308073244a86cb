/*
 * Displays an image message in a conversation as a sent or received bubble. It sizes the picture
 * within pixel bounds and wires tap and long-press actions. findViews computes the bounds and
 * finds the views. fillContent then resolves the path to show, loads it and installs the
 * listeners. resizeLayout reads the bounds, so findViews has to run first or every bound is zero.
 * When the message carries imageWidth and imageHeight attributes, the view is sized before
 * loading; otherwise the bitmap is decoded first and the view is sized from its real dimensions.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.app.my.Photo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.dialog.conmenu.ContextMenu;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class ConRowImage extends BaseConRow {
    public ImageView imageView;
    /**
     * Pixel bounds for the image view. All four are filled in findViews from dp values and the
     * screen width.
     */
    public int maxHeight;
    public int minHeight;
    public int minWidth;
    public int maxWidth;
    /**
     * Body cached by fillContent, which resolves its display path once.
     */
    public MessageBody messageBody;

    public ConRowImage(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onContentClick() {
    }

    /**
     * Walks the conversation's messages in order and keeps the resolved path of each IMAGE
     * message, skipping any whose path is empty. The list and this row's own path both go to
     * Photo.createIntent.
     */
    public final void openPhotoPreview() {
        List<XsyMessage> msgs = adapter.getConversation().getMessages();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            XsyMessage msg = msgs.get(i);
            if (msg.getType()== XsyMessage.Type.IMAGE) {
                String msgPath = getMessagePath(msg);

                if (!TextUtils.isEmpty(msgPath)) {
                    paths.add(msgPath);
                }
            }

        }
        // Resolved with the same getMessagePath as the list entries, so when non-empty it matches
        // one of them.
        String path = getMessagePath(message);

        context.startActivity(Photo.createIntent(context, paths, path));

    }

    public final void loadImage(String fullPath) {
        String imageWidth = message.getAttributeOrDefault("imageWidth", "");
        String imageHeight = message.getAttributeOrDefault("imageHeight", "");
        if (!TextUtils.isEmpty(imageWidth) && !TextUtils.isEmpty(imageHeight)) {
            // BigDecimal accepts decimal strings such as "640.0", and intValue drops the fraction.
            // A non-numeric attribute throws NumberFormatException here.
            int width = (new BigDecimal(imageWidth)).intValue();
            int height = (new BigDecimal(imageHeight)).intValue();
            resizeLayout(width, height);
            ImageLoader.loadImageDefault(context, fullPath, imageView);
        } else {
            // Without stored dimensions, the image is decoded as a Bitmap so the view can be
            // resized from its real width and height before the bitmap is set.
            com.bumptech.glide.Glide.with(context).asBitmap().load(fullPath).centerCrop().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    setLayoutSize(ConRowImage.this, imageWidth, imageHeight);
                    getImageView(ConRowImage.this).setImageBitmap(resource);
                }
            });
        }
        imageView.setClickable(true);
    }

    public static void setLayoutSize(ConRowImage conRowImage, int width, int height) {
        conRowImage.resizeLayout(width, height);
    }

    public static ImageView getImageView(ConRowImage conRowImage) {
        return conRowImage.imageView;
    }

    @Override
    public void findViews() {
        // Example at density 3: the minimum is 240 px on each side and the maximum height is 600
        // px. On a 1080 px wide screen the maximum width is 1080 - 300 = 780 px.
        minHeight = minWidth = DensityUtil.dpToPx(activity, 80.0F);
        maxHeight = DensityUtil.dpToPx(activity, 200.0F);
        maxWidth = DensityUtil.getScreenWidth(activity.getWindowManager()) - DensityUtil.dpToPx(activity, 100.0F);
        imageView = findViewById(R.id.con_chat_picture);

        bubbleLayout = (BubbleLayout) findViewById(R.id.img_bubble);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message)
                ? R.layout.row_received_picture
                : R.layout.row_sent_picture, this);
        
    }

    @Override
    public void fillContent() {
        messageBody = message.getBody();
        imageView.setOnLongClickListener(v -> {
            Intent intent = new Intent(activity, ContextMenu.class)
                    .putExtras(ContextMenu.createArgs(position, XsyMessage.Type.IMAGE.ordinal(), MessageUtils.isReceived(message)));
            host.startActivityForResult(intent, 3);
            return true;
        });

        loadImage(getDisplayPath(messageBody));

        imageView.setOnClickListener(v -> openPhotoPreview());


    }

    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

    /**
     * Scales down by height first, then by width, keeping the aspect ratio; only then is each side
     * raised to its minimum on its own, so tiny or very thin images lose their proportions.
     * Example with the bounds above: 1200x2400 has a height rate of 4, giving 300x600, which fits.
     * 1560x100 needs no height scaling; a width rate of 2 gives 780x50, and the height is then
     * raised to 240.
     */
    public final void resizeLayout(int width, int height ) {


        if (height > maxHeight) {
            float rate = (float) height / (float) maxHeight;
            width = (int) ((float) width / rate);
            height = (int) ((float) height / rate);
        }
        if (width > maxWidth) {
            float rate = (float) width / (float) maxWidth;
            width = (int) ((float) width / rate);
            height = (int) ((float) height / rate);
        }
        if (width < minWidth) {
            width = minWidth;
        }
        if (height < minHeight) {
            height = minHeight;
        }
        // The cast requires the image view's parent to be a RelativeLayout; any other parent
        // layout makes it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * For received messages the view first shows the placeholder. The local URL is used when it
     * points to an existing file, otherwise the remote URL; if handling the local URL throws, the
     * local URL is kept. Sent messages always use the local URL.
     */
    public final String getDisplayPath(MessageBody msg) {
        String path = "";
        if (MessageUtils.isReceived(message)) {
            imageView.setImageResource(R.drawable.default_image);
            if (!TextUtils.isEmpty(msg.getLocalUrlOrEmpty())) {
                path = msg.getLocalUrlOrEmpty();

                try {
                    Uri uri = Uri.parse(path);
                    String file = uri.getPath();
                    File localFile = new File(file);
                    if (!localFile.isFile() || !localFile.exists()) {
                        path = msg.getRemoteUrl();
                    }
                } catch (Exception fie) {
                    // not a local file path, keep the local url
                }
            } else {
                path = msg.getRemoteUrl();
            }
        } else {
            path = msg.getLocalUrlOrEmpty();
        }
        return path;
    }


    /**
     * Returns the local URL when it parses to an existing file, otherwise the remote URL. A null
     * message or body, or two empty URLs, yields the empty string. Unlike getDisplayPath, it does
     * not check whether the message was sent or received.
     */
    public final String getMessagePath(XsyMessage xsyMessage) {
        String path = "";
        if (xsyMessage != null && xsyMessage.getBody() != null) {


            String localPath = xsyMessage.getBody().getLocalUrlOrEmpty();
            String remoteUrl = xsyMessage.getBody().getRemoteUrl();
            if (!TextUtils.isEmpty(localPath)) {
                try {
                    Uri uri = Uri.parse(localPath);
                    String file = uri.getPath();
                    File localFile = new File(file);
                    if (localFile.isFile() && localFile.exists()) {
                        return localPath;
                    }
                } catch (Exception fie) {
                    // not a local file path, fall back to the remote url
                }
            } else if (TextUtils.isEmpty(remoteUrl)) {
                // Both URLs are empty, so the empty string is returned and openPhotoPreview skips
                // this message.
                return path;
            }
            // Reached when the local file is missing, parsing threw, or the local URL was empty
            // but the remote URL was not.
            path = remoteUrl;
        }

        return path;
    }


}
