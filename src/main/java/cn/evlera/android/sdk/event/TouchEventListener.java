package cn.evlera.android.sdk.event;

/**
 * BongManager 事件回调接口
 */
public interface TouchEventListener {

	/**
	 * 短触事件
	 */
	void onTouch(TouchEvent event);

	/**
	 * 长触事件
	 */
	void onLongTouch(TouchEvent event);

}
