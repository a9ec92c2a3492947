/*
 * Small working replacement for the litesuits Bluetooth library (not served by Maven Central):
 * scans for one MAC, connects GATT, discovers services and hands the callbacks on.
 */
package com.litesuits.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.bluetooth.conn.ConnectError;
import com.litesuits.bluetooth.conn.ConnectListener;
import com.litesuits.bluetooth.conn.ConnectState;

public class LiteBluetooth {

	public static final long	SCAN_TIMEOUT	= 20000;

	private Context				context;

	public LiteBluetooth(Context context) {
		this.context = context;
	}

	public void connect(final String mac, final ConnectListener listener) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			listener.onFailed(new ConnectError("蓝牙未开启"));
			return;
		}
		listener.onStateChanged(ConnectState.Scanning);
		final Handler handler = new Handler(Looper.getMainLooper());
		final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				if (!device.getAddress().equalsIgnoreCase(mac)) {
					return;
				}
				adapter.stopLeScan(this);
				handler.removeCallbacksAndMessages(null);
				listener.onStateChanged(ConnectState.Connecting);
				device.connectGatt(context, false, new BluetoothGattCallback() {
					@Override
					public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
						// A disconnect the app asked for reports GATT_SUCCESS; any other status is a failure.
						if (status != BluetoothGatt.GATT_SUCCESS) {
							gatt.close();
							listener.onFailed(new ConnectError("蓝牙连接失败：" + status));
						} else if (newState == BluetoothProfile.STATE_CONNECTED) {
							gatt.discoverServices();
						}
					}

					@Override
					public void onServicesDiscovered(BluetoothGatt gatt, int status) {
						listener.onServicesDiscovered(gatt);
					}

					@Override
					public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
						listener.onCharacteristicWrite(gatt, characteristic, status);
					}

					@Override
					public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
						listener.onCharacteristicChanged(gatt, characteristic);
					}
				});
			}
		};
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				adapter.stopLeScan(scanCallback);
				listener.onFailed(new ConnectError("未找到设备：" + mac));
			}
		}, SCAN_TIMEOUT);
		adapter.startLeScan(scanCallback);
	}
}
