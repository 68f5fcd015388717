package com.renvenix.golo.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implementations read fields in the same order they write them, so decode reverses encode.
 */
public interface IDataProtocolObject
{
    /**
     * Transfer the DataProtocolObject object to a byte stream and output it to the data stream
     */
    public void encode(DataOutputStream stream) throws IOException;

    /**
     * Convert data input stream to DataProtocolObject object
     */
    public void decode(DataInputStream stream) throws IOException;

}
