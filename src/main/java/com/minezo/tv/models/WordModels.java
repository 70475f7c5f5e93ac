/*
 * Holds the full set of screen words for one language as plain texts, one field per word. Each
 * field keeps its English initializer until parsing replaces it, so a partial answer still leaves
 * every missing word readable in English. The class has no setters, so callers can only read the
 * words.
 */
package com.minezo.tv.models;

import java.io.Serializable;

/**
 * The words the screens show, one field per word as the relay API sends them for a language.
 * Each starts as its plain English text, so screens have text before a language is chosen.
 */
public class WordModels implements Serializable {
    /**
     * Gson builds the object through its implicit no-argument constructor, which runs these
     * initializers, and then sets only the keys present in the answer. A key sent with an explicit
     * null replaces the English text with null. With Gson's default naming each field name is the
     * key it is read from, so renaming a field silently leaves that word in English.
     */
    private String account = "Account";
    private String add_group = "Add Group";
    private String add_playlist = "Add Playlist";
    private String add_to_favorite = "Add to Favorites";
    private String app_status = "App Status";
    private String audio_track = "Audio Track";
    private String back = "Back";
    private String cancel = "Cancel";
    private String catch_up = "Catch Up";
    private String change_language = "Change Language";
    private String change_my_group = "Change My Group";
    /**
     * Messages for a channel's favourite and lock state come in opposite pairs with separate keys,
     * so each language can word adding and removing, or locking and unlocking, on its own.
     */
    private String channel_added_to_fav = "Channel added to favorites";
    private String channel_locked = "Channel locked";
    private String channel_locked_default = "This channel is locked by default";
    private String channel_removed_from_fav = "Channel removed from favorites";
    private String channel_unlocked = "Channel unlocked";
    private String clear_all = "Clear All";
    /**
     * Headers for clearing the three recent lists (channels, movies, series), one key per list.
     */
    private String clear_channel_header = "Clear Recent Channels";
    private String clear_movie_header = "Clear Continue Watching Movies";
    private String clear_series_header = "Clear Continue Watching Series";
    private String confirm_password = "Confirm Password";
    private String connect = "Connect";
    /**
     * delete and str_delete both default to "Delete" but are separate keys; a language may give
     * them different texts, and changing one default does not change the other.
     */
    private String delete = "Delete";
    private String device_key = "Device Key";
    private String edit = "Edit";
    private String enable_subtitles = "Enable Subtitles";
    private String epg = "EPG";
    private String expire_date = "Expire Date";
    private String favorite = "Favorite";
    private String find_movie = "Find Movie";
    private String home = "Home";
    private String install_external_player = "Install External Player";
    private String live_tv = "Live TV";
    private String lock = "Lock";
    private String mac_address = "Mac Address";
    private String movies = "Movies";
    /**
     * The key net_pass holds the new-password text; the field keeps this name because the name is
     * the key.
     */
    private String net_pass = "New Password";
    private String next_channel = "Next Channel";
    private String no = "No";
    private String no_audio = "No audio tracks";
    /**
     * no_epg_avaliable is matched against the key spelled exactly this way.
     */
    private String no_epg_avaliable = "No EPG available";
    private String no_information = "No information";
    private String no_subtitle = "No subtitles";
    private String ok = "OK";
    private String open_website = "Open Website";
    private String parent_control = "Parental Control";
    private String parent_pass_changed = "Parental password changed";
    private String password = "Password";
    private String pay_with_google_pay = "Pay with Google Pay";
    private String playback_description = "Do you want to stop playback?";
    private String playlist_expire_date = "Playlist Expire Date";
    private String previous_channel = "Previous Channel";
    private String remove_favorites = "Remove from Favorites";
    private String rename = "Rename";
    private String resume = "Resume";
    /**
     * This key stays matched only while spelled exactly so; its getter carries the same spelling.
     */
    private String resume_plyaback_from_ast_position = "Resume playback from last position?";
    private String search = "Search";
    private String search_by_title = "Search by title";
    private String see_all = "See All";
    private String select_all = "Select All";
    private String series = "Series";
    private String stop_playback = "Stop Playback";
    /**
     * The str_ prefix is part of these keys, so str_delete, str_confirm and the rest are read from
     * keys that begin with str_.
     */
    private String str_confirm = "Confirm";
    private String str_contain_this_name = "This name already exists";
    private String str_continue = "Continue";
    private String str_delete = "Delete";
    private String str_group_name = "Group Name";
    private String str_more_episodes = "More Episodes";
    private String str_my_group = "My Groups";
    private String str_yes = "Yes";
    /**
     * The three subtitel_ keys are separate from subtitle and subtitle_settings; each is read
     * under its own spelling.
     */
    private String subtitel_background = "Subtitle Background";
    private String subtitel_color = "Subtitle Color";
    private String subtitel_size = "Subtitle Size";
    private String subtitle = "Subtitle";
    private String subtitle_settings = "Subtitle Settings";
    private String username = "Username";
    /**
     * The one default that is a question rather than a label; install_external_player holds the
     * action text that goes with it.
     */
    private String want_external_player = "This needs an external player. Do you want to install one?";
    private String watch_trailer = "Watch Trailer";

    /**
     * Each getter returns its field as it stands: the English default, the parsed text, or null if
     * the answer sent null for that key.
     */
    public String getAccount() {
        return account;
    }

    public String getAdd_group() {
        return add_group;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getAdd_to_favorite() {
        return add_to_favorite;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getAudio_track() {
        return audio_track;
    }

    public String getBack() {
        return back;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_my_group() {
        return change_my_group;
    }

    public String getChannel_added_to_fav() {
        return channel_added_to_fav;
    }

    public String getChannel_locked() {
        return channel_locked;
    }

    public String getChannel_locked_default() {
        return channel_locked_default;
    }

    public String getChannel_removed_from_fav() {
        return channel_removed_from_fav;
    }

    public String getChannel_unlocked() {
        return channel_unlocked;
    }

    public String getClear_all() {
        return clear_all;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public String getConnect() {
        return connect;
    }

    public String getDelete() {
        return delete;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnable_subtitles() {
        return enable_subtitles;
    }

    /**
     * Short labels such as epg, ok and no are keys too, and their texts are returned as the answer
     * writes them, with no change of case.
     */
    public String getEpg() {
        return epg;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFind_movie() {
        return find_movie;
    }

    public String getHome() {
        return home;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getLock() {
        return lock;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovies() {
        return movies;
    }

    public String getNet_pass() {
        return net_pass;
    }

    public String getNext_channel() {
        return next_channel;
    }

    /**
     * getNo returns the "No" label; getStr_yes is its counterpart, as no plain "yes" key exists.
     */
    public String getNo() {
        return no;
    }

    public String getNo_audio() {
        return no_audio;
    }

    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_information() {
        return no_information;
    }

    public String getNo_subtitle() {
        return no_subtitle;
    }

    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getParent_pass_changed() {
        return parent_pass_changed;
    }

    public String getPassword() {
        return password;
    }

    public String getPay_with_google_pay() {
        return pay_with_google_pay;
    }

    public String getPlayback_description() {
        return playback_description;
    }

    public String getPlaylist_expire_date() {
        return playlist_expire_date;
    }

    public String getPrevious_channel() {
        return previous_channel;
    }

    public String getRemove_favorites() {
        return remove_favorites;
    }

    public String getRename() {
        return rename;
    }

    public String getResume() {
        return resume;
    }

    /**
     * The getter keeps the field's spelling, so a caller looking for the resume question uses this
     * name.
     */
    public String getResume_plyaback_from_ast_position() {
        return resume_plyaback_from_ast_position;
    }

    public String getSearch() {
        return search;
    }

    public String getSearch_by_title() {
        return search_by_title;
    }

    public String getSee_all() {
        return see_all;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSeries() {
        return series;
    }

    public String getStop_playback() {
        return stop_playback;
    }

    public String getStr_confirm() {
        return str_confirm;
    }

    public String getStr_contain_this_name() {
        return str_contain_this_name;
    }

    public String getStr_continue() {
        return str_continue;
    }

    public String getStr_delete() {
        return str_delete;
    }

    public String getStr_group_name() {
        return str_group_name;
    }

    public String getStr_more_episodes() {
        return str_more_episodes;
    }

    /**
     * str_my_group and change_my_group are separate keys with separate defaults.
     */
    public String getStr_my_group() {
        return str_my_group;
    }

    public String getStr_yes() {
        return str_yes;
    }

    /**
     * The subtitel getters mirror the field spelling, so the three subtitle style labels are found
     * under these names.
     */
    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    /**
     * subtitle and subtitle_settings return the general subtitle labels, distinct from the
     * subtitel_ style labels above.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getUsername() {
        return username;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    /**
     * The last word of the set; a word added to the class needs both a field with an English
     * default and a getter like this one.
     */
    public String getWatch_trailer() {
        return watch_trailer;
    }
}
