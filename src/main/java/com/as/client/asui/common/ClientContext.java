package com.as.client.asui.common;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * What the whole client shares: its main frame, the signed-in session and the link to the server.
 */
public final class ClientContext {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ClientContext INSTANCE = new ClientContext();
    private final TextUtils textUtils = new TextUtils();
    private JFrame mainFrame;
    private Session session;

    private ClientContext() {
    }

    public static ClientContext getInstance() {
        return INSTANCE;
    }

    public JFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public TextUtils getTextUtils() {
        return textUtils;
    }

    public static Border createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }

    /**
     * Writes the message with Java serialization to the server named by the system properties
     * as.server.host (default localhost) and as.server.port (default 7070).
     */
    public void sendMessage(Serializable message) {
        // Read on every send, so a changed property takes effect on the next message.
        String host = System.getProperty("as.server.host", "localhost");
        // Integer.getInteger also falls back to 7070 when the property is not a number.
        int port = Integer.getInteger("as.server.port", 7070);
        // One connection per message; closing the stream also closes the socket.
        try (Socket socket = new Socket(host, port);
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
            out.writeObject(message);
        } catch (IOException e) {
            // The failure is shown, not thrown, so the caller cannot tell whether the message
            // arrived.
            MessageDialogs.showError(mainFrame, "Cannot reach the server at " + host + ":" + port + ": " + e.getMessage());
        }
    }
}
