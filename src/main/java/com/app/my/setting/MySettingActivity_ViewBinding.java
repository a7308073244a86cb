/*
 * Binds MySettingActivity's views to its fields with ButterKnife and wires eleven clickable views
 * to its onClickView, then undoes both on unbind. Each clickable view is kept in a field of its
 * own so that unbind can remove its listener after the activity's fields are nulled. titleBarView
 * and nightStype are bound without listeners, and address_setting gets a listener but no activity
 * field.
 */
package com.app.my.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.base.view.SlideSwitchButton;
import common.app.ui.view.SettingItem;
import common.app.ui.view.TitleBarView;

public class MySettingActivity_ViewBinding implements Unbinder {
  public MySettingActivity target;

  /**
   * Kept only so that unbind can detach the click listeners; each is non-null from construction
   * until unbind.
   */
  public View personalInfoView;
  public View accountSafeView;
  public View newInformationView;
  public View wuRaoMoShiView;
  public View chatSettingView;
  public View blackTipsView;
  public View kindsLanguageView;
  public View cleanCacheView;
  public View aboutView;
  public View logoutView;
  public View addressSettingView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.person_info, "field 'personalInfo' and method 'onClickView'");
    target.personalInfo = Utils.castView(view, R.id.person_info, "field 'personalInfo'", SettingItem.class);
    personalInfoView = view;
    // ButterKnife's debouncing listener drops further clicks on any bound view until the main
    // thread has run a posted re-enable, so a double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe, "field 'accountSafe' and method 'onClickView'");
    target.accountSafe = Utils.castView(view, R.id.account_safe, "field 'accountSafe'", SettingItem.class);
    accountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_information, "field 'newInformation' and method 'onClickView'");
    target.newInformation = Utils.castView(view, R.id.new_information, "field 'newInformation'", SettingItem.class);
    newInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wuraomoshi, "field 'wuRaoMoShi' and method 'onClickView'");
    target.wuRaoMoShi = Utils.castView(view, R.id.wuraomoshi, "field 'wuRaoMoShi'", SettingItem.class);
    wuRaoMoShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_setting, "field 'chatSetting' and method 'onClickView'");
    target.chatSetting = Utils.castView(view, R.id.chat_setting, "field 'chatSetting'", SettingItem.class);
    chatSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_tips, "field 'blackTips' and method 'onClickView'");
    target.blackTips = Utils.castView(view, R.id.black_tips, "field 'blackTips'", SettingItem.class);
    blackTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kinds_language, "field 'kindsLanguage' and method 'onClickView'");
    target.kindsLanguage = Utils.castView(view, R.id.kinds_language, "field 'kindsLanguage'", SettingItem.class);
    kindsLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onClickView'");
    target.cleanCache = Utils.castView(view, R.id.clean_cache, "field 'cleanCache'", SettingItem.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Looks up the title bar by an id from a different R class than the other views use.
    target.titleBarView = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClickView'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", SettingItem.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_logout, "field 'logout' and method 'onClickView'");
    target.logout = Utils.castView(view, R.id.app_logout, "field 'logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Bound without a click listener; the activity attaches its own slide listener in initEvent.
    target.nightStype = Utils.findRequiredViewAsType(source, R.id.night_stype, "field 'nightStype'", SlideSwitchButton.class);
    // address_setting must be in the layout for its click handler, even though the activity holds
    // no field for it.
    view = Utils.findRequiredView(source, R.id.address_setting, "method 'onClickView'");
    addressSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the activity drop its references into the view tree
    // after unbinding.
    target.personalInfo = null;
    target.accountSafe = null;
    target.newInformation = null;
    target.wuRaoMoShi = null;
    target.chatSetting = null;
    target.blackTips = null;
    target.kindsLanguage = null;
    target.cleanCache = null;
    target.titleBarView = null;
    target.about = null;
    target.logout = null;
    target.nightStype = null;

    // Detaching each listener breaks the link from its view back to target, because the anonymous
    // listeners capture target.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    accountSafeView.setOnClickListener(null);
    accountSafeView = null;
    newInformationView.setOnClickListener(null);
    newInformationView = null;
    wuRaoMoShiView.setOnClickListener(null);
    wuRaoMoShiView = null;
    chatSettingView.setOnClickListener(null);
    chatSettingView = null;
    blackTipsView.setOnClickListener(null);
    blackTipsView = null;
    kindsLanguageView.setOnClickListener(null);
    kindsLanguageView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    addressSettingView.setOnClickListener(null);
    addressSettingView = null;
  }
}
