// Stand-in for the JPush SDK's TagAliasCallback (the SDK is not served by any registry).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of {@link JPushInterface#setAlias}: responseCode 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
