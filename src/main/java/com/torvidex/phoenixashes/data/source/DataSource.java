package com.torvidex.phoenixashes.data.source;

import com.torvidex.phoenixashes.data.source.local.LocalDataSource;
import com.torvidex.phoenixashes.data.source.remote.RemoteDataSource;

/**
 * <p>Description  : 数据调用入口，包含了本地与远程的所有操作；<br>
 *
 */

public interface DataSource extends LocalDataSource, RemoteDataSource {
}
