/*
 * Process-wide singleton holding the logged-in user, the API token and the demo-mode flag, created
 * lazily on the first instance() call.
 */
package com.branorix.session;

import com.branorix.database.model.User;

public class SessionData {
    private static SessionData session;
    private boolean demoMode = false;
    private User user = null;
    /**
     * An empty string means no token; destroySession resets the token to this value rather than to
     * null.
     */
    private String token = "";

    private SessionData() {
    }

    public static SessionData instance() {
        if (session == null) {
            session = new SessionData();
        }
        return session;
    }

    public void setUser (User user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public void destroySession() {
        user = null;
        token = "";
        demoMode = false;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    /**
     * Fills the shared session with the given user, a fixed token and demo mode on; destroySession
     * turns demo mode off again.
     */
    public static void setUpDemoMode(User user) {
        SessionData session = SessionData.instance();
        session.setUser(user);
        session.setToken("DEMO_TOKEN_PLACEHOLDER");
        session.setDemoMode(true);
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }
}
