/*
 * Calls the forward screen makes on its presenter: a keyword search and an asynchronous fill of
 * one list row's name and avatar.
 */
package forward.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import messager.app.im.pojo.NameIco;

import org.tigase.messenger.chat.XsyImConversation;

import app.core.mvp.base.BasePresenter;

public interface ForwardView extends BasePresenter {
    void search(String keyword);

    void bindAvatar(TextView name, ImageView icon, XsyImConversation conversation, ArrayMap<String, NameIco> avatarCache);
}
