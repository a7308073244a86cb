/*
 * Shows a goods preview card, built from the message's MESSAGE_SHARE_DATA attribute, with a send
 * button. Pressing the button asks the adapter's presenter to send those goods to the adapter's
 * current chat. The row always uses row_goods_lcoal_item whatever the message direction, and
 * clicks on the row itself do nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import common.app.base.view.RoundImageView;
import common.app.im.pojo.GoodsSend;

import app.media.ImageLoadUtils;

import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;

import org.tigase.messenger.chat.XsyMessage;

public class ConRowGoodsLocal extends BaseConRow {
    public Gson plainGson = new Gson();

    public GoodsSend goods;

    public Button sendButton;
    public TextView titleText, priceText;
    public RoundImageView goodsIcon;

    public ConRowGoodsLocal(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void findViews() {

        goodsIcon = findViewById(R.id.goods_lcoal_iv);
        titleText = findViewById(R.id.goods_lcoal_title);
        priceText = findViewById(R.id.goods_lcoal_price);
        sendButton = findViewById(R.id.goods_lcoal_send);

    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.row_goods_lcoal_item, this);
    }

    @Override
    public void fillContent() {
        String coodsJson = message.getAttributeOrDefault("MESSAGE_SHARE_DATA", "");
        // The parsed goods is stored in a field, so the send button sends the object parsed at
        // fill time.
        goods = plainGson.fromJson(coodsJson, GoodsSend.class);
        ImageLoadUtils.loadHeadImage(activity, goods.goodICo, goodsIcon);
        titleText.setText(goods.goodTitle);
        priceText.setText(goods.goodPrice);
        sendButton.setOnClickListener(v -> {
            // The chat id is read from the adapter when the button is pressed, not when the row is
            // filled.
            adapter.getPresenter().sendGoods(adapter.getChat().getId(), goods, false);
        });
    }

    @Override
    public void onContentClick() {

    }

    @Override
    public void onSendDone() {

    }
}
