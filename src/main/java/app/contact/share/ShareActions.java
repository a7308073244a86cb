/*
 * Presenter actions for sharing to WeChat or QQ with an SDK handle and an integer option.
 */
package app.contact.share;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import app.core.mvp.base.BasePresenter;

public interface ShareActions extends BasePresenter {

    void shareWechat(IWXAPI wxapi, int cite);

    void shareQq(Tencent tencent, int flag);

}
