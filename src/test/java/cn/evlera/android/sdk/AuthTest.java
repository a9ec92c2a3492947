package cn.evlera.android.sdk;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import stubs.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends SdkTestBase {

	AuthInfo info;
	AuthError error;
	boolean cancelled;
	AuthActivity activity;
	WebView webView;

	/** Starts bongAuth and opens AuthActivity, as Android does. */
	private void startAuth() {
		BongManager.bongAuth(context, "s1", new AuthUiListener() {
			public void onError(AuthError e) {
				error = e;
			}

			public void onSucess(AuthInfo i) {
				info = i;
			}

			public void onCancel() {
				cancelled = true;
			}
		});
		activity = Robolectric.buildActivity(AuthActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Plays the browser: follows the sign-in page's redirect into the WebView's client. */
	private void redirect(String url) {
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		idle();
	}

	@Test
	public void signInStoresTheSession() throws Exception {
		startAuth();
		redirect(ApiServer.open(shadowOf(webView).getLastLoadedUrl()));
		assertEquals("10001", info.uid);
		assertTrue(BongManager.isSessionValid());
		assertEquals("10001", BongManager.getUid());
		assertEquals(info.accessToken, BongManager.getAccessToken());
		assertTrue(activity.isFinishing());

		BongManager.initialize(context, "app1");
		assertEquals(info.accessToken, BongManager.getAccessToken());
		BongManager.bongClearAuth();
		assertFalse(BongManager.isSessionValid());
	}

	@Test
	public void backPressCancelsAndRefusalsOrBadCodesGiveErrors() throws Exception {
		startAuth();
		activity.onBackPressed();
		assertTrue(cancelled);

		BongManager.setAppId("");
		startAuth();
		redirect(ApiServer.open(shadowOf(webView).getLastLoadedUrl()));
		assertEquals(AuthError.ERROR_CODE, error.code);
		assertEquals("invalid_client", error.errorDetail);

		error = null;
		BongManager.setAppId("app1");
		startAuth();
		redirect(ApiConfig.URL_REDIRECT + "?code=forged");
		assertEquals(AuthError.ERROR_CODE, error.code);
		assertFalse(BongManager.isSessionValid());
		assertNull(info);
	}
}
