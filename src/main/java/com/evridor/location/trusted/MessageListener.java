package com.evridor.location.trusted;

/**
 * Message Listener interface.
 *
 */
public interface MessageListener {
    /**
     * Notify with status message text
     *
     * @param message Status message.
     */
    public void message(String message);
}
