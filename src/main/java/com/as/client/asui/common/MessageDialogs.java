package com.as.client.asui.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The client's message boxes.
 */
public final class MessageDialogs {

    private MessageDialogs() {
    }

    public static void showError(Component parent, String message) {
        // Modal: this returns only once the box is closed.
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * A Yes/No question; returns JOptionPane's answer, 0 for Yes.
     */
    public static int showConfirm(Component parent, Object message, String title) {
        // Closing the box without answering returns JOptionPane.CLOSED_OPTION, -1, which is not
        // Yes.
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
    }
}
