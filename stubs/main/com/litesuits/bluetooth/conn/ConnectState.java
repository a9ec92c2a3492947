/* Small working replacement for the litesuits Bluetooth library (not served by Maven Central). */
package com.litesuits.bluetooth.conn;

public enum ConnectState {
	Scanning, Connecting
}
