/*
 * Small working replacement for the litesuits Bluetooth library (not served by Maven Central):
 * GATT helpers on Android's own Bluetooth API, with one timer per helper on the main looper.
 */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BluetoothHelper {

	public static final long			WRITE_TIMEOUT	= 10000;
	public static final long			READ_TIMEOUT	= 5000;
	private static final UUID			CLIENT_CONFIG	= UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private volatile Runnable			timer;

	public void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, String serviceUuid, String charUuid) {
		BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
		return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
	}

	/** Writes the value and arms this helper's timer with the write timeout. */
	public void characteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
			TimeoutCallback callback) {
		characteristic.setValue(value);
		notifyTimerTaskStart(gatt, WRITE_TIMEOUT, callback);
		gatt.writeCharacteristic(characteristic);
	}

	public void enableCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		gatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
		if (descriptor != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}
	}

	/** A disconnect asked for here reports GATT_SUCCESS, which LiteBluetooth does not count as a failure. */
	public static void closeBluetoothGatt(BluetoothGatt gatt) {
		gatt.disconnect();
		gatt.close();
	}

	/** Replaces this helper's timer; on expiry callback.onTimeout(gatt) runs on the main thread. */
	public void notifyTimerTaskStart(final BluetoothGatt gatt, long timeout, final TimeoutCallback callback) {
		timer = new Runnable() {
			@Override
			public void run() {
				if (timer == this) {
					timer = null;
					callback.onTimeout(gatt);
				}
			}
		};
		new Handler(Looper.getMainLooper()).postDelayed(timer, timeout);
	}

	public void notifyTimerTaskRemove() {
		timer = null;
	}

	public long getReadTimeout() {
		return READ_TIMEOUT;
	}
}
