package com.minezo.tv.models;

import java.io.Serializable;

/**
 * The player API's login answer: {"user_info": {...}, ...}.
 */
public class LoginResponse implements Serializable {
    private LoginModel user_info;

    public LoginModel getUser_info() {
        return user_info;
    }
}
