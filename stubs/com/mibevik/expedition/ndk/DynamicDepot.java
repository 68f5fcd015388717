// Stand-in for the native diagnosis engine's main loop. It asks the connector, through the app's
// own CToJava calls, for the fault codes (27 01 19), the data streams (27 01 22) or a fault clear
// (27 01 14), and hands the answers back as the engine's progress (103) and result (104) pages.
package com.mibevik.expedition.ndk;

import com.mibevik.expedition.cto.CToJava;

public class DynamicDepot {
	private static final int WAIT = 8000;
	private byte pageId = 0;

	public void DiagnoseMain() {
		byte[] m = CarDiag.mode;
		if (m.length > 0 && m[0] == (byte) 0xFF) {
			return;
		}
		boolean clear = m.length > 1 && m[1] == 0x08;
		progress(10, "OBD", "ECU");
		byte[] faults = CToJava.WriteAndRead2701(new byte[] { (byte) (clear ? 0x14 : 0x19) }, 1, null, 0, WAIT);
		if (faults == null || StdJni.stateCode != 0) {
			CToJava.notifyError(-14);
			return;
		}
		byte[] page;
		if (clear) {
			page = concat(new byte[5], faults);
		} else {
			progress(60, "OBD", "ECU");
			byte[] streams = CToJava.WriteAndRead2701(new byte[] { 0x22 }, 1, null, 0, WAIT);
			if (streams == null || StdJni.stateCode != 0) {
				CToJava.notifyError(-14);
				return;
			}
			page = concat(new byte[] { 0, 2 }, block(1, faults), block(3, streams));
		}
		progress(100, "OBD", "ECU");
		CToJava.getProtData(page(104, page));
	}

	private void progress(int value, String title, String content) {
		byte[] text = (title + "\0" + content).getBytes();
		CToJava.getProtData(page(103, concat(new byte[] { (byte) (value >> 8), (byte) value }, text)));
	}

	private byte[] page(int type, byte[] data) {
		int len = data.length + 4;
		return concat(new byte[] { (byte) (len >> 8), (byte) len, pageId++, (byte) type }, data);
	}

	private static byte[] block(int type, byte[] data) {
		return concat(new byte[] { (byte) type, (byte) (data.length >> 8), (byte) data.length }, data);
	}

	private static byte[] concat(byte[]... parts) {
		int n = 0;
		for (byte[] p : parts) {
			n += p.length;
		}
		byte[] out = new byte[n];
		int i = 0;
		for (byte[] p : parts) {
			System.arraycopy(p, 0, out, i, p.length);
			i += p.length;
		}
		return out;
	}
}
