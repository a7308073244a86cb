/*
 * Declares the single password-reset request, chosen by find type and reset type.
 */
package password.reset;

import app.core.mvp.base.BasePresenter;

/**
 *
 * 找回密码
 */

public interface ResetPwdPresenter extends BasePresenter {


    void resetPassword(String mobile, String newPassword, String maxCode,String findType, String resetType);
}
