package cn.evlera.android.sdk.model.http;

/**
 * 错误信息基类
 */
public class ErrorInfo {

	public int		code;
	public String	message;
	public String	errorDetail;

	public ErrorInfo(int code, String message, String errorDetail) {
		this.code = code;
		this.message = message;
		this.errorDetail = errorDetail;
	}
}
