/*
 * Sends chat messages by handing each one to the ImDataRepository singleton, and in sendFiles
 * sorts a batch of chosen files into photo, video and plain-file messages. The constructor
 * registers itself with the view through setPresenter. sendText is the one method that uses the
 * view, to clear the input and to read a string resource, so it needs the view to be attached.
 */
package app.emoji.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import common.app.qq_file.bean.FileInfo;

import app.core.file.util.FileTypeUtils;
import app.core.util.Logger;
import app.core.util.FileUtils;

import java.util.List;

import app.im.data.ImDataRepository;

import app.util.TextMaskUtil;

import messager.app.R;

public class FileSendPresenterImpl implements FileSendPresenter {

    public ImDataRepository imManager;
    public FileSendView view;

    public FileSendPresenterImpl(FileSendView view) {
        this.view = view;
        view.setPresenter(this);
        this.imManager = ImDataRepository.getInstance();
    }

    @Override
    public void detach() {
        // After this, only sendText still reaches for the view; the other sends go straight to the
        // repository.
        view = null;
    }



    @Override
    public void sendVoice(int chatType, String messageTo, String path, int second) {
        imManager.sendVoiceMessage(chatType, messageTo, path, second);
    }

    @Override
    public void sendPhoto(int chatType, String messageTo, String path, boolean isOrigional) {
        Logger.debug(TAG, path);
        imManager.sendImageMessage(chatType, messageTo, path, isOrigional);
    }

    @Override
    public void sendVideo(int chatType, String messageTo, String videoPath, String thumPath, int duration) {
        imManager.sendVideoMessage(chatType, messageTo, videoPath, thumPath, duration);
    }

    @Override
    public void initEvents() {

    }

    private static final String TAG = "SendPresenter";

    @Override
    public void sendText(int chatType, String messageTo, String content, boolean hasBlack) {
        Logger.debug(TAG, messageTo);

        String text = content;
        // Text is passed through maskText with "*" only when needsMasking flags it, and whatever
        // comes back is what gets sent.
        if (TextMaskUtil.needsMasking(text)) {
            text = TextMaskUtil.maskText(text, "*");
        }
        imManager.sendTextMessage(chatType, messageTo, text);
        // The input is cleared only after the send call returns.
        view.clearInput();

        // When hasBlack is true, a local notice with the im_block string is saved to the same
        // conversation after the message.
        if (hasBlack) {
            imManager.saveLocalNotice(chatType, messageTo,
                    view.getContext().getString(R.string.im_block));
        }
    }

    @Override
    public void sendLocation(int chatType, String messageTo, float latitude, float longitude, String address) {
        imManager.sendLocationMessage(chatType, messageTo, latitude, longitude, address);
    }

    public void sendFile(int chatType, String to, String path) {
        imManager.sendFileMessage(chatType, to, path);
    }


    @Override
    public void sendFiles(int chatType, String to, List<FileInfo> fileInfoList) {
        // 解析选择的文件，找到它们对应的绝对路径，发送出去

        for (int i = 0; i < fileInfoList.size(); i++) {

            FileInfo info = fileInfoList.get(i);

            // Photos are always sent with the original flag true; every other file is matched on
            // its extension in the order below.
            if (info.isPhoto) {
                sendPhoto(chatType, to, info.getFilePath(), true);
            } else {
                // Every extension branch except the video one, and the final else, calls sendFile.
                // Only photos and wmv, rmvb, avi and mp4 files become a different message kind.
                if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"mp3"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // 视频
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"wmv", "rmvb", "avi", "mp4"})) {
                    // 获得一张图片作为预览
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    String duration;
                    // The finally block releases the retriever even when reading fails, and a
                    // release failure is only logged. An exception from setDataSource or the reads
                    // still leaves sendFiles, so later files in the list are not sent.
                    try {
                        retriever.setDataSource(info.getFilePath());
                        bitmap = retriever.getFrameAtTime();
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            Log.w(TAG, "retriever release failed", e);
                        }
                    }
                    // The first frame is saved to a file, and that file's path becomes the video's
                    // thumbnail.
                    String videoImgPath = FileUtils.saveBitmapToFile(bitmap);
                    Log.d("SendPresenter", "sendVideo()" + videoImgPath + ", " + info.getFilePath());
                    // The duration metadata is in milliseconds and is truncated to seconds, so
                    // "125400" becomes 125; missing metadata sends 0.
                    sendVideo(chatType, to, info.getFilePath(),
                            videoImgPath, duration == null ? 0 : (int) (Long.parseLong(duration) / 1000));
                } // 语音
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"wav", "aac", "amr"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // word 文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"doc", "docx", "dot"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // Excel文档,
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"xls"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // .pdf文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"pdf"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // .ppt文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"ppt", "pptx"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // .txt文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"txt"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // .zip文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"zip"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // .apk文档
                else if (FileTypeUtils.matchesExtension(info.getFilePath(), new String[]{"apk"})) {
                    sendFile(chatType, to, info.getFilePath());
                } // 其它文件
                else {
                    sendFile(chatType, to, info.getFilePath());
                }
            }
        }
    }
}
