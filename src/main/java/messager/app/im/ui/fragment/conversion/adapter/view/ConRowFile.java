package messager.app.im.ui.fragment.conversion.adapter.view;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;

import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class ConRowFile extends BaseConRow {

    /**
     * Set in fillContent and read by getFilePath. onContentClick and the download callback
     * therefore need fillContent to have run first.
     */
    public MessageBody body;

    public TextView fileName;
    public TextView fileSize;
    public TextView fileState;

    @Override
    public void onSendDone() {
        // Send completion is handed to the adapter as a scheduled refresh instead of updating this
        // row's views directly.
        adapter.scheduleRefresh();
    }

    public ConRowFile(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void findViews() {
        fileSize = findViewById(R.id.tv_file_size);

        fileState = findViewById(R.id.tv_file_state);

        fileName = findViewById(R.id.tv_file_name);

        // tvExtra may be null when the inflated layout has no percentage view, which is why
        // updateSendState checks it before use.
        tvExtra = findViewById(R.id.percentage);
        bubbleLayout = findViewById(R.id.file_bubble);
        pbSending = findViewById(R.id.con_pb_sending);
    }

    @Override
    public void inflateLayout() {
        final boolean isReceived = MessageUtils.isReceived(message);
        if (isReceived) {
            inflater.inflate(R.layout.row_received_file, this);
        } else {
            inflater.inflate(R.layout.row_sent_file, this);
        }
    }

    @Override
    public void fillContent() {
        body = message.getBody();
        String filePath = body.getLocalUrlOrEmpty();
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
            filePath = Uri.parse(filePath).getPath();
        }
        Log.d("ConRowFile", "filePath=" + filePath);

        fileName.setText(body.getFileName());
        fileSize.setText(body.getFileSize());
        // Received files show whether a file is present at the local path; sent files show send
        // progress instead. An empty path names no existing file, so it reads as not downloaded.
        if (message.getDirect() == XsyMessage.Direct.RECEIVE) {
            File file = new File(filePath);
            if (file.exists()) {
                Log.d("ConRowFile", "file exist");
                fileState.setText(R.string.have_downloaded);
            } else {
                fileState.setText(R.string.did_not_download);
            }
        } else {
            updateSendState();
        }
    }


    private String getFilePath() {
        String filePath = body.getLocalUrlOrEmpty();
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("file://")) {
            filePath = Uri.parse(filePath).getPath();
        }
        return filePath;
    }

    @Override
    public void onContentClick() {
        String filePath = pathOf(this);
        Log.d("ConRowFile", "filePath=" + filePath);
        File file = new File(filePath);
        // An existing local file opens at once. Otherwise a download starts, and its success
        // callback opens the file.
        if (file.exists()) {
            MessageUtils.openFile(file, activity);
        } else {
            downloadFile();
        }
        // Read receipts go only to received, not yet acknowledged, single-chat messages. A failure
        // to send is printed and does not break the click.
        if (message.getDirect() == XsyMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == XsyMessage.ChatType.Chat) {
            try {
                XmppClient.getInstance().getChatManager().sendReadAck(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The status callback is set on the message before downloadAttachment starts, so reports from
     * the download find it already in place.
     */
    public final void downloadFile() {
        pbSending.setVisibility(View.VISIBLE);
        message.setMessageStatusCallback(new LoginCallback() {

            @Override
            public void onError(int code, final String msg) {
                // Each callback posts its view changes through runOnUiThread, so views are only
                // touched on the UI thread, whatever thread reports.
                activity.runOnUiThread(() -> {
                    pbSending.setVisibility(View.INVISIBLE);
                    String string = getResources().getString(R.string.failed_to_download_file);
                    host.showMsg(string+msg);
                });
            }

            @Override
            public void onSuccess() {
                activity.runOnUiThread(() -> {
                    pbSending.setVisibility(View.INVISIBLE);
                    String filePath = pathOf(ConRowFile.this);
                    Log.d("ConRowFile", "onSuccess filePath=" + filePath);
                    File file = new File(filePath);
                    // Success is checked against the disk. If no file exists at the path, the
                    // failure message is shown (without the error text) and nothing is opened.
                    if (!file.exists()) {
                        String string = getResources().getString(R.string.failed_to_download_file);
                        host.showMsg(string);
                        return;
                    }
                    // The static accessors reach the outer row explicitly from inside the
                    // anonymous callback.
                    stateViewOf(ConRowFile.this).setText(R.string.have_downloaded);
                    MessageUtils.openFile(file, activity);
                });
            }

            @Override
            public void onStatus(int status, String string) {
                activity.runOnUiThread(() -> {
                    // Any status report keeps the progress bar visible until onSuccess or onError
                    // hides it.
                    pbSending.setVisibility(View.VISIBLE);
                });
            }
        });
        XmppClient.getInstance().getChatManager().downloadAttachment(message);
    }

    /**
     * Maps the message status onto the indicators. SUCCESS hides all of them, FAIL shows only the
     * status icon, and INPROGRESS shows only the progress bar. Any other status is treated like
     * FAIL.
     */
    public void updateSendState() {
        switch (message.getStatus()) {
            case SUCCESS: {
                pbSending.setVisibility(View.INVISIBLE);

                if (tvExtra != null) tvExtra.setVisibility(View.INVISIBLE);
                ivMsgStatus.setVisibility(View.INVISIBLE);
                break;
            }
            case FAIL: {
                pbSending.setVisibility(View.INVISIBLE);

                if (tvExtra != null) tvExtra.setVisibility(View.INVISIBLE);
                ivMsgStatus.setVisibility(View.VISIBLE);
                break;
            }
            case INPROGRESS: {
                pbSending.setVisibility(View.VISIBLE);

                if (tvExtra != null) tvExtra.setVisibility(View.INVISIBLE);
                ivMsgStatus.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                pbSending.setVisibility(View.INVISIBLE);
                if (tvExtra != null) tvExtra.setVisibility(View.INVISIBLE);
                ivMsgStatus.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Static helpers that expose the state view and the resolved path. downloadFile's success
     * callback uses them.
     */
    public static TextView stateViewOf(ConRowFile viewHolder) {
        return viewHolder.fileState;
    }

    public static String pathOf(ConRowFile fileRow) {
        return fileRow.getFilePath();
    }
}
