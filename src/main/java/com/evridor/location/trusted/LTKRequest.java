package com.evridor.location.trusted;

/**
 * Base interface for all Trusted Location Kit requests.
 *
 */
public interface LTKRequest {

    /**
     * Slice max value.
     *
     */
    public static final int SLICE_RESULTS_MAX = 50;
    /**
     * Slice default value.
     *
     */
    public static final int SLICE_RESULTS_DEFAULT = 10;
    /**
     * Use to indicates that the iteration has to start over.
     *
     */
    public static final byte ITERATION_START = 0x01;
    /**
     * Use when iteration has to go "next"
     *
     */
    public static final byte ITERATION_NEXT = 0x02;
    /**
     * Use when iteration has to go "previous".
     *
     */
    public static final byte ITERATION_PREV = 0x03;

    /**
     * Starting to request
     *
     */
    public void startRequest();

    /**
     * Canceling request
     *
     */
    public void cancelRequest();

    /**
     * Determine if a some request is being executing.
     *
     * @return true when any request is in progress.
     */
    public boolean isRequestInProgress();

    /**
     * Get the internal object.
     *
     * @return internal object
     */
    public Object getInternalObject();

}
