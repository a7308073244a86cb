/*
 * Shows a location message as its address text in a sent or received bubble; tapping opens the map
 * fragment at the message's coordinates. fillContent caches the body that onContentClick reads, so
 * a click before fillContent has no body to read.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;

import common.app.im.pojo.MapInfo;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.fragment.map.MapFragment;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class ConRowLocation extends BaseConRow {

    public MessageBody messageBody;
    public TextView locationText;

    public ConRowLocation(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onContentClick() {
        // Latitude, longitude and the address are wrapped in a MapInfo and passed to the host,
        // which targets MapFragment by class name.
        LatLng latLng = new LatLng(messageBody.getLatitude(), messageBody.getLongitude());
        MapInfo mapInfo = new MapInfo(latLng, messageBody.getLocationAddress());
        host.targetFragment4P(MapFragment.class.getName(), mapInfo);
    }

    @Override
    public void findViews() {
        locationText = (TextView) findViewById(R.id.map_location);
        bubbleLayout = (BubbleLayout) findViewById(R.id.location_bubble);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(MessageUtils.isReceived(message)
                ? R.layout.row_received_location
                : R.layout.row_sent_location, this);
    }

    /**
     * 数据填充到UI
     */
    @Override
    public void fillContent() {
        MessageBody msg = message.getBody();
        // Kept in a field because onContentClick runs later, from a listener, and needs the same
        // body.
        messageBody = msg;
        locationText.setText(msg.getLocationAddress());
    }

    @Override
    public void onSendDone() {
        adapter.scheduleRefresh();
    }
}
