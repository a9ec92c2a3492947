package cn.evlera.android.sdk.model.http.mac;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 获取绑定 bong MAC 的回调
 */
public interface MacUiListener extends UiListener {

	void onSucess();

	void onError(ErrorInfo e);
}
