package cn.evlera.android.sdk;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.TouchInfo;
import stubs.Band;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TouchTest extends SdkTestBase {

	final List<String> touches = new ArrayList<>();
	final TouchEventListener listener = new TouchEventListener() {
		public void onTouch(TouchEvent event) {
			touches.add("short " + event.deviceMac + " " + event.rssi);
		}

		public void onLongTouch(TouchEvent event) {
			touches.add("long " + event.deviceMac + " " + event.rssi);
		}
	};
	Band band;
	ServiceController<BlueService> service;

	/** Turns listening on and starts the service, as Android does. */
	@Before
	public void listen() {
		signInWithBand();
		band = new Band(true);
		BongManager.turnOnTouchEventListen(context, listener);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BlueService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(BlueService.class, started).create();
	}

	@Test
	public void touchesReachTheListenerUntilTurnedOff() {
		band.advertise(1);
		band.advertise(2);
		idle();
		assertEquals(List.of("short " + Band.MAC + " " + Band.RSSI, "long " + Band.MAC + " " + Band.RSSI), touches);

		BongManager.turnOffTouchEventListen(context);
		service.destroy();
		assertFalse(BongManager.isScanning());
		band.advertise(1);
		idle();
		assertEquals(2, touches.size());
	}

	@Test
	public void touchClosedOrAnotherMacHandsOnNothing() {
		TouchInfo closed = new TouchInfo();
		closed.setTouchOpen(false);
		BongManager.setAndSaveTouchInfo(closed);
		band.advertise(1);
		idle();

		BongManager.setAndSaveTouchInfo(null);
		BongManager.setAndSaveBongUser(new BongUser().setBongMac("11:22:33:44:55:66"));
		band.advertise(1);
		idle();
		assertEquals(List.of(), touches);
		service.destroy();
	}
}
