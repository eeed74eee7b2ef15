package com.evridor.location.trusted;

/**
 * This file contains global constants.
 *
 */
public class TLConstants {
    // Inner Constants
    /**
     * This constant indicates that the registration does not expire.
     *
     */
    public static final long TL_REGISTRATION_NOEXPIRE = 0;
    /**
     * The increasing build number indicates the library version.
     *
     */
    public static final int TL_LIB_BUILD = 110;
    /**
     * The version number indicates the library version.
     *
     */
    public static final String TL_LIB_VERSION = "1.0.0";
    /**
     * The OS Type string
     *
     */
    public static final String TL_OSTYPE = "Android";
    /**
     * Upload message id.
     *
     */
    public static final int TL_UPLOAD_MESSAGE = 1;
    /**
     * Registration message id.
     *
     */
    public static final int TL_REGISTRATION_MESSAGE = 1;
    /**
     * Debug flag.
     *
     */
    public static final boolean TL_DEBUG = true;
}
