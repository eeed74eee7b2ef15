package com.evridor.location.trusted;

/**
 * Trusted Location Request Listener
 *
 */
public interface LocationRequestListener extends LTKListener {
    /**
     * Notify the caller of the success of the request.<BR>
     *
     */
    public void success();
}
