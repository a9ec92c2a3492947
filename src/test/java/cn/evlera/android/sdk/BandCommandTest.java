package cn.evlera.android.sdk;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.evlera.android.sdk.model.ble.ConnectState;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.utils.HexUtil;
import stubs.Band;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BandCommandTest extends SdkTestBase {

	final List<String> events = new ArrayList<>();
	final ConnectUiListener listener = new ConnectUiListener() {
		public void onStateChanged(ConnectState state) {
		}

		public void onFailed(String msg) {
			events.add("failed " + msg);
		}

		public void onSucess() {
			events.add("ok");
		}

		public void onDataReadInBackground(byte[] datas) {
			events.add(HexUtil.encodeHexStr(datas));
		}
	};

	@Before
	public void bind() {
		signInWithBand();
	}

	@Test
	public void vibrateAndLightWriteTheirCommandAndClose() {
		Band band = new Band(true);
		BongManager.bongVibrate(3, listener);
		band.advertise();
		assertEquals("26ffffff2003", band.written());
		assertTrue(shadowOf(band.gatt).isClosed());
		BongManager.bongLight(3, listener);
		band.advertise();
		assertEquals("26ffffff3003", band.written());
		idle();
		assertEquals(List.of("ok", "ok"), events);
	}

	@Test
	public void sensorOutputStreamsUntilStopped() {
		Band band = new Band(true);
		BongManager.bongStartSensorOutput(listener);
		band.advertise();
		assertEquals("2100ff0010", band.written());
		band.send("0a0b");
		BongManager.bongStopSensorOutput(listener);
		assertEquals("2100ff0020", band.written());
		assertTrue(shadowOf(band.gatt).isClosed());
		idle();
		assertEquals(List.of("0a0b", "ok"), events);
	}

	@Test
	public void aBandWithoutTheWriteChannelFails() {
		Band band = new Band(false);
		BongManager.bongVibrate(3, listener);
		band.advertise();
		idle();
		assertEquals(List.of("failed 未找到操作蓝牙通道"), events);
		assertTrue(shadowOf(band.gatt).isClosed());
	}
}
