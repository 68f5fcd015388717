/*
 * Receives a block of raw bytes; an implementation may throw IOException.
 */
package com.renvenix.golo.connect;

import java.io.IOException;

public interface IConnectInputListener {
	void receive(byte[] data) throws IOException;
}
