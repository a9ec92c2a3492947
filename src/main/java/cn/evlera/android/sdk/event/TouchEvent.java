package cn.evlera.android.sdk.event;

/**
 * 触碰事件
 */
public class TouchEvent {

	/** 收到事件的时间戳 */
	public final long	time;
	/** 1: 短触, 2: 长触 */
	public final int	type;
	public final String	deviceName;
	public final String	deviceMac;
	public final int	rssi;

	public TouchEvent(long time, int type, String deviceName, String deviceMac, int rssi) {
		this.time = time;
		this.type = type;
		this.deviceName = deviceName;
		this.deviceMac = deviceMac;
		this.rssi = rssi;
	}
}
