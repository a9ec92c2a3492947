package cn.evlera.android.sdk.model.ble;

/**
 * 设备连接状态
 */
public enum ConnectState {
	Scanning, Connecting
}
