package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 授权回调
 */
public interface AuthUiListener extends UiListener {

    /**
     * 异常
     */
    abstract void onError(AuthError e);

    /**
     * 用户授权成功<br>
     * 失败或者取消 在 {@link #onError(AuthError)}<br>
     * {@link #onCancel()} 错误
     */
    abstract void onSucess(AuthInfo info);

    /**
     * 用户取消授权
     */
    abstract void onCancel();
}
