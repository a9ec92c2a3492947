/*
 * Receives touch-event broadcasts and passes them to the listener held by BongManager. onReceive
 * drops a broadcast unless all four conditions hold, checked in this order: it carries extras,
 * scanning is on, touch listening is open, and a user MAC is known. It then builds a TouchEvent
 * from the extras and calls onTouch for type 1 or onLongTouch for type 2.
 */
package cn.evlera.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;

/**
 * 数据接收器<br>
 * 接收触碰事件的广播并分发给 {@link TouchEventListener}
 */
public class BongDataReceiver extends BroadcastReceiver {

	private String				TAG					= BongDataReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The debug flag is read once per broadcast, so every log call in this invocation follows
		// the same value.
		boolean isDebug = BongManager.isDebuged();

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		if (!BongManager.isScanning()) {
			if (isDebug) {
				Log.w(TAG, "扫描未开启...");
			}
			return;
		}
		if (!BongManager.isTouchOpen()) {
			if (isDebug) {
				Log.w(TAG, "监听未打开...");
			}
			return;
		}

		if (BongManager.getUserMac() == null) {
			if (isDebug) {
				Log.e(TAG, "收到事件，但没有获取到mac...");
			}
			return;
		}

		long time = bundle.getLong("time");
		// Bundle.getInt yields 0 when the "envenType" key is absent, and 0 matches no case below,
		// so such a broadcast is logged and then ignored.
		int eventType = bundle.getInt("envenType");

		if (isDebug) {
			Log.v(TAG, "收到事件：" + eventType + "   时间：" + time);
		}

		// 1: 短触, 2: 长触
		switch (eventType) {
		case 1:
			int shortRssi = bundle.getInt("rssi");
			String deviceName = bundle.getString("deviceName");
			String deviceMac = bundle.getString("deviceMac");
			// The listener is looked up for each event; when none is registered, the event is only
			// logged and not delivered.
			TouchEventListener shortListener = BongManager.getTouchEventListener();
			if (shortListener != null) {
				TouchEvent data = new TouchEvent(time, 1, deviceName, deviceMac,
						shortRssi);
				shortListener.onTouch(data);
			}
			if (isDebug) {
				Log.w(TAG, "收到 短触 事件：" + deviceMac);
			}
			break;
		case 2:
			int longRssi = bundle.getInt("rssi");
			String longDeviceName = bundle.getString("deviceName");
			String longDeviceMac = bundle.getString("deviceMac");
			TouchEventListener longListener = BongManager.getTouchEventListener();
			if (longListener != null) {
				TouchEvent data = new TouchEvent(time, 2, longDeviceName, longDeviceMac,
						longRssi);
				longListener.onLongTouch(data);
			}
			if (isDebug) {
				Log.w(TAG, "收到 长触 事件：" + longDeviceMac);
			}
			break;
		}
	}
}
