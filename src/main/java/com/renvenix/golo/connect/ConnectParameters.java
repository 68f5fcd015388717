package com.renvenix.golo.connect;

/**
 * Where SocketConnect connects: a TCP host and port, or a Bluetooth address. The system properties
 * "golo.connector.host" and "golo.connector.portOffset", when set, replace every connector host and
 * shift every connector port (the setting that points the app at a connector on this machine).
 */
public class ConnectParameters {
	private String host;
	private int port;
	private int readTimeout;
	private int connectTimeout = 10000;
	private boolean bluetooth;
	private String bluetoothAddress;

	public static String connectorHost(String host) {
		return System.getProperty("golo.connector.host", host);
	}

	public static int connectorPort(int port) {
		return port + Integer.getInteger("golo.connector.portOffset", 0);
	}

	public String getHost() {
		return connectorHost(host);
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return connectorPort(port);
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public boolean isBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(boolean bluetooth) {
		this.bluetooth = bluetooth;
	}

	public String getBluetoothAddress() {
		return bluetoothAddress;
	}

	public void setBluetoothAddress(String bluetoothAddress) {
		this.bluetoothAddress = bluetoothAddress;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ConnectParameters)) {
			return false;
		}
		ConnectParameters p = (ConnectParameters) o;
		return port == p.port && bluetooth == p.bluetooth && String.valueOf(host).equals(String.valueOf(p.host))
				&& String.valueOf(bluetoothAddress).equals(String.valueOf(p.bluetoothAddress));
	}

	@Override
	public int hashCode() {
		return String.valueOf(host).hashCode() * 31 + port;
	}

	@Override
	public String toString() {
		return bluetooth ? "bt:" + bluetoothAddress : getHost() + ":" + getPort();
	}
}
