/*
 * Error type for authorization failures; ERROR_CODE (-1) and ERROR_TOKEN (-2) are code values for
 * the constructor, which forwards all three fields unchanged to ErrorInfo.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.ErrorInfo;

/**
 * 授权错误类
 */
public class AuthError extends ErrorInfo {

	/**
	 * 授权错误标志
	 */
	public static final int	ERROR_CODE	= -1;
	/**
	 * Token失效 错误标志
	 */
	public static final int	ERROR_TOKEN			= -2;

	public AuthError(int errorCode, String errorMessage, String errorDetail) {
		super(errorCode, errorMessage, errorDetail);
	}

	@Override
	public String toString() {
		return "AuthError{" + "code=" + code + ", message='" + message + '\'' + ", errorDetail='" + errorDetail + '\'' + '}';
	}

}
