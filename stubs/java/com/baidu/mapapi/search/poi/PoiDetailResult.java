// Stand-in for the Baidu search SDK's PoiDetailResult (the SDK is not served by any registry).
// The stand-in PoiSearch offers no detail search, so none is ever produced; the type exists for
// the listener's signature.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
