package cn.evlera.android.sdk.model.http.mac;

/**
 * 获取绑定 bong MAC 的返回结果
 */
public class MacInfo {

	public String	resultString;
	public int		code;
	public String	message;
	public String	bongMac;
}
