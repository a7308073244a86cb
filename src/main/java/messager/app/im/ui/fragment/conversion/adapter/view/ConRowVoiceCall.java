/*
 * Renders one voice-call row in a conversation list. inflateLayout picks the received or sent
 * layout from the message direction, and findViews looks up the text view and bubble inside that
 * layout. fillContent then writes the message body text, or an empty string, into that text view.
 * Clicks and send completion do nothing.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.im.conversion.adapter.ConversationAdapter;

import messager.app.R;
import messager.app.im.ui.view.bubble.BubbleLayout;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class ConRowVoiceCall extends BaseConRow {

	private TextView contentText;

	public ConRowVoiceCall(Fragment context, XsyMessage message, int position, ConversationAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	public void onContentClick() {

	}

	@Override
	public void onSendDone() {

	}

	@Override
	public void findViews() {
		contentText = (TextView) findViewById(R.id.tv_chatcontent);
		// Fills the inherited bubbleLayout field from this row's own layout.
		bubbleLayout = (BubbleLayout) findViewById(R.id.voice_call_bubble);
	}

	@Override
	public void inflateLayout() {
		inflater.inflate(message.getDirect() == XsyMessage.Direct.RECEIVE ? R.layout.row_received_voice_call : R.layout.row_sent_voice_call, this);
	}

	@Override
	public void fillContent() {
		MessageBody messageBody = message.getBody();
		contentText.setText(messageBody.getBodyOrEmpty());
	}
}
