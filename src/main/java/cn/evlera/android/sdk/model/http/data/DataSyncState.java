package cn.evlera.android.sdk.model.http.data;

/**
 * 数据同步状态
 */
public enum DataSyncState {
	Scanning, Connecting, Uploading
}
