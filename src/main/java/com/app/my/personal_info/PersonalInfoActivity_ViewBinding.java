/*
 * Binds PersonalInfoActivity's profile views by id and routes taps on nine of them to the
 * activity's onClick1 method. The constructor fills 14 fields. Then, for each clickable id, it
 * looks the view up again, keeps it in one of view1 to view9 and sets a debouncing listener.
 * unbind clears the 14 fields, then removes each listener and drops the kept view. Every id is
 * required, so a layout missing any of them makes construction throw. unbind works only once
 * because it nulls the stored target.
 */
package com.app.my.personal_info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.app.my.Address;
import com.app.my.MyQR;
import com.cytetro.app.R;
import common.app.im.model.db.dao.AccountDao;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.my.AreaSelectActivity;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.bean.LocalFile;
import common.app.my.view.CircularImage;
import app.user.profile.UserProfileViewModel;
import app.dialog2.SettingDialog;
import app.user.util.EmojiUtil;
import app.core.AppState;
import app.core.permission.callback.PermissionCallback;
import dialog.SimpleListDialog;
import app.core.db.DbManager;
import app.core.ui.ToastUtil;
import core.base.widget.picker.date.DatePicker;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.DensityUtil;
import app.core.util.ImageCropUtil;
import app.core.util.FileUtils;
import app.core.util.UriUtils;
import app.core.util.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.greenrobot.greendao.query.QueryBuilder;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  public PersonalInfoActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners again.
   */
  public View view1;
  public View view2;
  public View view3;
  public View view4;
  public View view5;
  public View view6;
  public View view7;
  public View view8;
  public View view9;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each click lookup before the view is stored in its viewN field.
    View view;
    target.gander = Utils.findRequiredViewAsType(source, R.id.tv_gander, "field 'gander'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // btn_update is bound twice, as the update field here and as a click target below. head,
    // nicheng, shouhuodizhi, erweima and sex_layout likewise serve as both field and click target.
    target.update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'update'", Button.class);
    target.niCheng = Utils.findRequiredViewAsType(source, R.id.nicheng, "field 'niCheng'", LinearLayout.class);
    target.shouHuoDiZhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouHuoDiZhi'", LinearLayout.class);
    target.erWeiMa = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erWeiMa'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    target.userNo = Utils.findRequiredViewAsType(source, R.id.userno, "field 'userNo'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircularImage.class);
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    // brithday_layout, address_layout and gerenziliao are click targets only, with no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.brithday_layout, "method 'onClick1'");
    view1 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onClick1 once. onClick1 gets the tapped view in p0 and has
    // to tell the nine sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick1'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    // The update button's click reaches the same onClick1 as the other eight views.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick1'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "method 'onClick1'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gerenziliao, "method 'onClick1'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    // nicheng is both the niCheng layout field and a click target.
    view = Utils.findRequiredView(source, R.id.nicheng, "method 'onClick1'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouhuodizhi, "method 'onClick1'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.erweima, "method 'onClick1'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    // This is the last of the nine. A tenth clickable view would need its own viewN field and a
    // matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick1'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared after this.target is nulled.
    PersonalInfoActivity target = this.target;
    // A second unbind throws IllegalStateException before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners second; the listener clearing relies only on view1 to
    // view9, not on the activity.
    target.gander = null;
    target.mobile = null;
    target.address = null;
    target.update = null;
    target.niCheng = null;
    target.shouHuoDiZhi = null;
    target.erWeiMa = null;
    target.tvAddress = null;
    target.tvBrithday = null;
    target.sexLayout = null;
    target.userNo = null;
    target.head = null;
    target.etWeixin = null;
    target.nick = null;

    // Removing the listener lets the view stop referring to the anonymous listener, which holds
    // the activity through the final target parameter.
    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;

    view3.setOnClickListener(null);
    view3 = null;

    view4.setOnClickListener(null);
    view4 = null;

    view5.setOnClickListener(null);
    view5 = null;

    view6.setOnClickListener(null);
    view6 = null;

    view7.setOnClickListener(null);
    view7 = null;

    view8.setOnClickListener(null);
    view8 = null;

    // view9 is the sex_layout row, the last listener removed.
    view9.setOnClickListener(null);
    view9 = null;
  }
}
