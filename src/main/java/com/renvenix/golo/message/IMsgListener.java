package com.renvenix.golo.message;

/**
 * Listener reporting interface, which calls back subsequent events for the corresponding command after receiving a report message
 */
public interface IMsgListener {
    /**
     * MsgListenerContainer calls this on the main thread, once for each matching message.
     */
    public void msgProcess(Msg msg);
}
