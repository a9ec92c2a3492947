package cn.evlera.android.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

/**
 * 触碰事件扫描服务<br>
 * bong 的广播包中厂商数据（AD 类型 0xFF）的最后一个字节为事件类型：1 短触，2 长触。
 * 收到绑定 bong 的触碰广播后发送给 {@link BongDataReceiver}
 */
public class BlueService extends Service {

	public static final String						ACTION_TOUCH	= "cn.evlera.android.sdk.TOUCH";

	private final BluetoothAdapter.LeScanCallback	scanCallback	= new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			int type = getTouchType(scanRecord);
			if (type == 0 || !device.getAddress().equalsIgnoreCase(BongManager.getUserMac())) {
				return;
			}
			Intent intent = new Intent(ACTION_TOUCH).setPackage(getPackageName());
			intent.putExtra("time", System.currentTimeMillis());
			intent.putExtra("envenType", type);
			intent.putExtra("rssi", rssi);
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			sendBroadcast(intent);
		}
	};

	/** 厂商数据的最后一个字节，没有厂商数据时为 0 */
	static int getTouchType(byte[] scanRecord) {
		for (int i = 0; scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] > 0; i += scanRecord[i] + 1) {
			if ((scanRecord[i + 1] & 0xFF) == 0xFF && i + scanRecord[i] < scanRecord.length) {
				return scanRecord[i + scanRecord[i]];
			}
		}
		return 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BongManager.setScanning(true);
		BluetoothAdapter.getDefaultAdapter().startLeScan(scanCallback);
	}

	@Override
	public void onDestroy() {
		BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
		BongManager.setScanning(false);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
