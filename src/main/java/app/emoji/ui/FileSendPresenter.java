/*
 * Contract for sending chat messages of each kind (files, voice, photo, video, text and location)
 * to a target given by a chat type and a recipient string.
 */
package app.emoji.ui;

import common.app.qq_file.bean.FileInfo;

import java.util.List;

import app.core.mvp.base.BasePresenter;

public interface FileSendPresenter extends BasePresenter {

    void sendFiles(int type, String messageTo, List<FileInfo> selectedImages);

    void sendVoice(int type, String messageTo, String path, int second);

    void sendPhoto(int type, String messageTo, String path, boolean isSend);

    void sendVideo(int type, String messageTo, String path, String thum, int duration);

    void sendText(int chatType, String messageTo, String content, boolean hasBlack);

    void sendLocation(int type, String to, float latitude, float longitude, String path);

}
