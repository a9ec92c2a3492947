package cn.evlera.android.sdk.model.http;

/**
 * 回调接口的公共父接口
 */
public interface UiListener {
}
