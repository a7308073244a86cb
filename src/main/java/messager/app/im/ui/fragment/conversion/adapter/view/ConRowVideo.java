/*
 * Shows a video message as a thumbnail and opens it in an external player on click. A tap first
 * sends a read receipt for an unacknowledged received one-to-one message. It then plays the file
 * at the body's local url if that file is on disk, or else starts a download whose callback drives
 * progressView and opens the file on success. localPath is shared by the click, the download
 * callback and the static helpers, and only fillContent sets videoBody, so a click needs
 * fillContent to have run.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import common.app.ui.view.LodingCircleView;

import app.core.util.ImageLoader;

import java.io.File;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.view.bubble.BubbleLayout;

import xmpp.client.XmppClient;
import xmpp.client.LoginCallback;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

/**
 *
 * Video message row
 */

public class ConRowVideo extends BaseConRow {
    public LodingCircleView progressView;

    public TextView sizeView;
    public TextView lengthView;
    public ImageView contentImage;
    public MessageBody videoBody;
    public String localPath;

    public ConRowVideo(Fragment activity, final XsyMessage message, int position, ConversationAdapter adapter) {
        super(activity,message,position, adapter);
    }

    @Override
    public void onContentClick() {

        if (message != null && message.getDirect() == XsyMessage.Direct.RECEIVE) {
            if (!message.isAcked() && message.getChatType() == XsyMessage.ChatType.Chat) {
                try {
                    // Failures are printed and swallowed, so a receipt error never blocks opening
                    // the video.
                    XmppClient.getInstance().getChatManager().sendReceipt(message.getFrom(),message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        localPath = videoBody.getLocalUrlOrEmpty();
        // Anything but an existing file, including an empty path that names no file, goes to the
        // download branch.
        if (localPath != null && new File(localPath).exists()) {
            showLocalVideo(localPath);
        } else {
            downloadVideo();
        }
    }

    @Override
    public void findViews() {
        contentImage = (ImageView) findViewById(R.id.chatting_content_iv);
        sizeView = (TextView) findViewById(R.id.chatting_size_iv);
        lengthView = (TextView)findViewById(R.id.chatting_length_iv);
        this.bubbleLayout = (BubbleLayout)findViewById(R.id.vedio_bubble);
        progressView = (LodingCircleView)findViewById(R.id.download_progress);
    }


    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message) ? R.layout.row_received_video : R.layout.row_sent_video, this);
    }

    public void fillContent(){
        videoBody = message.getBody();
        String localThumb = videoBody.getLocalThumPath();
        Log.d("ConRowVideo","localThumb="+localThumb +",mVideoBody.getThumbnailUrl()="+ videoBody.getThumbnailUrl());
        // The image is loaded from the remote thumbnail url, but only when a local thumbnail path
        // is recorded; a null path leaves the layout's placeholder.
        if (localThumb != null) {
            ImageLoader.showImage(context, videoBody.getThumbnailUrl(), contentImage);
        }
        if (message.getDirect()== XsyMessage.Direct.RECEIVE){
            // An incoming video that is pending or still downloading shows the error placeholder
            // image instead.
            if (videoBody.getDownloadStatus() == MessageBody.EMDownloadStatus.DOWNLOADING || videoBody.getDownloadStatus() == MessageBody.EMDownloadStatus.PENDING) {
                contentImage.setImageResource(R.drawable.load_pic_err);
            }
        }
    }

    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }

    public final void downloadVideo() {
        // The callback is installed before download() is called, so the first status update has a
        // listener.
        message.setMessageStatusCallback(new LoginCallback() {
            @Override
            public void onStatus(final int process, final String desc) {
                // Progress is posted to the UI thread before the view is touched; progressView is
                // null when the layout has no download indicator.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressView!=null){
                            Log.d("ConRowVideo","process="+process);
                            progressView.setProgress(process,false);
                        }

                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Removes whatever file sits at localPath, the path read by the click that started
                // the download, so a failed attempt leaves no file to play next time.
                File file = new File(localPath);
                if(file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess() {

                activity.runOnUiThread(() -> {
                    // After success the body's local url is read again and stored in localPath
                    // before the file is opened.
                    localPath = message.getBody().getLocalUrlOrEmpty();
                    showLocalVideo(localPath);
                });
            }
        });
        XmppClient.getInstance().getChatManager().download(message);
    }

    public final void showLocalVideo(String filepath)
    {
        Log.d("ConRowVideo","showLocalVideo()"+filepath);
        File videoFile;
        Uri fileUri = Uri.parse(filepath);
        if (fileUri != null && fileUri.getScheme() != null && fileUri.getScheme().equals("file")) {
            Log.d("ConRowVideo","fileUri.getPath()=" +fileUri.getPath());
            videoFile = new File(fileUri.getPath());
        } else {
            videoFile = new File(filepath);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String type = "video/*";
        // From Android N, file uris cannot be handed to other apps, so the file goes through a
        // FileProvider content uri with a read grant; earlier versions pass the file uri directly
        // and add the new-task flag.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity,"com.example.app.fileprovider",videoFile);
            Log.d("ConRowVideo","uri="+uri);
            intent.setDataAndType(uri, type);
        }else
        {
            Uri uri = Uri.fromFile(videoFile);
            Log.d("ConRowVideo","uri="+uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, type);
        }
        activity.startActivity(intent);

    }


    /**
     * Static helpers that read or set a row's progress view and local path, or open a file;
     * setLocalPath returns the path it stored.
     */
    public static LodingCircleView getProgressView(ConRowVideo conRowVideo) {
        return conRowVideo.progressView;
    }

    public static String getLocalPath(ConRowVideo conRowVideo) {
        return conRowVideo.localPath;
    }

    public static void showVideoFile(ConRowVideo conRowVideo, String localPath) {
        conRowVideo.showLocalVideo(localPath);
    }

    public static String setLocalPath(ConRowVideo conRowVideo, String localPath) {
        conRowVideo.localPath=localPath;
        return localPath;

    }


}
