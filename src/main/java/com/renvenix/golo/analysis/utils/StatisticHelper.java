package com.renvenix.golo.analysis.utils;

/**
 * Estimates the time left of a transfer from the speed of the last chunk.
 */
public class StatisticHelper {
	private long restSeconds;

	public void calcResults(long restBytes, int chunkBytes, long start, long end) {
		long ms = Math.max(1, end - start);
		restSeconds = chunkBytes <= 0 ? 0 : restBytes * ms / chunkBytes / 1000;
	}

	public int getRestHours() {
		return (int) (restSeconds / 3600);
	}

	public int getRestMinutes() {
		return (int) (restSeconds % 3600 / 60);
	}

	public int getRestSeconds() {
		return (int) (restSeconds % 60);
	}
}
