/*
 * Connects CommantDetailActivity to its layout by finding each view by id in the source view,
 * casting it into the activity's fields, and routing clicks on six views to onViewClicked through
 * debouncing listeners. The clickable views are also kept here so unbind can detach their
 * listeners, and unbind clears the activity's view fields. A binding can be unbound only once.
 */
package common.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;
import common.app.my.view.CircularImage;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;

public class CommantDetailActivity_ViewBinding implements Unbinder {
    public CommantDetailActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    public View dianzanView;
    public View zanNumView;
    public View commandReplyView;
    public View commandDelView;
    public View imgBackView;

    @UiThread
    public CommantDetailActivity_ViewBinding(CommantDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        View view;
        // Views that are both a field and a click target are found once, cast into the field, and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.dianzan, "field 'dianzan' and method 'onViewClicked'");
        target.dianzan = Utils.castView(view, R.id.dianzan, "field 'dianzan'", ImageView.class);
        dianzanView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zan_num, "field 'zanNum' and method 'onViewClicked'");
        target.zanNum = Utils.castView(view, R.id.zan_num, "field 'zanNum'", TextView.class);
        zanNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.wTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'wTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.command_reply, "field 'commandReply' and method 'onViewClicked'");
        target.commandReply = Utils.castView(view, R.id.command_reply, "field 'commandReply'", TextView.class);
        commandReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.command_del, "field 'commandDel' and method 'onViewClicked'");
        target.commandDel = Utils.castView(view, R.id.command_del, "field 'commandDel'", TextView.class);
        commandDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        // img_back and fabiaohuifu get a click listener but no activity field.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabiaohuifu, "method 'onViewClicked'");
        fabiaohuifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Declared after the constructor, but it is a field like the others and is assigned before
     * unbind can use it.
     */
    public View fabiaohuifuView;

    @CallSuper
    @Override
    public void unbind() {
        CommantDetailActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before its fields are cleared, so the binding no longer references the
        // activity.
        this.target = null;

        target.tvTitle = null;
        target.avatar = null;
        target.nickname = null;
        target.dianzan = null;
        target.zanNum = null;
        target.content = null;
        target.wTime = null;
        target.commandReply = null;
        target.commandDel = null;
        target.findCommandList = null;
        target.nodata = null;
        target.refreshView = null;

        // Removing each listener drops the inner class reference that points back to the activity.
        dianzanView.setOnClickListener(null);
        dianzanView = null;
        zanNumView.setOnClickListener(null);
        zanNumView = null;
        commandReplyView.setOnClickListener(null);
        commandReplyView = null;
        commandDelView.setOnClickListener(null);
        commandDelView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        fabiaohuifuView.setOnClickListener(null);
        fabiaohuifuView = null;
    }
}
