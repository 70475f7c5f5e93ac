package com.minezo.tv.models;

import java.io.Serializable;

/**
 * The player API's login answer: {"user_info": {...}, "server_info": {...}}.
 */
public class LoginResponse implements Serializable {
    private LoginModel user_info;
    private ServerInfo server_info;

    public static class ServerInfo implements Serializable {
        private String url;
        private String port;
        private String https_port;
        private String server_protocol;
        private String timezone;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getHttps_port() {
            return https_port;
        }

        public String getServer_protocol() {
            return server_protocol;
        }

        public String getTimezone() {
            return timezone;
        }
    }

    public LoginModel getUser_info() {
        return user_info;
    }

    public ServerInfo getServer_info() {
        return server_info;
    }
}
