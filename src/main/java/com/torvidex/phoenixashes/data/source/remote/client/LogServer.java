/*
 * Singleton meant for passing network log entries to a host and port. Each entry is a
 * NetWorkLogInfo wrapped with a label and serialised to JSON, then handed to send with a trailing
 * newline. init, start, startIfNotStart and run have empty bodies. send and exit only clear
 * isLoopMessageMap, so the serialised text is neither queued in tasks nor transmitted.
 */
package com.torvidex.phoenixashes.data.source.remote.client;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class LogServer implements Runnable{
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static LogServer log = new LogServer();
    private static int port;
    private static String host;
    private String tag = LogServer.class.getSimpleName();
    private Gson g = new Gson();

    private Vector<String> tasks = new Vector<String>();

    public synchronized static LogServer getInstance() {
        return log;
    }

    public static void init(String newHost, int newPort) {
    }

    private Map<Long, Boolean> isPreLoopMessageMap =
            Collections.synchronizedMap(new HashMap<Long, Boolean>());

    private void start() {
    }

    public void sendClearNetWork(NetWorkLogInfo realNetWorkLogInfo) {
        // Labels the plaintext view of an exchange as network, while the encrypted view below is
        // labelled networkEncrypted.
        WrapLog log = new WrapLog(realNetWorkLogInfo, "network");
        sendln(g.toJson(log));
    }

    public void sendEncryptNetWork(NetWorkLogInfo realNetWorkLogInfo) {
        WrapLog log = new WrapLog(realNetWorkLogInfo, "networkEncrypted");
        sendln(g.toJson(log));
    }

    public void sendln(String data) {
        // Null or empty strings are dropped before the newline is appended.
        if (!TextUtils.isEmpty(data)) {
            send(data + "\n");
        }
    }

    private Map<Long, Boolean> isLoopMessageMap =
            Collections.synchronizedMap(new HashMap<Long, Boolean>());
    public void send(final String data) {
        // The data argument is not used here; the only effect is emptying the map.
        isLoopMessageMap.clear();
    }

    public void exit() {
        isLoopMessageMap.clear();
    }

    public synchronized void startIfNotStart() {
    }

    @Override
    public void run() {
    }

}
