/*
 * A plain stand-in for the wristband, on Robolectric's Bluetooth shadows: it enables the adapter,
 * answers the scan with its MAC, answers the GATT connection with the write and notify channels,
 * acknowledges and records writes, and pushes notification packets when told. A touch is
 * advertised as manufacturer-specific data whose last byte is the event type (1 short, 2 long).
 */
package stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import cn.evlera.android.sdk.utils.HexUtil;

import static org.robolectric.Shadows.shadowOf;

public class Band {

	public static final String MAC = "A1:B2:C3:D4:E5:F6";
	public static final int RSSI = -60;
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public final BluetoothDevice device;
	public BluetoothGatt gatt;
	private final BluetoothGattCharacteristic toDev = new BluetoothGattCharacteristic(
			UUID.fromString("6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
	private final BluetoothGattCharacteristic toApp = new BluetoothGattCharacteristic(
			UUID.fromString("0000d3e8-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

	/** withWriteChannel false: a band that offers the notify channel only */
	public Band(boolean withWriteChannel) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(MAC);
		toApp.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, 0));
		shadowOf(device).setGattConnectionInterceptor(g -> {
			gatt = g;
			BluetoothGattService notify = service("0000c1b8-0000-1000-8000-00805f9b34fb");
			notify.addCharacteristic(toApp);
			shadowOf(g).addDiscoverableService(notify);
			shadowOf(g).allowCharacteristicNotification(toApp);
			if (withWriteChannel) {
				BluetoothGattService write = service("6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e");
				write.addCharacteristic(toDev);
				shadowOf(g).addDiscoverableService(write);
			}
			shadowOf(g).notifyConnection(MAC);
		});
	}

	private static BluetoothGattService service(String uuid) {
		return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
	}

	/** Advertises to every running scan; with no touch type the advertisement carries no touch. */
	public void advertise(int... touchType) {
		byte[] record = touchType.length == 0 ? new byte[] {2, 1, 6} : new byte[] {4, (byte) 0xFF, 0, 0, (byte) touchType[0]};
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			callback.onLeScan(device, RSSI, record);
		}
	}

	/** The last command written to the band's write channel, in hex. */
	public String written() {
		return HexUtil.encodeHexStr(toDev.getValue());
	}

	/** Notifies a packet, once the app has turned notifications on. */
	public void send(String hex) {
		if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, toApp.getDescriptor(CLIENT_CONFIG).getValue())) {
			return;
		}
		toApp.setValue(HexUtil.decodeHex(hex.toCharArray()));
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, toApp);
	}

	/** On a sync command, sends the rows, then the end marker unless the band stops early. */
	public void sync(boolean end, String... rows) {
		if (written().startsWith("20000000")) {
			for (String row : rows) {
				send(row);
			}
			if (end) {
				send("656e64");
			}
		}
	}
}
