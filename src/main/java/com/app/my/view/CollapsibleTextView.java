/*
 * Shows emoji text with clickable links, folding it to 6 lines behind a toggle button once it runs
 * longer than that. setContent sets the text and the starting expanded state, and a click on the
 * button flips that state. After each layout pass the view applies the matching line limit and
 * button label. The listener is told the new state after every click.
 */
package com.app.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.app.R;

import app.qrcode.QrCodeHelper;
import app.chat.span.ChatLinkSpan;
import app.core.ui.listener.NoticeListener;

/**
 * 自定义可展开的EmojiTextView
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    public Context context;
    public EmojiTextView contentView;
    public TextView spreadButton;
    public NoticeListener noticeListener;
    public boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LinearLayout.inflate(context, R.layout.collapsible_textview, this);
        contentView = (EmojiTextView) view.findViewById(R.id.tv_context);
        spreadButton = (TextView) view.findViewById(R.id.bt_spread);
        spreadButton.setOnClickListener(this);
    }

    public final void setContent(CharSequence content, boolean expand) {
        // Empty text hides the whole view rather than showing an empty box.
        if (TextUtils.isEmpty(content.toString())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        expanded = expand;
        contentView.setAutoLinkMask(1);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set twice. The first setText lets the auto-link mask turn URLs into spans,
        // and the second replaces those spans with ChatLinkSpan ones, whose "http" clicks go to
        // QrCodeHelper.
        contentView.setText(content, TextView.BufferType.NORMAL);
        contentView.setText(ChatLinkSpan.replaceUrlSpans(contentView.getText(), (type, url) -> {
            if ("http" == type) {
                QrCodeHelper.getInstance(context).handleScanResult(url);
            }
        }));
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        requestLayout();
        if (noticeListener != null) {
            // The new state is sent as the string "true" or "false".
            noticeListener.onNotice(0, 0, expanded + "");
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Posted so the check runs after the current layout, when getLineCount reflects the new
        // text and width.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //超过6行时才显示展开/收起按钮
                if (contentView.getLineCount() <= 6) {
                    spreadButton.setVisibility(View.GONE);
                } else {
                    if (expanded) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        spreadButton.setText(context.getString(R.string.app_string_435));
                    } else {
                        contentView.setMaxLines(6);
                        spreadButton.setText(context.getString(R.string.app_string_436));
                    }
                    spreadButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setOnNoticeListener(NoticeListener listener) {
        noticeListener = listener;
    }
}
