/*
 * Sends an echo command on the given stream once a minute, at most 20 times. Each write locks the
 * stream object, so it does not interleave with other writers that lock the same object.
 */
package com.elvavik.android.games.mjf16free.network;

import java.io.OutputStream;

final class KeepAliveThread extends Thread {

	final OutputStream outputStream;
	int mode;
	
    KeepAliveThread(OutputStream outputStream1) {
		outputStream = outputStream1;
	}
    
    @Override
    public final void run() {
        mode = 0;
        try {
            // send an echo command once a minute until the counter reaches 20
            while (true) {
                Thread.sleep(60000);
                // Setting mode to 20 or more from outside stops the thread at its next wake; an
                // interrupt or a write failure ends it silently.
                if (mode >= 20) break;
                synchronized (outputStream) {
                    outputStream.write("{\"command\":\"echo\", \"data\":\"echo\"}\r\n".getBytes());
                }
                mode++;
            }
        } catch (Exception e) {}
    }
}
