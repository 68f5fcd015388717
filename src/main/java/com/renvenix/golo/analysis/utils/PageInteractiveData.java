package com.renvenix.golo.analysis.utils;

/**
 * One page exchanged with the diagnosis engine: id, type and data.
 */
public class PageInteractiveData {
	private byte packageId;
	private int packageType;
	private byte[] data = new byte[0];

	public byte getPackageId() {
		return packageId;
	}

	public void setPackageId(byte packageId) {
		this.packageId = packageId;
	}

	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
