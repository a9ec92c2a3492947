package example;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.evlera.android.sdk.AuthActivity;
import cn.evlera.android.sdk.BlueService;
import cn.evlera.android.sdk.BongManager;
import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.ble.ConnectState;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;
import stubs.ApiServer;
import stubs.Band;

import static org.robolectric.Shadows.shadowOf;

/**
 * An app's use of the SDK on the Robolectric host, with the server replacement and the band
 * stand-in; it prints each step's result and asserts nothing. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		ApiServer server = new ApiServer();
		ApiConfig.changeHost(server.host);
		System.out.println("server: " + server.host);
		BongManager.initialize(app, "demo-app", "demo-key", "demo-secret");

		BongManager.bongAuth(app, "demo", new AuthUiListener() {
			public void onError(AuthError e) {
				System.out.println("sign-in: " + e);
			}

			public void onSucess(AuthInfo info) {
				System.out.println("sign-in: uid " + info.uid);
			}

			public void onCancel() {
				System.out.println("sign-in: cancelled");
			}
		});
		// The browser's part: open the page the WebView loaded and hand its redirect back.
		AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiServer.open(shadowOf(web).getLastLoadedUrl()));
		idle();

		server.macs.put(BongManager.getUid(), "a1b2c3d4e5f6");
		BongManager.bongRefreshMacAsync(new MacUiListener() {
			public void onSucess() {
				System.out.println("bound band: " + BongManager.getBongUser());
			}

			public void onError(ErrorInfo e) {
				System.out.println("bound band: " + e.message);
			}
		});
		idle();

		Band band = new Band(true);
		BongManager.bongVibrate(3, new ConnectUiListener() {
			public void onStateChanged(ConnectState state) {
			}

			public void onFailed(String msg) {
				System.out.println("vibrate: " + msg);
			}

			public void onSucess() {
				System.out.println("vibrate: ok");
			}

			public void onDataReadInBackground(byte[] datas) {
			}
		});
		band.advertise();
		idle();

		BongManager.bongDataSyncnizedByUpdate(new DataSyncUiListener() {
			public void onStateChanged(DataSyncState state) {
				System.out.println("sync: " + state);
			}

			public void onError(DataSyncError e) {
				System.out.println("sync: " + e);
			}

			public void onSucess() {
				System.out.println("sync: ok, server holds " + server.rows.get(BongManager.getUid()));
			}
		});
		band.advertise();
		band.sync(true, "0f0c01", "0f0c02", "0f0c03");
		idle();

		BongManager.turnOnTouchEventListen(app, new TouchEventListener() {
			public void onTouch(TouchEvent event) {
				System.out.println("touch: short, " + event.deviceMac + ", rssi " + event.rssi);
			}

			public void onLongTouch(TouchEvent event) {
				System.out.println("touch: long, " + event.deviceMac + ", rssi " + event.rssi);
			}
		});
		Robolectric.buildService(BlueService.class, shadowOf(app).getNextStartedService()).create();
		band.advertise(1);
		idle();
		server.stop();
	}
}
