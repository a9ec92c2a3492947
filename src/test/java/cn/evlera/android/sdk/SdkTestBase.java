package cn.evlera.android.sdk;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import stubs.ApiServer;
import stubs.Band;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server replacement, points the SDK at it and initializes it; background tasks run inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	ApiServer server;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new ApiServer();
		ApiConfig.changeHost(server.host);
		BongManager.initialize(context, "app1", "key", "secret");
		BongManager.setDataSyncing(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A user u1 signed in, with the band's MAC stored. */
	void signInWithBand() {
		BongManager.setAndSaveAuthInfo(new AuthInfo(server.issue("u1")));
		BongManager.setAndSaveBongUser(new BongUser().setBongMac(Band.MAC));
	}
}
