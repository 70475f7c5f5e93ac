package com.minezo.tv.models;

import java.io.Serializable;

/**
 * The account on a panel: the "user_info" object of the player API's login answer. exp_date is
 * Unix seconds as text; the counts are texts as well.
 */
public class LoginModel implements Serializable {
    private String username;
    private String auth;
    private String exp_date;
    private String active_cons;
    private String max_connections;

    public String getUsername() {
        return username;
    }

    public String getAuth() {
        return auth;
    }

    public String getExp_date() {
        return exp_date;
    }

    public String getActive_cons() {
        return active_cons;
    }

    public String getMax_connections() {
        return max_connections;
    }
}
