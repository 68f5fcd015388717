package com.renvenix.golo.analysis.utils;

/**
 * Checks connector replies (55 AA F8 F0 ...) against the order they answer: the reply's command
 * word is the order's with 0x40 added to its first byte, and its check byte must match. Command
 * replies carry a status byte first, 00 meaning done.
 */
public class Analysis {

	public static AnalysisData analysis(byte[] send, byte[] recv) {
		AnalysisData data = new AnalysisData();
		data.setpRequestCommand(send);
		if (send == null || recv == null || send.length < 9 || recv.length < 10
				|| recv[0] != 0x55 || recv[1] != (byte) 0xAA) {
			return data;
		}
		int len = ((recv[4] & 0xFF) << 8) | (recv[5] & 0xFF);
		if (recv.length < len + 7 || len < 3) {
			return data;
		}
		byte bcc = recv[2];
		for (int i = 3; i < len + 6; i++) {
			bcc ^= recv[i];
		}
		if (bcc != recv[len + 6] || recv[7] != (byte) (send[7] + 0x40) || recv[8] != send[8]) {
			return data;
		}
		byte[] body = new byte[len - 3];
		System.arraycopy(recv, 9, body, 0, body.length);
		data.setpReceiveBuffer(body);
		data.setState(true);
		return data;
	}

	public static boolean analysisData(byte[] send, byte[] recv) {
		return analysis(send, recv).getState();
	}

	private static boolean done(AnalysisData data) {
		byte[] b = data.getpReceiveBuffer();
		return data.getState() && b != null && b.length > 0 && b[0] == 0;
	}

	/** Run mode as two hex digits: "00" boot, "01" download, "02" diagnosis. */
	public static String analysis2114(AnalysisData data) {
		byte[] b = data.getpReceiveBuffer();
		return b == null || b.length == 0 ? "" : ByteHexHelper.byteToHexString(b[0]);
	}

	/** Connector version text: two-byte boot length, boot text, two-byte DPU length, DPU text. */
	public static String analysis2105(AnalysisData data) {
		byte[] b = data.getpReceiveBuffer();
		if (b == null || b.length < 2) {
			return "";
		}
		int boot = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
		int pos = 2 + boot;
		if (b.length < pos + 2) {
			return "";
		}
		int dpu = ((b[pos] & 0xFF) << 8) | (b[pos + 1] & 0xFF);
		pos += 2;
		if (b.length < pos + dpu) {
			return "";
		}
		byte[] text = new byte[dpu];
		System.arraycopy(b, pos, text, 0, dpu);
		return ByteHexHelper.byteToWord(text).replace("\0", "").trim();
	}

	public static boolean analysis2407(AnalysisData data) {
		return done(data);
	}

	public static boolean analysis2402(AnalysisData data) {
		return done(data);
	}

	public static boolean analysis2403(AnalysisData data) {
		return done(data);
	}

	public static boolean analysis2404(AnalysisData data) {
		return done(data);
	}

	public static boolean analysis2503(AnalysisData data) {
		return done(data);
	}

	/** The connector's random word, as hex, or "" when the reply failed. */
	public static String analysis2502(AnalysisData data) {
		return data.getState() ? ByteHexHelper.bytesToHexString(data.getpReceiveBuffer()) : "";
	}
}
