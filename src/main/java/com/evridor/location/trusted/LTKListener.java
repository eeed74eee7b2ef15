package com.evridor.location.trusted;

/**
 * Base interface for LTK listeners
 *
 */
public interface LTKListener {

    /**
     * Notify the caller of a request error.
     *
     */
    public void onRequestError(LTKError ltkError, LTKRequest request);

}
