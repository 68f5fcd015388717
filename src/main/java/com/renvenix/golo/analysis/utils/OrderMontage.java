package com.renvenix.golo.analysis.utils;

import java.io.File;

/**
 * Builds the orders sent to the connector: 55 AA F0 F8, a two-byte length (command word, data and
 * packet number), the packet number, the command word and data, and the XOR of every byte after
 * the 55 AA.
 */
public class OrderMontage {
	private static int counter = 0;

	public static synchronized byte[] order(byte[] cmdAndData) {
		byte[] out = new byte[cmdAndData.length + 8];
		out[0] = 0x55;
		out[1] = (byte) 0xAA;
		out[2] = (byte) 0xF0;
		out[3] = (byte) 0xF8;
		int len = cmdAndData.length + 1;
		out[4] = (byte) (len >> 8);
		out[5] = (byte) len;
		out[6] = (byte) (counter++);
		System.arraycopy(cmdAndData, 0, out, 7, cmdAndData.length);
		byte bcc = out[2];
		for (int i = 3; i < out.length - 1; i++) {
			bcc ^= out[i];
		}
		out[out.length - 1] = bcc;
		return out;
	}

	static byte[] order(int cmd1, int cmd2, byte[] data) {
		byte[] b = new byte[data.length + 2];
		b[0] = (byte) cmd1;
		b[1] = (byte) cmd2;
		System.arraycopy(data, 0, b, 2, data.length);
		return order(b);
	}

	/** The buffer already starts with its command word. */
	public static byte[] smartBox2701No(byte[] cmdAndData) {
		return order(cmdAndData);
	}

	/** Pass-through to the car: command 27 01 with the buffer as data. */
	public static byte[] smartBox2701(byte[] data) {
		return order(0x27, 0x01, data);
	}

	public static byte[] currentStatus2114() {
		return order(0x21, 0x14, new byte[0]);
	}

	public static byte[] DPUVer2105() {
		return order(0x21, 0x05, new byte[0]);
	}

	public static byte[] updateFirmware2407() {
		return order(0x24, 0x07, new byte[0]);
	}

	/** Data: four-byte file length, then the file name and a NUL. */
	public static byte[] sendFileNameAndLength2402(File file) {
		byte[] name = (file.getName() + "\0").getBytes();
		long len = file.length();
		byte[] data = new byte[4 + name.length];
		data[0] = (byte) (len >> 24);
		data[1] = (byte) (len >> 16);
		data[2] = (byte) (len >> 8);
		data[3] = (byte) len;
		System.arraycopy(name, 0, data, 4, name.length);
		return order(0x24, 0x02, data);
	}

	public static byte[] sendUpdateFilesContent2403(byte[] chunkParams) {
		return order(0x24, 0x03, chunkParams);
	}

	public static byte[] sendUpdateFileMd52404(String md5) {
		return order(0x24, 0x04, (md5 + "\0").getBytes());
	}

	public static byte[] requestConnect2502() {
		return order(0x25, 0x02, new byte[0]);
	}

	/** The connector's random word (hex) is answered by its bytes inverted. */
	public static byte[] securityCheck2503(String random) {
		byte[] r = ByteHexHelper.hexStringToBytes(random);
		if (r == null) {
			r = new byte[0];
		}
		byte[] data = new byte[r.length];
		for (int i = 0; i < r.length; i++) {
			data[i] = (byte) ~r[i];
		}
		return order(0x25, 0x03, data);
	}
}
