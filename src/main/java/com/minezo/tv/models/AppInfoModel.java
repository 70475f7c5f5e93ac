package com.minezo.tv.models;

import java.io.Serializable;
import java.util.List;

/**
 * The device as the relay API knows it: its device key, the activation state
 * (is_trial, expire_date as "yyyy-MM-dd", price), the update link, the playlists added for it
 * (urls) and the languages with their words.
 */
public class AppInfoModel implements Serializable {
    private String device_key;
    private String expire_date;
    private int is_trial;
    private String price;
    private String apk_link;
    private List<UrlModel> urls;
    private List<LanguageModel> languages;

    /**
     * One playlist (portal): the panel address with its login. is_protected "1" hides the
     * address on screen.
     */
    public static class UrlModel implements Serializable {
        private String name;
        private String url;
        private String username;
        private String password;
        private String is_protected = "0";

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }

    /**
     * One language the user can pick, with the words the screens show in it.
     */
    public static class LanguageModel implements Serializable {
        private String code;
        private String name;
        private WordModels words;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public WordModels getWords() {
            return words;
        }
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getExpiredDate() {
        return expire_date;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public String getPrice() {
        return price;
    }

    public String getApk_link() {
        return apk_link;
    }

    public List<UrlModel> getUrls() {
        return urls;
    }

    public List<LanguageModel> getLanguages() {
        return languages;
    }
}
