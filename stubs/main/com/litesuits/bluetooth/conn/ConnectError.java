/* Small working replacement for the litesuits Bluetooth library (not served by Maven Central). */
package com.litesuits.bluetooth.conn;

public class ConnectError extends Exception {

	public ConnectError(String message) {
		super(message);
	}
}
