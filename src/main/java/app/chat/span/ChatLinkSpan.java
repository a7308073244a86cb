/*
 * Turns the link spans of chat text into ChatLinkSpans that sort each tap by URI scheme and pass
 * it to one shared listener. replaceUrlSpans copies the text, strips every span from the copy and
 * puts a ChatLinkSpan over each former link range. It also stores the listener in a static field,
 * so every ChatLinkSpan uses whichever listener was passed most recently. onClick then reads the
 * span's own url and reports a coarse action name plus the full url.
 */
package app.chat.span;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.core.util.Logger;

public class ChatLinkSpan extends ClickableSpan {
    public String url;
    /**
     * Static and shared by every span; each replaceUrlSpans call on Spannable text overwrites it.
     */
    public static LinkClickListener listener;

    public ChatLinkSpan(String url) {
        this.url = url;
    }

    public interface LinkClickListener {
        void onLinkClick(String action, String data);
    }

    /**
     * 返回一个含有ChatLinkSpan的CharSequence
     */
    public static CharSequence replaceUrlSpans(CharSequence text, LinkClickListener l) {
        CharSequence resultText = text;
        // Plain strings carry no spans, so they are returned as they are and the listener is left
        // unchanged.
        if (resultText instanceof Spannable) {
            listener = l;
            Spannable span = (Spannable) resultText;
            int len = resultText.length();
            URLSpan spans[] = span.getSpans(0, len, URLSpan.class);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(resultText);
            // Clears every span in the copy, not just links, so styling spans are dropped and only
            // the new link spans remain.
            spanBuilder.clearSpans();
            for (URLSpan urlSpan : spans) {
                ChatLinkSpan chatLinkSpan = new ChatLinkSpan(urlSpan.getURL());
                // Start and end are read from the original span, which still holds the URLSpans;
                // EXCLUSIVE_INCLUSIVE lets text typed right at a link's end join that link.
                spanBuilder.setSpan(chatLinkSpan, span.getSpanStart(urlSpan), span.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            resultText = spanBuilder;
        }
        return resultText;
    }


    @Override
    public void onClick(View widget) {
        // A tag on the clicked view makes this tap be ignored once; the tag is cleared so the next
        // tap is handled.
        if (widget.getTag() != null) {
            // 视图带有 tag 时只清除 tag，不处理本次点击
            widget.setTag(null);
            return;
        }

        Logger.log("ChatSpan", url);
        // A url with no colon has no scheme, so the tap does nothing and the listener is not
        // called.
        if (!url.contains(":")) {
            return;
        }
        String[] array = url.split(":");
        Logger.log("ChatSpan", array[0] + "\t" + listener);
        switch (array[0]) {
            // sms, tel and smsto are all reported with the action "tel"; the listener receives the
            // full url to tell them apart.
            case "sms":
            case "tel":
            case "smsto":
                listener.onLinkClick("tel", url);
                break;
            case "mailto":
                listener.onLinkClick("mailto", url);
                break;
            case "http":
            case "https":
                listener.onLinkClick("http", url);
                break;
            // Any other scheme is reported with a null action.
            default:
                listener.onLinkClick(null, url);
                break;
        }
    }
}
