/*
 * Stand-in for the CC video SDK's local decryption server (com.bokecc.sdk.mobile.drm.DRMServer),
 * which no registry here serves. A plain vendor stand-in: start() opens a local port on
 * 127.0.0.1 that players are pointed at; it decrypts nothing.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {

    private ServerSocket socket;
    private int requestRetryCount;

    public void setRequestRetryCount(int count) {
        this.requestRetryCount = count;
    }

    public void start() throws IOException {
        if (socket == null || socket.isClosed()) {
            socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        }
    }

    public int getPort() {
        return socket != null ? socket.getLocalPort() : 0;
    }

    /** Online playback: forget the stream being served. */
    public void reset() {
    }

    /** Local (downloaded) playback: forget the stream being served. */
    public void resetLocalPlay() {
    }

    public void disconnectCurrentStream() {
    }
}
