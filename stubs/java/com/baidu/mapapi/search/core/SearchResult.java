// Stand-in for the Baidu search SDK's SearchResult (the SDK is not served by any registry).
package com.baidu.mapapi.search.core;

/**
 * Base of every search result: {@link #error} tells whether the search found something.
 */
public class SearchResult {

    public enum ERRORNO {
        /** The search found a result. */
        NO_ERROR,
        /** Nothing was found, or no search service is available on this device. */
        RESULT_NOT_FOUND,
        /** The search service could not be reached. */
        NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public SearchResult() {
    }
}
