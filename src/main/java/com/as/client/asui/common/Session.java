/*
 * Holds the current user; ClientMain fills it and stores it in ClientContext.
 */
package com.as.client.asui.common;

/**
 * The signed-in session.
 */
public class Session {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
