package com.renvenix.golo.analysis.utils;

/**
 * Waits for the next whole reply from the connector without sending anything.
 */
public class ReadByteData extends WriteByteData {

	public ReadByteData(Bridge bridge) {
		super(bridge, null);
	}
}
