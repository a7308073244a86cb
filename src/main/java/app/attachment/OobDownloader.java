/*
 * Downloads an out-of-band attachment URL into the local folder for its message type, then records
 * the file in a chat history row and updates the related message. doInBackground takes the history
 * row URI as its only argument and runs downloadFile and then saveToHistory on the worker thread.
 * It returns that URI only when both steps succeed. onPostExecute then refreshes the conversation
 * named in the URI, while progress and results go to the message's status callback when it has
 * one.
 */
package app.attachment;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.debug.log.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.tigase.messenger.chat.XsyMessage;

import tigase.jaxmpp.core.client.BareJID;

import xmpp.client.XmppClient;

public class OobDownloader extends AsyncTask<Uri, Integer, Uri> {
    public final String url;
    public final String mimeType;
    public final Context context;
    public final XsyMessage message;
    public final String messageType;
    /**
     * Preset from the message body when it carries a name; otherwise downloadFile derives one from
     * the URL.
     */
    public String fileName;
    /**
     * Holds the server's Content-Length, which is -1 when the server sends none, and serves as the
     * divisor for progress.
     */
    public Long fileSize;
    public Uri historyUri;

    public OobDownloader(Context context, String url, String mimeType, String messageType,
                         XsyMessage message) {
        this.context = context;
        this.url = url;
        this.mimeType = mimeType;
        this.messageType = messageType;
        this.message = message;
        if (message != null && message.getBody() != null && !TextUtils.isEmpty(message.getBody().getFileName())) {
            fileName = message.getBody().getFileName();
        }
    }

    @Override
    public Uri doInBackground(Uri... chatHistoryUris) {
        // Only the first URI is used; it is the history row updated after the download and the
        // value handed on to onPostExecute.
        historyUri = chatHistoryUris[0];
        DebugLog.verbose("logOOBDownloader",
                "开始下载Downloading file from " + url + ",chatHistoryUri=" + historyUri + "-----" +
                        Thread.currentThread());
        File downloadedFile = downloadFile(url, fileName);
        boolean success = saveToHistory(downloadedFile, message, messageType, mimeType,
                historyUri);
        return success ? historyUri : null;
    }

    /**
     * 下载文件，写到本地目录，失败时返回 null
     */

    public final File downloadFile(String filePath, String inputFileName) {
        if (TextUtils.isEmpty(filePath)) {
            DebugLog.info("logOOBDownloader", "fileUrl = null");
            return null;
        }

        File outputFile = null;
        String outputFileName = inputFileName;

        // 获取保存的文件名
        if (TextUtils.isEmpty(outputFileName)) {
            int index = filePath.lastIndexOf("/");
            if (index != -1) {
                outputFileName = filePath.substring(index + 1);
            }
        }
        // 只保留文件名部分，不允许带目录
        if (outputFileName != null) {
            // Keeps only the final name component, so a name like "../x/a.png" still lands in
            // outputDir as "a.png".
            outputFileName = new File(outputFileName).getName();
        }

        // 下载到本地
        File outputDir = new File(XmppClient.getInstance().getFilePath(messageType));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        outputFile = new File(outputDir, outputFileName);
        //已存在同名文件时，在文件名后带上数字
        int num = 1;
        // A taken name gets a counter before its first dot, e.g. "photo.tar.gz" tries
        // "photo(1).tar.gz", then "photo(2).tar.gz", until a free name is found.
        while (outputFile.exists()) {
            String candidateName;
            if (outputFileName.contains(".")) {
                int num_suffix = outputFileName.indexOf(".");
                if (num_suffix != -1) {
                    candidateName = outputFileName.substring(0, num_suffix) + "(" + num + ")"
                            + outputFileName.substring(num_suffix);
                } else {
                    candidateName = outputFileName + "(" + num + ")";
                }
            } else {
                candidateName = outputFileName + "(" + num + ")";
            }
            outputFile = new File(outputDir, candidateName);
            num++;
        }

        URL url = null;
        try {
            url = new URL(filePath);
            // This first connection only reads the length and is then closed; the content comes
            // from a second request through openStream.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int length = conn.getContentLength();
            fileSize = (long) length;
            conn.disconnect();
            InputStream inputStream = url.openStream();
            try {
                // The whole body is buffered in memory before the output file is created, so a
                // failure while reading leaves no file behind.
                byte[] buffer = readBytes(inputStream);
                FileOutputStream fos = new FileOutputStream(outputFile);
                try {
                    fos.write(buffer);
                } finally {
                    fos.close();
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("logOOBDownloader", "文件下载异常" + filePath, e);
            // Any failure makes the result null, which saveToHistory reports to the status
            // callback as a failed download.
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * Runs on the main thread with the URI returned by doInBackground; null means the download or
     * the save failed, and nothing is refreshed.
     */
    @Override
    public void onPostExecute(Uri historyUri) {
        //查看一下需不需要更新聊天列表
        if (historyUri != null) {
            String nodeId = "";
            // For a four-segment path the third segment is taken as the bare JID, e.g.
            // /x/y/alice@host/7 refreshes "alice"; any other shape refreshes with "".
            List<String> pathSegments = historyUri.getPathSegments();
            //解析路径获取jid
            if (pathSegments.size() == 4) {
                nodeId = pathSegments.get(2);
            }
            //判断是否获取到jid
            if (!TextUtils.isEmpty(nodeId)) {
                BareJID jid = BareJID.bareJIDInstance(nodeId);
                //只传jid的localpart
                XmppClient.getInstance().getChatManager().refreshConversation(jid.getLocalpart());
            } else {
                XmppClient.getInstance().getChatManager().refreshConversation("");
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (message != null && message.getMessageStatusCallback() != null) {
            message.getMessageStatusCallback().onProgress(values[0], "");
        }
    }

    public final byte[] readBytes(InputStream inputStream) throws IOException {
        long progress = 0;
        byte[] buffer = new byte[1024];
        int bytesNum = 0;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads in 1 KB chunks and publishes progress after every chunk.
        while ((bytesNum = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, bytesNum);
            progress += bytesNum;
            // Percent of fileSize read so far, e.g. 512 of 2048 bytes gives 25. A size of 0
            // or an unknown size reports 100.
            publishProgress(fileSize <= 0 ? 100 : (int) ((progress * 100f) / fileSize));
        }
        output.close();
        return output.toByteArray();
    }

    /**
     * 数据入库，然后大图之类的也通过sdk的消息体进行回调
     */
    public final boolean saveToHistory(final File f, XsyMessage message, String messageType,
                                  String mimeType, Uri chatHistoryUri) {
        // A null file means the download failed; the status callback gets code 403, and the
        // history row is left unchanged.
        if (f == null) {
            DebugLog.info("logOOBDownloader", "File not found on server. Nothing to add :" + url);
            if (message != null && message.getMessageStatusCallback() != null) {
                message.getMessageStatusCallback().onError(403, "download file fail");
            }
            return false;
        }

        if (context == null) {
            DebugLog.info("logOOBDownloader", "context is null " + url);
            return false;
        }

        if (chatHistoryUri == null) {
            DebugLog.info("logOOBDownloader", "chatHistory is null " + url);
            return false;
        }

        ContentValues values = new ContentValues();
        Uri u = null;
        try {
            u = Uri.fromFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("logOOBDownloader", "文件下载处理异常：" + url, e);
        }

        if (u == null) {
            DebugLog.info("logOOBDownloader", "文件下载处理异常：" + url);
            return false;
        }

        // For a video message, an image MIME type marks the download as the thumbnail, which is
        // stored in thumb_content. Anything else is the main content and goes to content_uri. The
        // message body gets the same URI.
        if (messageType.equals(XsyMessage.Type.VIDEO.name().toLowerCase())) {
            if (mimeType.startsWith("image")) {
                values.put("thumb_content", u.toString());
                if (message != null && message.getBody() != null) {
                    message.getBody().setThumbContentUri(u.toString());
                }
            } else {
                values.put("content_uri", u.toString());
                if (message != null && message.getBody() != null) {
                    message.getBody().setContentUri(u.toString());
                }
            }
        } else {
            values.put("content_uri", u.toString());
            if (message != null && message.getBody() != null) {
                message.getBody().setContentUri(u.toString());
            }
        }
        // The update count is only logged, so true is returned even if no row matched;
        // notifyChange lets observers of the history URI reload.
        int count = context.getContentResolver().update(chatHistoryUri, values, null, null);
        DebugLog.debug("logOOBDownloader", "下载成功dowanlod file=" + u + ", chatHistoryUri=" + chatHistoryUri +
                "数据库更新：" + count);
        context.getContentResolver().notifyChange(chatHistoryUri, null);

        // Sets the message status to SUCCESS. For voice, video, file and image messages it also
        // pushes the message back to the chat manager, choosing the single or group chat update by
        // chat type.
        if (message != null) {
            message.setStatus(XsyMessage.Status.SUCCESS);
            //将消息体重新添加入sdk
            if (message.getType() == XsyMessage.Type.VOICE ||
                    message.getType() == XsyMessage.Type.VIDEO ||
                    message.getType() == XsyMessage.Type.FILE ||
                    message.getType() == XsyMessage.Type.IMAGE) {
                if (message.getChatType() == XsyMessage.ChatType.Chat) {
                    XmppClient.getInstance().getChatManager().updateChatMessage(message);
                } else {
                    XmppClient.getInstance().getChatManager().updateGroupChatMessage(message);
                }
            }

            if (message.getMessageStatusCallback() != null) {
                message.getMessageStatusCallback().onSuccess();
            }
        }
        return true;
    }
}
