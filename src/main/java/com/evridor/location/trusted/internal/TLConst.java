/*
 * Holds a compile-time flag, set to true, for informational logging.
 */
package com.evridor.location.trusted.internal;

class TLConst {
    public static final boolean LOG_INFO =   true;
}
