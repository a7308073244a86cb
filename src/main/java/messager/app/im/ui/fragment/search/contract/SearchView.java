/*
 * Contract for the search presenter, called by the screen and by SearchResultAdapter. It offers
 * three ways to page through matches in one conversation by key and timestamp, and a sender lookup
 * that fills a row's name and avatar and records them in the given cache. SearchPresenter
 * implements it.
 */
package messager.app.im.ui.fragment.search.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import messager.app.im.pojo.NameIco;

import org.tigase.messenger.chat.XsyMessage;

import app.core.mvp.base.BasePresenter;

public interface SearchView extends BasePresenter {

    void searchOlder(String conversationId, String key, long beforeTimeStamp);

    void searchNewer(String conversationId, String key, long afterBeginTimeStamp);

    void bindSender(TextView name, ImageView icon, XsyMessage message, ArrayMap<String, NameIco> nameIcons);

     void searchLatest(String conversationId, String key);

}
