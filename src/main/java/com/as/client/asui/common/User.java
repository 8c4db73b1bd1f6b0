/*
 * Holds one user name; ClientMain sets it from the user.name system property.
 */
package com.as.client.asui.common;

/**
 * The signed-in user.
 */
public class User {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
