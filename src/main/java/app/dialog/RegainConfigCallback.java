/*
 * On a successful SDK configuration request, closes the owning retry dialog if one exists.
 */
package app.dialog;

import com.zalnovio.sdk.bean.SdkConfigBean;

import app.sdk.observer.PushResultObserver;

/**
 * 获取SDK配置回调
 */
public final class RegainConfigCallback extends PushResultObserver<SdkConfigBean> {

    /**
     * The retry dialog whose button started the request. Only its dialog field is read here.
     */
    public final RegainSdkConfigDialog owner;

    public RegainConfigCallback(RegainSdkConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(SdkConfigBean data) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }

}
