package com.elvavik.android.games.mjf16free.network;

/**
 * Sends at most 20 echoes, which is about 20 minutes. Interrupting the sleep ends the thread
 * silently.
 */
final class KeepAliveThread extends Thread {

	final ReaderConnection session;
	
    KeepAliveThread(ReaderConnection session1) {
		session = session1;
	}
    
    @Override
    public final void run() {
        session.mode = 0;
        try {
            // send an echo command once a minute until the counter reaches 20
            while (true) {
                Thread.sleep(60000);
                if (session.mode >= 20) break;
                // Writes lock outputStream, so an echo line cannot interleave with other writes
                // that use the same lock.
                synchronized (session.outputStream) {
                    session.outputStream.write("{\"command\":\"echo\", \"data\":\"echo\"}\r\n".getBytes());
                }
                session.mode++;
            }
        } catch (Exception e) {}
    }
}
