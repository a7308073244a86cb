/*
 * Declares what a conversation-list presenter offers its view: a name lookup for one row and a
 * delayed reload.
 */
package app.chat.mvp;

import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.core.mvp.base.BasePresenter;

import messager.app.im.pojo.NameIco;

public interface ChatPresenter extends BasePresenter {
    void showName(String localPart, TextView nameView, ArrayMap<String, NameIco> nameMap);
    void scheduleReload();
}
