package com.renvenix.golo.analysis.utils;

/**
 * Data of a firmware chunk order: four-byte offset, two-byte length, the bytes.
 */
public class DpuOrderUtils {
	public static byte[] dataChunkParams(int offset, byte[] buff, int length) {
		byte[] data = new byte[6 + length];
		data[0] = (byte) (offset >> 24);
		data[1] = (byte) (offset >> 16);
		data[2] = (byte) (offset >> 8);
		data[3] = (byte) offset;
		data[4] = (byte) (length >> 8);
		data[5] = (byte) length;
		System.arraycopy(buff, 0, data, 6, length);
		return data;
	}
}
