/*
 * Connects to a server through a SocketConnect, sends encoded Msg objects over it and hands
 * decoded incoming messages to listeners registered by hex command code. The constructor registers
 * this object as the connection's callback, so received bytes arrive in onSuccess and status
 * changes arrive in onConnectStatus. The shared state field gates send and steers a MsgCenterLoop
 * thread, which checks the link every five seconds while the state is available and ends once the
 * state turns to disconnect or connect error. Status changes are passed on to an outside callback
 * on the main thread unless stop() has been called. start() must run before any send can succeed;
 * one shared instance comes from getInstance.
 */
package com.renvenix.golo.connect.center;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenix.golo.connect.ConnectCallBack;
import com.renvenix.golo.connect.ConnectParameters;
import com.renvenix.golo.connect.IConnect;
import com.renvenix.golo.connect.SocketConnect;
import com.renvenix.golo.message.IMsgListener;
import com.renvenix.golo.message.IMsgListenerContainer;
import com.renvenix.golo.message.Msg;
import com.renvenix.golo.message.MsgHead;
import com.renvenix.golo.message.MsgListenerContainer;
import com.renvenix.golo.utils.CodeUtils;
import com.renvenix.golo.utils.GoloLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Executor;

public class SocketMsgCenter extends ConnectCallBack {
    
    // 心跳间隔（毫秒）
    private long PALPITANT_TIME = 10 * 1 * 1000;
    /**
     * Time of the last successful sendMessage call, from either overload; sendMsg and heartBeat
     * never update it. While it is 0 (no such send yet), the loop checks the link on every pass.
     */
    private long lastTime = 0;
    
    private IMsgListenerContainer listenerContainer = new MsgListenerContainer();
    private IConnect connect = null;
    private MsgCenterLoop msgCenterLoop = null;
    public static final int STATE_AVAILABLE = 0;
    public static final int STATE_UNCONNECT = 1;
    public static final int STATE_UNAVAILABLE = 2;
    public static final int STATE_DISCONNECT = 3;
    public static final int STATE_CONNECT_ERROR = 4;
    
    /**
     * Starts as connect error. It is written by onConnectStatus, deactivate, start and heartBeat,
     * and read by send and the loop thread with no locking.
     */
    private int state = STATE_CONNECT_ERROR;
    
    /**
     * Counts only sends whose connect.send result was 0.
     */
    private int counter = 0;
    
    /**
     * Once stop() sets this, action and onConnectStatus stop forwarding status to the outside
     * callback; start() clears it.
     */
    private boolean stop = false;
    private final Handler handler;
    private final Executor msgPoster;
    private ConnectCallBack callBack;
    
    /**
     * The handler is bound to the main looper, so msgPoster runs every posted status callback on
     * the main thread.
     */
    public SocketMsgCenter() {
        connect = new SocketConnect();
        counter = 0;
        stop = false;
        handler = new Handler(Looper.getMainLooper());
        msgPoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        connect.setConnectCallBack(this);
    }
    
    /**
     * 根据msgCode添加一个MsgListener
     * @param cmdCode
     * @param listener
     * @return
     */
    public int addMsgListener(String[] cmdCode, IMsgListener listener) {
        // The container is set at declaration, so the -1 branch only covers a null container;
        // otherwise the container's own result is returned unchanged.
        return listenerContainer != null ? listenerContainer.addMsgListener(cmdCode, listener) : -1;
    }
    
    /**
     * 根据msgCode添加一个MsgListener
     * @param cmdCode
     * @param listener
     * @return
     */
    public int addMsgListener(String cmdCode, IMsgListener listener) {
        return listenerContainer != null ? listenerContainer.addMsgListener(cmdCode, listener) : -1;
    }
    
    /**
     * 删除
     * 
     * @param cmdCode
     * @return
     */
    public int removeMsgListener(String[] cmdCode) {
        return listenerContainer != null ? listenerContainer.removeMsgListener(cmdCode) : -1;
    }
    
    public int removeMsgListener(String cmdCode) {
        return listenerContainer != null ? listenerContainer.removeMsgListener(cmdCode) : -1;
    }
    
    /**
     * 添加异步消息，本方法不会阻塞
     * 
     * @param msg
     * @return 成功或者是错误码
     */
    public int sendMsg(Msg msg) {
        // This goes through send just like sendMessage, but it leaves lastTime alone, so it does
        // not delay the next link check.
        return send(msg);
    }
    
    /**
     * 这个方法是异步返回，调用者需要在消息监听器中处理返回的消息
     * 
     * @param msg
     * @param listener
     * @return
     */
    public int sendMessage(Msg msg, IMsgListener listener, int timeout) {
        MsgHead head = msg.getHead();
        // 获取要收到的命令CODE ,其中收到的命令还需要去除最高位的方向位
        String cmdCode = CodeUtils.bytesToHexString(head.getCommand()).substring(2);
        
        listenerContainer.addMsgListener(cmdCode, listener);// 注册监听
        // The same listener is also registered under the hex form of the single byte 43, so it
        // receives messages with that code as well. Neither registration is removed here after a
        // reply.
        listenerContainer.addMsgListener(
                CodeUtils.bytesToHexString(new byte[] { 43 }), listener);// 注册监听
        // When the state is not available, this returns 1003 without sending.
        int errorCode = send(msg);// 发送数据
        if (errorCode == 0) {
            lastTime = System.currentTimeMillis();
        }
        return errorCode;
    }
    
    /**
     * 同步消息发送
     * 
     * @param msg
     * @param respMsg
     * @param timeout
     * @return
     */
    public int sendMessage(Msg msg, Msg respMsg, int timeout) {
        // Blocks the caller until the first reply with the full hex command code arrives, or until
        // the timeout in milliseconds runs out. A timeout of 0 makes Object.wait wait with no
        // limit.
        Vector<Msg> recvMsg = new Vector<Msg>();
        SynMsgListener listener = new SynMsgListener(recvMsg);// 构造监听
        MsgHead head = msg.getHead();
        // 获取要收到的命令CODE
        String cmdCode = CodeUtils.bytesToHexString(head.getCommand());
        listenerContainer.addMsgListener(cmdCode, listener);// 注册监听
        int errorCode = send(msg);// 发送数据
        if (errorCode == 0) {
            lastTime = System.currentTimeMillis();
        } else {
            return errorCode;
        }
        
        // 等待返回
        synchronized (recvMsg) {
            try {
                // The size check runs under the same lock the listener uses for notifyAll. A reply
                // that lands before the wait starts is therefore seen here, and one that lands
                // after it wakes the wait.
                if (recvMsg.size() == 0) {
                    recvMsg.wait(timeout * 1L);
                }
            } catch (InterruptedException e) {
                // An interrupt only ends the wait early; the result still depends on whether a
                // reply was stored.
                e.printStackTrace();
            }
        }
        
        if (recvMsg.size() > 0) {
            // Only the first stored reply is copied into the caller's respMsg; without one the
            // method returns 1009.
            Msg tRespmsg = recvMsg.get(0);
            respMsg.setHead(tRespmsg.getHead());
            respMsg.setBody(tRespmsg.getBody());
            respMsg.setBlockCheck(tRespmsg.getBlockCheck());
        } else {
            errorCode = 1009;
        }
        return errorCode;
    }

    /**
     * @param params 连接参数
     * @return 0、成功 其他、错误码
     */
    public int start(ConnectParameters params) {
        GoloLog.d("weige", " start()");
        // 如果已经开启，先stop
        if (msgCenterLoop != null) {
            try {
                msgCenterLoop.setLoopRunflag(false);
                msgCenterLoop.stop();
                msgCenterLoop = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stop = false;
        // An available state is kept so that action can reuse the live link. Any other state
        // becomes unconnect, which keeps the new loop idling rather than exiting until a status
        // arrives.
        if (state != STATE_AVAILABLE) {
            state = STATE_UNCONNECT;
        }
        
        msgCenterLoop = new MsgCenterLoop();
        msgCenterLoop.setLoopRunflag(true);
        GoloLog.d("weige", "msgCenterLoop.start()");
        msgCenterLoop.start();
        // The return is 0 only when an existing link is reused; otherwise it is 1003 while the
        // connect goes ahead, and the real outcome arrives later in onConnectStatus.
        return action(params);
    }
    
    public void stop() {
        GoloLog.d("weige", " stop()");
        // stop is set before the link is released, so any status reported from this point on is
        // not forwarded.
        stop = true;
        deactivate();
        if (msgCenterLoop != null) {
            try {
                Log.d("weige", " msgCenterLoop.stop()");
                msgCenterLoop.setLoopRunflag(false);
                msgCenterLoop.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            msgCenterLoop = null;
        }
    }
    
    private void deactivate() {
        if (connect != null) {
            connect.release();// 释放连接通道
        }
        state = STATE_UNCONNECT;
    }
    
    /**
     * 连接
     * @param params 连接参数
     * @return
     */
    private int action(ConnectParameters params) {
        // Returns 0 only if the state is available, the link is valid and checkConnect(params)
        // accepts the given parameters. In every other case connect.connect(params) is called and
        // 1003 is returned.
        int errorCode = 1003;
        // 检查连接信息是否相同，相同不需要reconnect
        if (state == STATE_AVAILABLE) {
            if (connect != null && connect.isValid()) {
                if (connect.checkConnect(params)) {
                    errorCode = 0;
                    if (!stop) {
                        postMessage(0, "connect to golo3 connector success.");
                    }
                }
            }
        }
        
        if (errorCode != 0 && connect != null) {
            connect.connect(params);
        }
        return errorCode;
    }
    
    /**
     * 数据发送
     * 
     * @param msg
     * @return
     */
    private int send(Msg msg) {
        // Returns 1003 when there is no connection or the state is not available. It returns 1008
        // if encoding or writing throws IOException, and otherwise whatever connect.send returned.
        int errorCode = 1003;
        if (connect != null) {
            if (state == STATE_AVAILABLE) {
                ByteArrayOutputStream sbos = new ByteArrayOutputStream();
                DataOutputStream sdos = new DataOutputStream(sbos);
                
                try {
                    msg.encode(sdos);
                    // 这里是发送所有消息的统一处理出口
                    errorCode = connect.send(sbos.toByteArray());
                    // 发送成功计数
                    if (errorCode == 0) {
                        counter++;
                    }
                } catch (IOException e) {
                    GoloLog.e("\u53d1\u9001\u6570\u636e\u5f02\u5e38", e);
                    errorCode = 1008;
                } finally {
                    try {
                        sdos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return errorCode;
    }
    
    @Override
    public void onSuccess(byte[] b) throws IOException {
        if (b != null && b.length > 0) {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
            
            Msg msg = new Msg();
            try {
                msg.decode(dis);
            } catch (EOFException e) {
                // a frame cut short by the read is dropped; the link stays
                return;
            }
            
            listenerContainer.doMsgListenerProcess(msg);
            
            dis.close();
        } else {
            throw new IOException("byte[] b is null");
        }
    }
    
    @Override
    public void onConnectStatus(int errorCode, String msg) {
        GoloLog.d("weige", "connectException() errorCode=" + errorCode + " msg:" + msg);
        
        if (errorCode == 0) {
            // 连接成功
            state = STATE_AVAILABLE;
        } else {
            // 连接失败或者是通讯异常
            state = STATE_CONNECT_ERROR;
        }
        if (!stop) {
            postMessage(errorCode, msg);
        }
    }
    
    /**
     * 
     * @return 返回发送成功的消息数
     */
    public int getCounter() {
        return counter;
    }
    
    /**
     * 在主线程回调连接状态
     * 
     * @param errorCode
     * @param msg
     */
    private void postMessage(final int errorCode, final String msg) {
        // When already on the main thread the callback runs at once; otherwise it is posted.
        // callBack is read when the Runnable runs, so the callback set at that moment is the one
        // used.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            msgPoster.execute(new Runnable() {
                
                public void run() {
                    if (callBack != null) {
                        callBack.onConnectStatus(errorCode, msg);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onConnectStatus(errorCode, msg);
            }
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @param callBack 连接状态回调
     */
    public void setConnectCallBack(ConnectCallBack callBack) {
        this.callBack = callBack;
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final class SocketMsgCenterHolder {
        public static final SocketMsgCenter instance = new SocketMsgCenter();
    }
    
    public static SocketMsgCenter getInstance() {
        return SocketMsgCenterHolder.instance;
    }
    
    /**
     * 维持心跳循环的线程
     */
    private class MsgCenterLoop extends Thread {
        private boolean loopRunflag = true;
        private Object lockObj = new Object();
        
        @Override
        public void run() {
            // Each pass reads state once into currState, so a single pass acts on one consistent
            // value even if another thread changes state meanwhile.
            while (loopRunflag) {
                int currState = state;
                GoloLog.d("weige", "  loop Run currState = " + currState, null);
                // 发起心跳
                if (currState == STATE_AVAILABLE) {
                    // 判断是否需要发送心跳连接
                    long time = System.currentTimeMillis();
                    if ((lastTime == 0 || (time - lastTime) > PALPITANT_TIME) && currState == STATE_AVAILABLE) {
                        heartBeat();
                    }
                } else if (currState == STATE_DISCONNECT || currState == STATE_CONNECT_ERROR) {
                    // Clearing the flag here does not wake the thread; it still waits the full 5 s
                    // below and then breaks.
                    loopRunflag = false;
                }
                
                synchronized (lockObj) {
                    try {
                        // Each pass lasts at most 5 s. setLoopRunflag(false) calls notifyAll on
                        // lockObj, so stop and start wake the thread at once and it breaks out.
                        lockObj.wait(5000L);
                        if (!loopRunflag) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        public void setLoopRunflag(boolean loopRunflag) {
            this.loopRunflag = loopRunflag;
            if (!loopRunflag) {
                synchronized (lockObj) {
                    lockObj.notifyAll();
                }
            }
        }
        
        private void heartBeat() {
            // Anything other than 0 sets the state to disconnect and ends the loop. No status is
            // posted to the outside callback from here.
            int errorCode = ((SocketConnect) connect).isConnect();
            if (errorCode == 0) {
                state = STATE_AVAILABLE;
            } else {
                state = STATE_DISCONNECT;
                loopRunflag = false;
            }
        }
    }
    
    /**
     * Stores each reply in the vector that sendMessage is waiting on, then wakes that waiter under
     * the vector's lock.
     */
    private class SynMsgListener implements IMsgListener {
        
        Vector<Msg> recvV = null;
        
        public SynMsgListener(Vector<Msg> buffer) {
            recvV = buffer;
        }
        
        @Override
        public void msgProcess(Msg msg) {
            recvV.add(msg);
            synchronized (recvV) {
                recvV.notifyAll();
            }
        }
    }
}
