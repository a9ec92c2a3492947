package cn.evlera.android.sdk;

import org.junit.Test;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;
import stubs.Band;

import static org.junit.Assert.*;

public class MacTest extends SdkTestBase {

	String result;

	private void refreshAsync() {
		BongManager.bongRefreshMacAsync(new MacUiListener() {
			public void onSucess() {
				result = "ok";
			}

			public void onError(ErrorInfo e) {
				result = e.code + " " + e.message;
			}
		});
		idle();
	}

	@Test
	public void refreshStoresTheBoundMac() throws Exception {
		signInWithBand();
		BongManager.setAndSaveBongUser(new BongUser());
		server.macs.put("u1", "a1b2c3d4e5f6");
		assertTrue(BongManager.bongRefreshMacSync());
		assertEquals(Band.MAC, BongManager.getUserMac());
		refreshAsync();
		assertEquals("ok", result);
	}

	@Test
	public void unboundBadMacOrNoServerGiveErrors() throws Exception {
		signInWithBand();
		assertFalse(BongManager.bongRefreshMacSync());
		assertEquals(Band.MAC, BongManager.getUserMac());
		refreshAsync();
		assertEquals("0 未能获取到bong ID", result);

		server.macs.put("u1", "a1b2c3d4e5");
		assertFalse(BongManager.bongRefreshMacSync());

		server.stop();
		refreshAsync();
		assertEquals("0 请求或解析发生异常", result);
	}
}
