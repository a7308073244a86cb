/*
 * Shows a goods card (icon, title, price) parsed with Gson from the message's MESSAGE_SHARE_DATA
 * attribute, using the received or sent layout according to direction. The parsed GoodsSend is
 * kept in goods. A tap reads its id from there and opens the commodity details screen through
 * ActivityRouter.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import common.app.ActivityRouter;
import common.app.im.pojo.GoodsSend;

import app.media.ImageLoadUtils;

import app.chat.view.MessageUtils;
import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;

import org.tigase.messenger.chat.XsyMessage;

public class ConRowGoods extends BaseConRow {

    /**
     * Null until fillContent parses the share data, and it stays null when that data is absent.
     */
    public GoodsSend goods;

    public TextView goodsTitle, goodsPrice;
    public ImageButton goodsIcon;

    public Gson plainGson = new Gson();

    public ConRowGoods(Fragment activity, XsyMessage message, int position, ConversationAdapter conversationAdapter) {
        super(activity, message, position, conversationAdapter);
    }

    @Override
    public void onContentClick() {
        // The intent is started even when goods is null; it then simply carries no productId
        // extra.
        Intent mIntent = ActivityRouter.getIntent(context, "com.shop.app.mall.CommodityDetails");
        if (goods != null) {
            mIntent.putExtra("productId", goods.goodId);
        }
        context.startActivity(mIntent);
    }

    @Override
    public void findViews() {
        bubbleLayout = findViewById(R.id.goods_bubble);
        goodsIcon = findViewById(R.id.goods_ico);
        goodsTitle = findViewById(R.id.goods_title);
        goodsPrice = findViewById(R.id.goods_price);
    }

    @Override
    public void inflateLayout() {
        final boolean isReceived = MessageUtils.isReceived(message);
        if (isReceived) {
            inflater.inflate(R.layout.row_goods_receive_item, this);
        } else {
            inflater.inflate(R.layout.row_goods_send_item, this);
        }
    }

    @Override
    public void fillContent() {
        // A missing attribute defaults to "". Gson returns null for empty input, so fillContent
        // returns early and the views keep their layout defaults.
        String coodsJson = message.getAttributeOrDefault("MESSAGE_SHARE_DATA", "");
        goods = plainGson.fromJson(coodsJson, GoodsSend.class);
        if (goods == null) {
            return;
        }
        ImageLoadUtils.loadHeadImage(activity, goods.goodICo, goodsIcon);
        goodsTitle.setText(goods.goodTitle);
        goodsPrice.setText(goods.goodPrice);
    }

    @Override
    public void onSendDone() {

    }

}
