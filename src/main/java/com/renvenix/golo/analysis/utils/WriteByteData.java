package com.renvenix.golo.analysis.utils;

import com.renvenix.golo.inspection.diag.BluetoothChatService;
import com.renvenix.golo.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes one order to the connector and waits until the reader has a whole reply in
 * BluetoothChatService.readData, or BluetoothChatService.DELAY ms have passed.
 */
public class WriteByteData implements Runnable {
	private final Bridge bridge;
	private final byte[] order;

	public WriteByteData(Bridge bridge, byte[] order) {
		this.bridge = bridge;
		this.order = order;
	}

	@Override
	public void run() {
		BluetoothChatService.bridge = bridge;
		BluetoothChatService.readEnd = false;
		Timer timer = new Timer();
		BluetoothChatService.timer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				bridge.putData();
			}
		}, BluetoothChatService.DELAY);
		if (order != null) {
			try {
				BluetoothChatService.outputStream.write(order);
				BluetoothChatService.outputStream.flush();
			} catch (Exception e) {
				LogUtils.e("write order failed", e);
				timer.cancel();
				return;
			}
		}
		bridge.getData();
		timer.cancel();
	}
}
