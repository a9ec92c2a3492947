package cn.evlera.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.litesuits.bluetooth.LiteBluetooth;
import com.litesuits.bluetooth.conn.BluetoothHelper;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.utils.BongUtils;
import stubs.Band;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SyncTest extends SdkTestBase {

	final List<Object> events = new ArrayList<>();
	final DataSyncUiListener listener = new DataSyncUiListener() {
		public void onStateChanged(DataSyncState state) {
			events.add(state);
		}

		public void onError(DataSyncError e) {
			events.add(e.code);
		}

		public void onSucess() {
			events.add("ok");
		}
	};
	Band band;

	@Before
	public void bind() {
		signInWithBand();
		band = new Band(true);
	}

	private Object last() {
		return events.get(events.size() - 1);
	}

	@Test
	public void syncByUpdateUploadsTheBandsRows() {
		BongManager.bongDataSyncnizedByUpdate(listener);
		band.advertise();
		assertEquals("2000000010", band.written());
		band.sync(true, "0102", "0304", "0506");
		idle();
		assertEquals(List.of(DataSyncState.Scanning, DataSyncState.Connecting, DataSyncState.Uploading, "ok"), events);
		assertEquals(List.of("0102", "0304", "0506"), server.rows.get("u1"));
	}

	@Test
	public void syncByHoursSendsTheTimeRangeAndNoRowsGiveNoData() {
		long end = 1450000000000L;
		BongManager.bongDataSyncnizedByHours(listener, end, 2);
		band.advertise();
		assertEquals("2000000013" + BongUtils.formatTimeToHex(end - 7200000) + BongUtils.formatTimeToHex(end), band.written());
		band.sync(true);
		idle();
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_NO_DATA, last());
	}

	@Test
	public void rowsAreUploadedInBatchesOf500() {
		BongManager.bongDataSyncnizedByUpdate(listener);
		band.advertise();
		band.sync(true, Collections.nCopies(1001, "0a").toArray(new String[0]));
		idle();
		assertEquals(List.of(500, 500, 1), server.uploads);
	}

	@Test
	public void checksRefuseBeforeConnecting() {
		BongManager.bongDataSyncnizedByUpdate(listener);
		BongManager.bongDataSyncnizedByUpdate(listener);
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_ALREADY, last());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LiteBluetooth.SCAN_TIMEOUT));
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_BLE_ERROR, last());

		BongManager.setAndSaveBongUser(null);
		BongManager.bongDataSyncnizedByUpdate(listener);
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_UNBIND, last());

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BongManager.bongDataSyncnizedByUpdate(listener);
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_NET_UNCONN, last());
	}

	@Test
	public void aBandWithoutTheWriteChannelGivesBleErrorAndFreesTheNextSync() {
		band = new Band(false);
		BongManager.bongDataSyncnizedByUpdate(listener);
		band.advertise();
		idle();
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_BLE_ERROR, last());
		BongManager.bongDataSyncnizedByUpdate(listener);
		idle();
		assertEquals(DataSyncState.Scanning, last());
	}

	@Test
	public void aRefusedUploadGivesUpDataError() {
		BongManager.setAndSaveAuthInfo(new AuthInfo("{\"access_token\":\"forged\",\"uid\":\"u1\"}"));
		BongManager.bongDataSyncnizedByUpdate(listener);
		band.advertise();
		band.sync(true, "0102");
		idle();
		assertEquals(DataSyncError.ErrorType.ERROR_CODE_UP_FAIL, last());
		assertNull(server.rows.get("u1"));
	}

	@Test
	public void aBandThatStopsEarlyHasItsRowsUploadedAfterTheReadTimeout() {
		BongManager.bongDataSyncnizedByUpdate(listener);
		band.advertise();
		band.sync(false, "0102", "0304");
		idle();
		assertNull(server.rows.get("u1"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BluetoothHelper.READ_TIMEOUT));
		assertEquals("ok", last());
		assertEquals(List.of("0102", "0304"), server.rows.get("u1"));
	}
}
