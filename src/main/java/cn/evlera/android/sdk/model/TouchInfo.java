/*
 * Holds touch settings as two flags, isTouchOpen and isTouchVibrate, plus description strings for
 * short and long touches, each with a plain getter and setter.
 */
package cn.evlera.android.sdk.model;

/**
 * 触碰信息类
 */
public class TouchInfo extends BaseModel {

	/**
	 * Both flags start as true, so a fresh instance reports touch open and vibrate on until a
	 * setter changes them; the description strings start as null.
	 */
	private boolean			isTouchVibrate	= true;

	private boolean			isTouchOpen		= true;

	private String			shortTouchDes;

	private String			longTouchDes;

	@Override
	public String toString() {
		return "TouchInfo{" + "isTouchOpen=" + isTouchOpen + ", shortTouchDes='" + shortTouchDes
				+ '\'' + ", longTouchDes='" + longTouchDes + '\'' + '}';
	}

	public boolean isTouchOpen() {
		return isTouchOpen;
	}

	public void setTouchOpen(boolean isTouchOpen) {
		this.isTouchOpen = isTouchOpen;
	}

	public String getShortTouchDes() {
		return shortTouchDes;
	}

	public void setShortTouchDes(String shortTouchDes) {
		this.shortTouchDes = shortTouchDes;
	}

	public String getLongTouchDes() {
		return longTouchDes;
	}

	public void setLongTouchDes(String longTouchDes) {
		this.longTouchDes = longTouchDes;
	}

	public boolean isTouchVibrate() {
		return isTouchVibrate;
	}

	public void setTouchVibrate(boolean touchVibrate) {
		isTouchVibrate = touchVibrate;
	}
}
