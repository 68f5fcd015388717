/*
 * Packs and unpacks the fixed 9-byte message header. Bytes 0–1 hold 0x55 0xAA, 2–3 the address,
 * 4–5 the pack length, 6 the counter, and 7–8 the command. compoundMsgHead builds these bytes from
 * the fields, and encode writes them with a hex debug log. decode reads exactly 9 bytes into a
 * reused buffer and copies the fields out from the same offsets, leaving bytes 0–1 unused.
 */
package com.renvenix.golo.message;

import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.GoloLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * header
 */
public class MsgHead implements IDataProtocolObject {

    /**
     * Byte length of message header
     */
    public final static int MSG_HEAD_LENGTH = 9;

    /**
     * Message header position
     */
    private static final int MSG_HEAD_BEGIN_POSITON = 0;

    /**
     * Message head identifier
     */
    public static final byte[] MSG_HEAD_BEGIN_IDENTIFIER = new byte[]{(byte) 0x55, (byte) 0xAA};

    /**
     * The place from where the message came from host
     */
    public static final byte MSG_HEAD_DEVICE_CLIENT_ADDR = (byte) 0xF8;        //来自C程序 From C program

    /**
     * Message intent location host
     */
    public static final byte MSG_HEAD_DEVICE_DPU_ADDR = (byte) 0xF0;        //去往DPU To DPU

    /**
     * List of instructions received by wifi causal syntax, wifi --> client
     */
    public static final byte CMD_RECV_GOLO_TO_CLIENT = (byte) 0x6F;


    /**
     * Send a list of instructions to wifi, client --> wifi
     */
    public static final byte CMD_SEND_CLIENT_TO_DPU = (byte) 0x2F;

    public static final byte CMD_OPEN_WIFI = (byte) 0x01;
    public static final byte CMD_CAR_REAL_MONITORING = (byte) 0x02;
    public static final byte CMD_SET_WIFI_PASSWORD = (byte) 0x03;
    public static final byte CMD_QUERY_WIFI_PASSWORD = (byte) 0x04;
    public static final byte CMD_SET_WIFI_SlEEP_TIME = (byte) 0x05;
    public static final byte CMD_QUERY_WIFI_SLEEP_TIME = (byte) 0x06;
    public static final byte KEEP_SOCKET = (byte) 0x07;
    public static final byte CMD_QUERY_WIFI_SSID = (byte) 0x08;
    public static final byte CMD_SET_WIFI_SSID = (byte) 0x09;
    public static final byte CMD_SET_WIFI_PASSWORD_AND_SSID = (byte) 0x0A;
    public static final byte CMD_WIFI_SERIALNUM_IS_WRONG = (byte) 0x2B;

    /**
     * Two-byte command; MsgListenerContainer builds its lookup key from these bytes.
     */
    byte[] command = new byte[2];           //MID

    byte counter = (byte) 0x00;                  //SEQ

    byte[] packLength = new byte[2];        //LEN

    /**
     * Reused by every decode call, so it holds the last header read; encode builds its own array
     * instead.
     */
    private byte[] buffer = new byte[MSG_HEAD_LENGTH];

    byte[] addr = new byte[2];               //SN

    public void setCommand(byte[] command) {
        this.command = command;
    }

    public byte[] getCommand() {
        return command;
    }

    public void setCounter(byte counter) {
        this.counter = counter;
    }

    public byte getCounter() {
        return counter;
    }

    public byte[] getPackLength() {
        return packLength;
    }

    public void setPackLength(byte[] packLength) {
        this.packLength = packLength;
    }

    public byte[] getAddr() {
        return addr;
    }

    public void setAddr(byte[] addr) {
        this.addr = addr;
    }

    @Override
    public void encode(DataOutputStream stream) throws IOException {
        byte[] buffer = compoundMsgHead();
        GoloLog.d("jdoe", "encode head:" + CodeUtils.bytesToHexString(buffer));
        stream.write(buffer);
    }

    @Override
    public void decode(DataInputStream stream) throws IOException {
        // readFully blocks until all 9 bytes arrive or throws EOFException, so a partial header
        // never reaches the copies below.
        stream.readFully(buffer, 0, MSG_HEAD_LENGTH);

        // Copies into the existing arrays, so any array passed earlier to setAddr or setPackLength
        // is overwritten in place.
        System.arraycopy(buffer, 2, addr, MSG_HEAD_BEGIN_POSITON, addr.length);
        System.arraycopy(buffer, 4, packLength, MSG_HEAD_BEGIN_POSITON, packLength.length);

        byte[] bCounter = new byte[1];
        System.arraycopy(buffer, 6, bCounter, MSG_HEAD_BEGIN_POSITON, 1);
        // The counter is a signed byte, so a wire value of 0xFF becomes -1 here.
        counter = bCounter[MSG_HEAD_BEGIN_POSITON];

        System.arraycopy(buffer, 7, command, MSG_HEAD_BEGIN_POSITON, 2);
        GoloLog.d("jdoe", "decode MSG HEAD RECV TO CMD " + CodeUtils.bytesToHexString(buffer));
    }

    /**
     * addr, packLength and command are expected to be 2 bytes each. A longer command throws
     * IndexOutOfBoundsException, and a shorter one leaves trailing zeros. A longer addr or
     * packLength spills into the next field, which is then written over.
     */
    public byte[] compoundMsgHead() {
        byte[] buffer = new byte[MSG_HEAD_LENGTH];

        System.arraycopy(MSG_HEAD_BEGIN_IDENTIFIER, 0, buffer, 0, MSG_HEAD_BEGIN_IDENTIFIER.length);

        System.arraycopy(addr, 0, buffer, 2, addr.length);

        System.arraycopy(packLength, 0, buffer, 4, packLength.length);

        byte[] bCounter = new byte[1];
        bCounter[0] = counter;
        System.arraycopy(bCounter, 0, buffer, 6, 1);

        System.arraycopy(command, 0, buffer, 7, command.length);

        return buffer;
    }


}
