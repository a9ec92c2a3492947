/*
 * Small working replacement for the litesuits Bluetooth library (not served by Maven Central):
 * the callbacks of one LiteBluetooth connection.
 */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public abstract class ConnectListener extends BluetoothHelper {

	public abstract void onStateChanged(ConnectState state);

	public abstract void onFailed(ConnectError error);

	public abstract void onServicesDiscovered(BluetoothGatt gatt);

	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
	}
}
