/*
 * Drives a device's access-point settings (open mode, password, sleep time, SSID) over a socket
 * through the shared SocketMsgCenter, and reports the outcomes to a SettingsCallBack. Each public
 * request validates its arguments. If the last connection status was 0, it sends at once;
 * otherwise it queues the command and restarts the connection, and onConnectStatus flushes the
 * queue on success. Sending is handed to a single-thread executor, which frames the message,
 * appends an XOR check byte and registers a reply listener. That listener maps status bytes to
 * numeric codes and extracts any queried value into a goloWiFiBean. destroy stops the connection
 * and executor and drops the queue and callback.
 */
package com.renvenix.golo.settings;

import com.renvenix.golo.connect.ConnectCallBack;
import com.renvenix.golo.connect.ConnectParameters;
import com.renvenix.golo.connect.center.SocketMsgCenter;
import com.renvenix.golo.message.IMsgListener;
import com.renvenix.golo.message.Msg;
import com.renvenix.golo.message.MsgHead;
import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.CommonUtils;
import com.renvenix.golo.utils.GoloLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class goloWifiSettings extends ConnectCallBack
{

    private static final String IP = "192.168.43.1";
    private static final int PORT = 4567;

    /**
     * 数据正确码
     */
    private static final int DATA_CODE_SUCC = 0;

    /**
     * 序列号输入错误码
     */
    private static final int DATA_CODE_SERIAL_NO_ERROR = 1;

    private static final String MSG_CMD_CODE_KEY = "cmdcode";
    private static final String MSG_SEND_BODY_KEY = "body";
    /**
     * Static, so one lock guards msgList across every instance of this class, and every access to
     * msgList happens inside it.
     */
    private static final Object objLock = new Object();
    /**
     * 是否是蓝牙，默认非蓝牙
     */
    public static boolean isBluethooth = false;
    /**
     * 错误码
     */
    private int errorCode = -1;
    /**
     * SOCKET消息中心
     */
    private SocketMsgCenter msgCenter = null;
    /**
     * SOCKET连接参数
     */
    private ConnectParameters connParams = null;
    /**
     * 连接AP维护端口成功前待发送的消息缓存列表
     */
    private List<HashMap<String, Object>> msgList = null;
    private SettingsCallBack settingsCallBack;

    /**
     * A single worker thread, so sends run one at a time in the order they were submitted, off the
     * caller's thread.
     */
    private ScheduledExecutorService sendMessageExecutors;

    public goloWifiSettings(SettingsCallBack settingsCallBack) {
        this.settingsCallBack = settingsCallBack;
        msgCenter = SocketMsgCenter.getInstance();
        // Registers this object so that connection results arrive at onConnectStatus.
        msgCenter.setConnectCallBack(this);
        sendMessageExecutors = Executors.newScheduledThreadPool(1);
        connParams = new ConnectParameters();
        connParams.setHost(IP);
        connParams.setPort(PORT);
        connParams.setReadTimeout(10000);
        msgList = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * 在不需要此对象时候释放资源
     */
    public void destroy() {
        if (msgCenter != null) {
            msgCenter.stop();
        }
        if (sendMessageExecutors != null) {
            // shutdown refuses new tasks but lets send tasks that are already queued run.
            sendMessageExecutors.shutdown();
        }
        synchronized (objLock) {
            msgList = null;
        }
        msgCenter = null;
        settingsCallBack = null;
        errorCode = -1;
    }

    /**
     * 功  能：设置开启模式。
     * @param serial_no		序列号
     */
    public void setWiFiOpenModel(String serial_no) {
        // Each request method follows this pattern: reject missing arguments, then either send
        // over a live link or queue the command and reconnect.
        if (CommonUtils.isEmpty(serial_no)) {
            throw new IllegalArgumentException("setWiFiOpenModel(String serial_no=" + serial_no + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x01, serial_no);
        } else {
            connectgoloWiFi((byte) 0x01, serial_no);
        }
    }

    /**
     * 功  能：设置AP wifi的密码
     * @param serial_no		序列号
     * @param password		密码
     */
    public void setWiFiPassword(String serial_no, String password) {
        if (CommonUtils.isEmpty(serial_no) || CommonUtils.isEmpty(password)) {
            throw new IllegalArgumentException("setWiFiPassword(String serial_no=" + serial_no + ",String password=" + password + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x03, serial_no, password);
        } else {
            connectgoloWiFi((byte) 0x03, serial_no, password);
        }

    }

    /**
     * 功  能：查询AP wifi的密码。
     * @param serial_no		序列号
     */
    public void queryWiFiPassword(String serial_no) {
        if (CommonUtils.isEmpty(serial_no)) {
            throw new IllegalArgumentException("queryWiFiPassword(String serial_no=" + serial_no + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x04, serial_no);
        } else {
            connectgoloWiFi((byte) 0x04, serial_no);
        }
    }

    /**
     * 功  能：设置休眠状态的时间。
     * @param serial_no		序列号
     * @param time			休眠时间
     */
    public void setWiFiSleepTime(String serial_no, int time) {
        // A negative time is rejected. The value travels as two bytes, so only its low 16 bits
        // reach the device (see encodeTime).
        if (CommonUtils.isEmpty(serial_no) || time < 0) {
            throw new IllegalArgumentException("setWiFiSleepTime(String serial_no=" + serial_no + ",int time=" + time + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x05, serial_no, String.valueOf(time));
        } else {
            connectgoloWiFi((byte) 0x05, serial_no, String.valueOf(time));
        }
    }

    /**
     * 功  能：查询休眠状态的时间。
     * @param serial_no		序列号
     */
    public void queryWiFiSleepTime(String serial_no) {
        if (CommonUtils.isEmpty(serial_no)) {
            throw new IllegalArgumentException("queryWiFiSleepTime(String serial_no=" + serial_no + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x06, serial_no);
        } else {
            connectgoloWiFi((byte) 0x06, serial_no);
        }
    }

    /**
     * 功  能：AP设置wifi的ssid
     * @param serial_no			序列号
     * @param ssid				SSID
     */
    public void setWiFiSSID(String serial_no, String ssid) {
        if (CommonUtils.isEmpty(serial_no) || CommonUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("setWiFiSSID(String serial_no=" + serial_no + ",String ssid=" + ssid + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x09, serial_no, ssid);
        } else {
            connectgoloWiFi((byte) 0x09, serial_no, ssid);
        }
    }

    /**
     * 功  能：一次性设置WiFi的SSID和密码
     * @param serial_no			序列号
     * @param ssid				SSID
     * @param password			密码
     */
    public void setWiFiSSIDAndPassword(String serial_no, String ssid, String password) {
        if (CommonUtils.isEmpty(serial_no) || CommonUtils.isEmpty(ssid) || CommonUtils.isEmpty(password)) {
            throw new IllegalArgumentException("setWiFiSSID(String serial_no=" + serial_no + ",String ssid=" + ssid + ",String password=" + password + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x0A, serial_no, ssid, password);
        } else {
            connectgoloWiFi((byte) 0x0A, serial_no, ssid, password);
        }
    }

    /**
     * 功  能：查询AP wifi的SSID
     * @param serial_no		序列号
     */
    public void queryWiFiSSID(String serial_no) {
        if (CommonUtils.isEmpty(serial_no)) {
            throw new IllegalArgumentException("queryWiFiPassword(String serial_no=" + serial_no + ")");
        }

        if (errorCode == 0) {
            sendMsg((byte) 0x08, serial_no);
        } else {
            connectgoloWiFi((byte) 0x08, serial_no);
        }
    }

    /**
     * 连接维护端口
     *
     * @param cmdCode 发送的命令码
     * @param params  发送的内容
     */
    private void connectgoloWiFi(byte cmdCode, String... params) {
        synchronized (objLock) {
            // Keeps at most one pending entry per command code: a new request removes the queued
            // entry with the same code, so only the latest parameters are sent.
            if (msgList != null) {
                byte code;
                Iterator<HashMap<String, Object>> iterator = msgList.iterator();
                while (iterator.hasNext()) {
                    code = (Byte) iterator.next().get(MSG_CMD_CODE_KEY);
                    if (cmdCode == code) {
                        iterator.remove();
                        break;
                    }
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(MSG_CMD_CODE_KEY, cmdCode);
                map.put(MSG_SEND_BODY_KEY, params);
                msgList.add(map);
            }
        }
        // Restarting the connection leads to onConnectStatus, which flushes the queue once the
        // status is 0.
        msgCenter.stop();
        msgCenter.start(connParams);
    }

    /**
     * 在发送线程中发送命令
     *
     * @param cmdCode 发送的命令码
     * @param params  发送的内容
     */
    private void sendMsg(final byte cmdCode, final String... params) {

        sendMessageExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // 构造消息头
                MsgHead head = new MsgHead();
                head.setAddr(new byte[] {(byte) 0xF0, (byte) 0xF8});// 目地址0xF0F8
                head.setCommand(new byte[] {0x2F, cmdCode});// 2F 码 + 点对点
                head.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));// 包计数器

                // 构造消息体
                byte[] body = encodeData(params);

                // The sleep-time command replaces the generic encoding. params[1] is the text of
                // the int built by setWiFiSleepTime and is parsed back here; encodeSleepTime then
                // writes it as two bytes followed by a zero byte.
                if (cmdCode == 0x05) {
                    body = encodeSleepTime(params[0], Integer.valueOf(params[1]));
                }
                // 构造包长
                byte[] packlen = CodeUtils.getPackageLength(body.length + 3);// 包长
                head.setPackLength(packlen);

                sendMsg(head, body);
            }
        });


    }

    /**
     * 组装发送数据
     *
     * @param head
     * @param body
     */
    private void sendMsg(MsgHead head, byte[] body) {
        byte[] bHead = head.compoundMsgHead();// (bHead.length-2):减掉同步字节
        // The check byte covers the head without its first two sync bytes, then the body; for
        // example, data bytes 0x01, 0x02, 0x04 XOR to 0x07.
        int count = bHead.length - 2 + body.length;
        byte[] data = new byte[count]; // byte数组前两位是同步字节
        System.arraycopy(bHead, 2, data, 0, bHead.length - 2); // 减掉同步字节
        System.arraycopy(body, 0, data, bHead.length - 2, body.length);
        byte bbc = data[0]; // 块检验码,为最开始的一个字节的值异或计算到最后
        // 将数组中的各值进行异或，得到BBC字节的值
        for (int i = 1; i < count; i++) {
            bbc = (byte) (data[i] ^ bbc);
        }
        Msg reqMsg = new Msg();
        reqMsg.setHead(head);
        reqMsg.setBody(body);
        reqMsg.setBlockCheck(new byte[] {bbc});
        GoloLog.d("golo_debug", "发送消息:" + CodeUtils.bytesToHexString(bHead) + CodeUtils.bytesToHexString(body) + CodeUtils.bytesToHexString(new byte[] {bbc}));

        msgCenter.sendMessage(reqMsg, new IMsgListener() {
            @Override
            public void msgProcess(final Msg msg) {
                byte[] body = msg.getBody();
                byte[] cmd = msg.getHead().getCommand();
                int i = 0;
                goloWiFiBean info = new goloWiFiBean();
                byte cmdCode = -1;

                // Only replies whose command starts with 0x6F and whose body has at least one byte
                // are handled. The second command byte picks the case; an unlisted code leaves
                // cmdCode at -1 but still reaches the callback.
                if (cmd[i] == 0x6F && body != null && body.length > 0) {
                    switch (cmd[i + 1]) {
                        // The set replies (0x01, 0x03, 0x05, 0x09, 0x0A) map status 0 to 20,
                        // status 1 to 24 and anything else to 21. The query replies map 0 to 22, 1
                        // to 24 and anything else to 23.
                        case 0x01:// 设置开启模式
                            info.setCmdCode((byte) 0x01);
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(20);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x01;
                            break;
                        case 0x03:// 设置AP wifi的密码
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(20);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x03;
                            break;
                        case 0x04:// 查询AP wifi的密码
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(22);
                                // The value length comes from body bytes 1 and 2, and the value
                                // starts at byte 3. A length of zero or one running past the end
                                // leaves the value unset while the code stays 22. The last
                                // character is cut off, as it would be for the NUL-terminated
                                // fields encodeData builds.
                                if (body.length >= 3) {
                                    byte[] bLen = new byte[] {body[1], body[2]};
                                    int len = CodeUtils.getPackageLength(bLen);
                                    if (len > 0 && len <= body.length - 3) {
                                        byte[] bPwd = new byte[len];
                                        System.arraycopy(body, 3, bPwd, 0, len);
                                        String password = new String(bPwd);
                                        password = password.substring(0, password.length() - 1);
                                        GoloLog.d("golo_debug", "query wifi pw received");
                                        info.setValue(password);
                                    }
                                }
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(23);
                            }
                            cmdCode = 0x04;
                            break;
                        case 0x05:// 设置休眠状态的时间
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(20);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x05;
                            break;
                        case 0x06:// 查询AP 休眠状态时间
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(22);
                                // The sleep time comes back as the single byte after the status,
                                // read unsigned, 0..255.
                                if (body.length >= 2) {
                                    info.setValue(String.valueOf(body[1] & 0xFF));
                                }
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(23);
                            }
                            cmdCode = 0x06;
                            break;
                        // Uses the same framing as the password reply: length in bytes 1 and 2,
                        // value from byte 3, last character dropped.
                        case 0x08: // 查询AP wifi的SSID
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(22);
                                if (body.length >= 3) {
                                    byte[] bLen = new byte[] {body[1], body[2]};
                                    int len = CodeUtils.getPackageLength(bLen);
                                    if (len > 0 && len <= body.length - 3) {
                                        byte[] bSSID = new byte[len];
                                        System.arraycopy(body, 3, bSSID, 0, len);
                                        String ssid = new String(bSSID);
                                        ssid = ssid.substring(0, ssid.length() - 1);
                                        GoloLog.d("golo_debug", "query wifi ssid:" + ssid);
                                        info.setValue(ssid);
                                    }
                                }
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(23);
                            }
                            cmdCode = 0x08;
                            break;

                        case 0x09: // 设置AP wifi的SSID
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(20);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x09;
                            break;
                        case 0x0A: // 设置AP wifi的SSID和密码
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(20);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            } else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x0A;
                            break;
                        // Status 0 maps to 25 here, unlike the other set replies, which use 20.
                        case 0x2B:
                            if (body[0] == DATA_CODE_SUCC) {
                                info.setErrorCode(25);
                            } else if (body[0] == DATA_CODE_SERIAL_NO_ERROR) {
                                info.setErrorCode(24);
                            }
                            else {
                                info.setErrorCode(21);
                            }
                            cmdCode = 0x2B;
                            break;
                        default:
                            break;
                    }

                    // Overwrites any code set inside a case, so the bean carries either the
                    // matched code or -1.
                    info.setCmdCode(cmdCode);

                    // This is null after destroy, so replies that arrive later are dropped.
                    if (settingsCallBack != null) {
                        settingsCallBack.onSuccess(info);
                    }
                }
            }
        }, 0);

    }

    /**
     * Each parameter becomes a two-byte length followed by its bytes and a trailing NUL; for
     * example, "AB" gives 3 data bytes and 5 in all. Both loops use the same default-charset
     * encoding, so the size counted in the first loop matches what the second copies.
     * String.valueOf turns a null element into the text null.
     */
    private byte[] encodeData(String... params) {
        if (params != null) {
            String sb;
            int len = params.length;
            //计算数据总长度
            int count = 0;
            for (int i = 0; i < len; i++) {
                sb = String.valueOf(params[i]) + "\0";
                count += sb.getBytes().length + 2;
            }
            byte[] bs = new byte[count];

            //数据绑定到字节数组
            int dstPos = 0;
            for (int i = 0; i < len; i++) {
                sb = String.valueOf(params[i]) + "\0";
                byte[] key = sb.getBytes();// 字符转换成字节
                byte[] bLen = CodeUtils.getPackageLength(key.length);
                System.arraycopy(bLen, 0, bs, dstPos, bLen.length);
                dstPos += bLen.length;
                System.arraycopy(key, 0, bs, dstPos, key.length);
                dstPos += key.length;
            }
            return bs;
        }
        return null;
    }

    /**
     * 设置休眠时间的组合
     *
     * @param serial_no 序列号
     * @param time      休眠时间
     * @return 发送内容
     */
    private byte[] encodeSleepTime(String serial_no, int time) {
        // The layout is: serial length, serial bytes with a trailing NUL, two time bytes, one zero
        // byte. For example, serial "A1" with time 300 and a two-byte prefix gives 2+3+2+1 = 8
        // bytes, ending 0x2C 0x01 0x00.
        byte[] bSN = new StringBuilder(String.valueOf(serial_no)).append("\0").toString().getBytes();
        byte[] bSNLen = CodeUtils.getPackageLength(bSN.length);
        byte[] bTime = encodeTime(time);
        byte[] end = new byte[1];

        int size = bSN.length + bSNLen.length + bTime.length + end.length;
        byte[] body = new byte[size];
        int index = 0;

        System.arraycopy(bSNLen, 0, body, index, bSNLen.length);
        // index is assigned rather than incremented because the prefix is the first block, copied
        // at position 0.
        index = bSNLen.length;
        System.arraycopy(bSN, 0, body, index, bSN.length);
        index += bSN.length;
        System.arraycopy(bTime, 0, body, index, bTime.length);
        index += bTime.length;
        System.arraycopy(end, 0, body, index, 1);
        return body;
    }

    /**
     * 将时间编码为两个字节，低字节在前
     *
     * @param time 休眠时间
     * @return 编码后的字节
     */
    private byte[] encodeTime(int time) {
        // Writes the low byte first, then bits 8 to 15; for example, 300 (0x012C) gives 0x2C,
        // 0x01, and anything above 0xFFFF loses its upper bits.
        return new byte[] {(byte) (time & 0xFF), (byte) ((0xFF00 & time) >> 8)};
    }

    /**
     * 当连接服务成功后的回调接口,如果返回异常,在用户的回调方法"onConnectStatus"中处理
     *
     * @param b 返回的socket报文
     */
    @Override
    public void onSuccess(byte[] b) throws IOException {
    }

    /**
     * 连接状态回调,连接成功时发送缓存的消息
     *
     * @param errorCode 错误码,0为正确,非0为失败
     * @param msg       接口描述或错误描述
     */
    @Override
    public void onConnectStatus(int errorCode, String msg) {
        // The status is stored first, so request methods called after this see the new value. On
        // success, each queued command is handed to the send executor in list order and removed.
        // sendMsg only submits a task, so the actual sends happen after objLock is released. The
        // status is then forwarded whether or not it succeeded.
        this.errorCode = errorCode;
        if (errorCode == 0) {
            synchronized (objLock) {
                if (msgList != null) {
                    Iterator<HashMap<String, Object>> iterator = msgList.iterator();
                    HashMap<String, Object> params;
                    byte cmdCode;
                    while (iterator.hasNext()) {
                        params = iterator.next();
                        cmdCode = (Byte) params.get(MSG_CMD_CODE_KEY);
                        sendMsg(cmdCode, (String[]) params.get(MSG_SEND_BODY_KEY));
                        iterator.remove();
                    }
                }
            }
        }
        if (settingsCallBack != null) {
            settingsCallBack.onConnectStatus(errorCode, msg);
        }
    }

}
