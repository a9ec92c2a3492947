package cn.evlera.android.sdk.config;

/**
 * 服务器接口地址，随 {@link #changeHost(String)} 切换的主机重新生成
 */
public class ApiConfig {

	public static String	URL_AUTHORIZE;
	public static String	URL_TOKEN;
	public static String	URL_REDIRECT;
	public static String	URL_GET_MAC;
	public static String	URL_UPLOAD_DATA;

	static {
		changeHost(Environment.Product.getHostUrl());
	}

	public static void changeHost(String host) {
		URL_AUTHORIZE = host + "/oauth/authorize";
		URL_TOKEN = host + "/oauth/token";
		URL_REDIRECT = host + "/oauth/redirect";
		URL_GET_MAC = host + "/v1/bong/mac";
		URL_UPLOAD_DATA = host + "/v1/data/upload";
	}
}
