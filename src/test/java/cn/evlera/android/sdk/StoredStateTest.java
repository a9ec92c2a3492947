package cn.evlera.android.sdk;

import com.litesuits.android.log.Log;

import org.junit.Test;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.config.Environment;
import cn.evlera.android.sdk.model.TouchInfo;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;

import static org.junit.Assert.*;

public class StoredStateTest extends SdkTestBase {

	@Test
	public void initializeReadsBackWhatWasSavedAndUnitializeClearsAuthAndUser() {
		BongManager.setDebuged(true);
		BongManager.setAndSaveBongUser(new BongUser().setName("ann"));
		TouchInfo touch = new TouchInfo();
		touch.setTouchOpen(false);
		BongManager.setAndSaveTouchInfo(touch);
		BongManager.setAndSaveAuthInfo(new AuthInfo("{\"access_token\":\"t1\",\"uid\":\"u1\"}"));
		BongManager.setTouchVibrate(false);

		BongManager.initialize(context, "app1");
		assertTrue(Log.isPrint);
		assertEquals("ann", BongManager.getBongUser().getName());
		assertFalse(BongManager.isTouchOpen());
		assertFalse(BongManager.isTouchVibrate());
		assertEquals("t1", BongManager.getAccessToken());
		assertEquals("u1", BongManager.getUid());

		BongManager.unitialize();
		BongManager.initialize(context, "app1");
		assertFalse(Log.isPrint);
		assertFalse(BongManager.isSessionValid());
		assertNull(BongManager.getBongUser().getName());
		assertFalse(BongManager.isTouchOpen());
	}

	@Test
	public void setEnvironmentSwitchesTheHostAndNullChangesNothing() {
		BongManager.setEnvironment(Environment.Daily);
		BongManager.setEnvironment(null);
		assertEquals(Environment.Daily, BongManager.getEnvironment());
		assertEquals("http://open-test.api.example/v1/bong/mac", ApiConfig.URL_GET_MAC);
		assertTrue(ApiConfig.URL_UPLOAD_DATA.startsWith("http://open-test.api.example/"));
	}
}
