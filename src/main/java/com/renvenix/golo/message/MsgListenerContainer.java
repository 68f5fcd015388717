/*
 * Keeps a map from command strings to listeners and hands each incoming message to the listener
 * for its command on the main thread. The key comes from the head's command bytes turned into hex
 * with the first two characters dropped, so registrations must use that shortened form.
 */
package com.renvenix.golo.message;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo.utils.CodeUtils;

import java.util.Hashtable;

public class MsgListenerContainer implements IMsgListenerContainer {

    /**
     * Message listening container, using Hashtable Hashtable to ensure synchronization
     */
    public Hashtable<String, IMsgListener> listenerContainer = new Hashtable<>();

    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public int addMsgListener(String[] cmd, IMsgListener msgProcess) {

        if (cmd != null && cmd.length > 0) {

            int cmdLen = cmd.length;

            for (int i = 0; i < cmdLen; i++) {

                // A later registration for the same command replaces the earlier listener;
                // Hashtable throws NullPointerException for a null command or listener.
                listenerContainer.put(cmd[i], msgProcess);
            }

            return 0;        //OPERATION SUCCESSFUL
        }
        // Also returns 0 for a null or empty array, so the result never signals failure.
        return 0;
    }

    @Override
    public int addMsgListener(String cmd, IMsgListener msgProcess) {
        listenerContainer.put(cmd, msgProcess);
        return 0;        //OPERATION SUCCESSFUL
    }

    @Override
    public int removeMsgListener(String[] cmd) {

        if (cmd != null && cmd.length > 0) {

            int cmdLen = cmd.length;

            for (int i = 0; i < cmdLen; i++) {

                listenerContainer.remove(cmd[i]);
            }

            return 0;        //OPERATION SUCCESSFUL
        }
        return 0;
    }

    @Override
    public int removeMsgListener(String cmd) {
        listenerContainer.remove(cmd);
        return 0;        //OPERATION SUCCESSFUL
    }

    /**
     * Get the corresponding listening life container by command,
     * And execute the Msg bearing corresponding subsequent data processing on the callback event
     */
    @Override
    public void doMsgListenerProcess(final Msg msg) {
        MsgHead head = msg.getHead();
        String command = CodeUtils.bytesToHexString(head.getCommand());
        command = command.substring(2);
        final IMsgListener listener = listenerContainer.get(command);
        // The listener is fetched now, on the caller's thread, but invoked later on the main
        // looper, so removing it after this point does not stop the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Commands with no registered listener are dropped silently.
                if (listener != null) {
                    listener.msgProcess(msg);
                }
            }
        });

    }
}
