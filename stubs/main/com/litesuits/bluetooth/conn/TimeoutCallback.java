/* Small working replacement for the litesuits Bluetooth library (not served by Maven Central). */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;

public interface TimeoutCallback {

	void onTimeout(BluetoothGatt gatt);
}
