/*
 * The Gson target for the auth reply. The reply holds a "token" object (token, valid_to) and a
 * "user" object (login, id, first_name, last_name, email, gender). The getters flatten these
 * nested fields. Each getter dereferences token or user, so if a reply lacks one of those objects,
 * the getters that read it throw NullPointerException.
 */
package com.branorix.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    private class Token {
        @SerializedName("token")
        private String token;
        @SerializedName("valid_to")
        private String validTo;
    }

    private class UserInfo {
        @SerializedName("login")
        private String login;
        @SerializedName("id")
        private String id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String last_name;
        @SerializedName("email")
        private String email;
        @SerializedName("gender")
        private String gender;
    }

    @SerializedName("token")
    private Token token;

    @SerializedName("user")
    private UserInfo user;

    public String getEmail() {
        return user.email;
    }

    public String getFirstName() {
        return user.firstName;
    }

    public String getGender() {
        return user.gender;
    }

    public String getId() {
        return user.id;
    }

    public String getLastName() {
        return user.last_name;
    }

    public String getLogin() {
        return user.login;
    }

    public String getToken() {
        return token.token;
    }

    /**
     * Combines login, id and token on two lines, e.g. "Login: a id: 1\ntoken: t".
     */
    public String toString() {
        return "Login: " + getLogin() + " id: " + getId() + "\ntoken: " + getToken();
    }
}
