package com.renvenix.golo.analysis.utils;

/**
 * The result of checking a connector reply against its order: whether it answers the order, and
 * the reply's data after the command word.
 */
public class AnalysisData {
	private boolean state;
	private byte[] pRequestCommand;
	private byte[] pReceiveBuffer;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public byte[] getpRequestCommand() {
		return pRequestCommand;
	}

	public void setpRequestCommand(byte[] pRequestCommand) {
		this.pRequestCommand = pRequestCommand;
	}

	public byte[] getpReceiveBuffer() {
		return pReceiveBuffer;
	}

	public void setpReceiveBuffer(byte[] pReceiveBuffer) {
		this.pReceiveBuffer = pReceiveBuffer;
	}
}
