/*
 * Frames one message as a head, a body and a single check byte. encode writes them in that order,
 * and decode reads them back in that order, using the head's length field to size the body.
 */
package com.renvenix.golo.message;

import com.renvenix.golo.utils.CodeUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A Msg object represents an independent and complete message
 */
public class Msg implements IDataProtocolObject {
    MsgHead head = null;     //Message header

    byte[] body = null;       //Message body Body

    byte[] bbc = new byte[4];//Verification value, only the first byte is written and read

    int msgType = 0;

    public MsgHead getHead() {
        return head;
    }

    public void setHead(MsgHead head) {
        this.head = head;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }



    public byte[] getBlockCheck() {
        return bbc;
    }

    public void setBlockCheck(byte[] BLOCKCHECK) {
        this.bbc = BLOCKCHECK;
    }

    @Override
    public void encode(DataOutputStream stream) throws IOException {

        // Without a head nothing at all is written, not even the body or the check byte.
        if (head == null)
            return;

        head.encode(stream);

        if (body != null) {
            // Write message content
            stream.write(body);
        }


        if (bbc != null) {
            // Write checksum
            stream.write(new byte[]{bbc[0]});
        }

    }

    @Override
    public void decode(DataInputStream stream) throws IOException {

        head = new MsgHead();
        head.decode(stream);
        byte[] bPackLen = head.getPackLength();
        int len = CodeUtils.getPackageLength(bPackLen);

        // The length field counts three bytes more than the body, so 10 gives a 7-byte body;
        // values below 3 give an empty body.
        len = len - 3;

        if (len < 0)
            len = 0;

        body = new byte[len];

        stream.readFully(body, 0, len);

        // Only bbc[0] is filled. This uses read rather than readFully, so at end of stream the
        // previous byte stays in place.
        stream.read(bbc, 0, 1);

    }


}
