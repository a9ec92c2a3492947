package cn.evlera.android.sdk.model.ble;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 连接到设备回调
 */
public abstract class ConnectUiListener implements UiListener {

	/**
	 * Set by the connecting code through the setter. onError disconnects, closes and clears it.
	 */
	private BluetoothGatt	bluetoothGatt;
	private boolean			isInConntecting;

	/**
	 * This is final so every failure runs the same cleanup. onFailed runs before the GATT is
	 * closed, so it can still see getBluetoothGatt(). Because the reference is nulled afterwards,
	 * a second call skips the disconnect.
	 */
	public final void onError(String msg) {
		setInConntecting(false);
		onFailed(msg);
		if (this.bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			this.bluetoothGatt = null;
		}
	}

	public abstract void onStateChanged(ConnectState state);

	/**
	 * 连接失败
	 * 
	 * @param msg
	 */
	public abstract void onFailed(String msg);

	/**
	 * 注意，该回调如果需要访问更新ui，请注意开启主线程访问方式<br>
	 * <br>
	 * {@link Handler} <br>
	 * {@link Activity#runOnUiThread(Runnable) }<br>
	 * <br>
	 * <p>
	 * 否则你可能不能及时的刷新ui等操作
	 * </p>
	 */
	public abstract void onSucess();

	/**
	 * 该调用在子线程中，可能进行耗时操作，如果不需要，请在该方法尽早完成
	 */
	public abstract void onDataReadInBackground(byte[] datas);

	/**
	 * @return the bluetoothGatt
	 */
	public BluetoothGatt getBluetoothGatt() {
		return bluetoothGatt;
	}

	/**
	 * @param bluetoothGatt
	 *            the bluetoothGatt to set
	 */
	public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
		this.bluetoothGatt = bluetoothGatt;
	}

	/**
	 * @return the isInConntecting
	 */
	public boolean isInConntecting() {
		return isInConntecting;
	}

	/**
	 * @param isInConntecting
	 *            the isInConntecting to set
	 */
	public void setInConntecting(boolean isInConntecting) {
		this.isInConntecting = isInConntecting;
	}
}
