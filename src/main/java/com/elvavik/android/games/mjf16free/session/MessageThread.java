package com.elvavik.android.games.mjf16free.session;

import com.elvavik.android.games.mjf16free.network.Peer;

/**
 * Generic message thread class.
 */
class MessageThread extends Thread {
    final HostSession host;

    /**
     * The Peer instance of the client who has originated this request
     */
    protected Peer request;
    /**
     * The symbolic name of this command
     */
    protected String commandName;
    /**
     * The parameter payload for this command
     */
    protected String argument;

    /**
     * Only stores the request; the caller decides when to start the thread. Subclasses read these
     * fields in run().
     */
    public MessageThread(HostSession hostSession, Peer client, String command,
                         String payload) {
        super();
        this.host = hostSession;
        this.request = client;
        this.commandName = command;
        this.argument = payload;
    }
}
