package com.renvenix.golo.message;

/**
 * One listener is kept per command key, and adding a key again replaces its listener.
 * MsgListenerContainer always returns 0.
 */
public interface IMsgListenerContainer {

    /**
     * Add message listening
     */
    public int addMsgListener(String[] cmd, IMsgListener msgProcess);

    /**
     * Add message listening
     */
    public int addMsgListener(String cmd, IMsgListener msgProcess);

    /**
     * Remove message listener
     */
    public int removeMsgListener(String[] cmd);

    /**
     * Remove message listener
     */
    public int removeMsgListener(String cmd);

    /**
     * processing messages
     */
    public void doMsgListenerProcess(Msg msg);
}
