/*
 * Handles a successful alias reply. It closes the progress indicator, writes the new alias into
 * the stored user info as its display account, and shows a success toast. It then reloads the
 * float ball web view and closes the owning dialog.
 */
package app.dialog;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * 设置用户别名回调
 */
public final class AliasSetCallback extends PushResultObserver<ApiResponse> {

    public final AccountAliasDialog owner;
    /**
     * The alias as it was typed when the request was made, so later edits to the field do not
     * change what is stored.
     */
    public final String alias;

    public AliasSetCallback(AccountAliasDialog owner, String alias) {
        this.owner = owner;
        this.alias = alias;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            userInfo.show_account = alias;
            SPUtils.saveUserInfo(userInfo);
        }
        ToastUtil.toast(ResourceUtil.getString("aw_account_alias_set_success"));
        FloatBallHelper.get().webViewReLoad();
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
