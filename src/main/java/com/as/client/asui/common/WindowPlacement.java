package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Where windows open.
 */
public final class WindowPlacement {

    private WindowPlacement() {
    }

    /**
     * The location that centres a window of this size on the screen.
     */
    public static Point getCenteredLocation(Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // A window 640 wide on a 1920-wide screen gets x = 640, and a window larger than the
        // screen gets a negative position.
        return new Point((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }
}
