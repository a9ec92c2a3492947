package cn.evlera.android.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.litesuits.android.async.SimpleSafeTask;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.api.GetCodeParam;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.utils.HttpUtil;

/**
 * 授权页：在 WebView 中打开授权地址，从回调地址取得 code 后换取 token
 */
public class AuthActivity extends Activity {

	/** 由 {@link BongManager#bongAuth} 设置 */
	static AuthUiListener	authUiListener;
	static String			uiState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(ApiConfig.URL_REDIRECT)) {
					return false;
				}
				Uri uri = Uri.parse(url);
				String code = uri.getQueryParameter("code");
				if (code == null) {
					onAuthError("授权被拒绝", uri.getQueryParameter("error"));
				} else {
					getToken(code);
				}
				return true;
			}
		});
		GetCodeParam param = new GetCodeParam(BongManager.getAppId());
		param.redirect_uri = ApiConfig.URL_REDIRECT;
		param.state = uiState;
		webView.loadUrl(param.getUrlParam(ApiConfig.URL_AUTHORIZE));
	}

	/** 用 code 换取 token，成功后保存授权信息 */
	private void getToken(final String code) {
		new SimpleSafeTask<AuthInfo>() {
			@Override
			protected AuthInfo doInBackgroundSafely() throws Exception {
				String body = new Uri.Builder().appendQueryParameter("grant_type", "authorization_code")
						.appendQueryParameter("code", code).appendQueryParameter("client_id", BongManager.getAppId())
						.appendQueryParameter("client_secret", BongManager.getAppSecret())
						.appendQueryParameter("redirect_uri", ApiConfig.URL_REDIRECT).build().getEncodedQuery();
				String result = HttpUtil.sendPostRequst(ApiConfig.URL_TOKEN, body);
				AuthInfo info = new AuthInfo(result);
				if (info.accessToken == null || info.uid == null) {
					throw new Exception("未获取到token：" + result);
				}
				return info;
			}

			@Override
			protected void onPostExecuteSafely(AuthInfo info, Exception e) throws Exception {
				if (e != null) {
					onAuthError("获取token失败", e.getMessage());
					return;
				}
				BongManager.setAndSaveAuthInfo(info);
				if (authUiListener != null) {
					authUiListener.onSucess(info);
				}
				finish();
			}
		}.execute();
	}

	private void onAuthError(String message, String detail) {
		if (authUiListener != null) {
			authUiListener.onError(new AuthError(AuthError.ERROR_CODE, message, detail));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		if (authUiListener != null) {
			authUiListener.onCancel();
		}
		finish();
	}
}
