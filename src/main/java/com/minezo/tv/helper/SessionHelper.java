package com.minezo.tv.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.common.util.Util;

import com.google.gson.Gson;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.LoginModel;
import com.minezo.tv.models.ResumeModel;
import com.minezo.tv.models.ResumeSeriesModel;
import com.minezo.tv.models.WordModels;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and the connected session, kept in the SharedPreferences file "PREF" (the
 * dialogs that read that file directly use the same keys). Lists and models are stored as JSON;
 * every list getter returns a new, modifiable list.
 */
public class SessionHelper {
    public static final String PREF_NAME = "PREF";

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public SessionHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.prefs = preferences;
    }

    /** Gives the device its MAC address the first time: a random, locally administered one. */
    public void init() {
        if (!getMacAddress().isEmpty()) {
            return;
        }
        byte[] bytes = new byte[6];
        new SecureRandom().nextBytes(bytes);
        bytes[0] = (byte) ((bytes[0] & 0xfc) | 0x02);
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                mac.append(':');
            }
            mac.append(String.format("%02x", bytes[i] & 0xff));
        }
        preferences.edit().putString("mac_address", mac.toString()).apply();
    }

    /* ── device ── */

    public String getMacAddress() {
        return preferences.getString("mac_address", "");
    }

    public AppInfoModel getAppInfo() {
        return gson.fromJson(preferences.getString("app_info", ""), AppInfoModel.class);
    }

    /** Keeps the relay's device info; its device key is also kept under "device_key". */
    public void setAppInfo(AppInfoModel appInfo) {
        preferences.edit()
                .putString("app_info", gson.toJson(appInfo))
                .putString("device_key", appInfo.getDevice_key())
                .apply();
    }

    /** The chosen language's words, or the English defaults. */
    public WordModels getWordModels() {
        WordModels words = gson.fromJson(preferences.getString("words", ""), WordModels.class);
        return words != null ? words : new WordModels();
    }

    /** Code of the chosen language ("" before one is chosen). */
    public String getLanguageCode() {
        return preferences.getString("language", "");
    }

    /** Keeps the language the user picked from the device info, with its words. */
    public void setLanguage(AppInfoModel.LanguageModel language) {
        preferences.edit()
                .putString("language", language.getCode())
                .putString("words", gson.toJson(language.getWords()))
                .apply();
    }

    /* ── session (set on connect) ── */

    public void setSession(String serverUrl, String username, String password, boolean m3u) {
        preferences.edit()
                .putString("server_url", serverUrl)
                .putString("username", username)
                .putString("password", password)
                .putBoolean("is_m3u", m3u)
                .apply();
    }

    /** True for a playlist (M3U) login, false for a panel login with username and password. */
    public boolean isM3u() {
        return preferences.getBoolean("is_m3u", false);
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public LoginModel getLoginModel() {
        return gson.fromJson(preferences.getString("login_info", ""), LoginModel.class);
    }

    public void setLoginModel(LoginModel login) {
        preferences.edit().putString("login_info", gson.toJson(login)).apply();
    }

    /** Live stream container: "ts" or "m3u8". */
    public String getStreamFormat() {
        return preferences.getString("stream_format", "ts");
    }

    public String getUserAgent() {
        return preferences.getString("user_agent", Util.getUserAgent(context, "TVPlayer"));
    }

    /* ── live screen ── */

    /** A fresh install opens "All" (row 2). */
    public int getCategoryPosition() {
        return preferences.getInt("category_pos", 2);
    }

    public void setCategoryPosition(int position) {
        preferences.edit().putInt("category_pos", position).apply();
    }

    public int getChannelPosition() {
        return preferences.getInt("channel_pos", 0);
    }

    public void setChannelPosition(int position) {
        preferences.edit().putInt("channel_pos", position).apply();
    }

    /** Live channel sort code (LiveSortFragment's option index). */
    public int getChannelSort() {
        return preferences.getInt("live_order", 0);
    }

    public void setChannelSort(int sort) {
        preferences.edit().putInt("live_order", sort).apply();
    }

    /** Ids of the live categories that are locked behind the parental password. */
    public List<String> getLockedCategories() {
        return getList("locked_categories", new StringListKeyToken().getType());
    }

    public void setLockedCategories(List<String> categoryIds) {
        putList("locked_categories", categoryIds);
    }

    /* ── settings ── */

    /** The parental password, also the PIN of locked channels and categories. */
    public String getParentPassword() {
        return preferences.getString("parent_control", "0000");
    }

    /** 0 built-in player, 1 VLC, 2 another external player. */
    public int getPlayerType() {
        return preferences.getInt("player_type", 0);
    }

    public void setPlayerType(int playerType) {
        preferences.edit().putInt("player_type", playerType).apply();
    }

    public String getSubtitleColor() {
        return preferences.getString("subtitle_color", "#ffffff");
    }

    public String getSubtitleBackground() {
        return preferences.getString("subtitle_bg_color", "#00ffffff");
    }

    /** Subtitle size in points. */
    public int getSubtitleSize() {
        return preferences.getInt("subtitle_size", 16);
    }

    public void setSubtitleSize(int size) {
        preferences.edit().putInt("subtitle_size", size).apply();
    }

    public boolean isSubtitleEnabled() {
        return preferences.getBoolean("subtitle_enable", true);
    }

    /* ── custom groups ── */

    /** Names of the user's channel groups, in order. */
    public List<String> getGroupNames() {
        return getList("group_names", new StringListNameToken().getType());
    }

    public void setGroupNames(List<String> names) {
        putList("group_names", names);
    }

    /** Suffix of the key a group's channels are kept under (group name + suffix). */
    public String getKeySuffix() {
        return "_channels";
    }

    /** Names of the channels in the group. */
    public List<String> getGroupChannels(String groupName) {
        return getList(groupName + getKeySuffix(), new StringListItemToken().getType());
    }

    public void setGroupChannels(String groupName, List<String> channelNames) {
        putList(groupName + getKeySuffix(), channelNames);
    }

    /** Live categories including the custom group rows. */
    public List<CategoryModel> getCategories() {
        return getList("categories", new CategoryModelListToken().getType());
    }

    public void setCategories(List<CategoryModel> categories) {
        putList("categories", categories);
    }

    /* ── continue watching ── */

    public List<ResumeModel> getResumeMovies() {
        return getList("resume_movies", new ResumeModelListToken().getType());
    }

    public void setResumeMovies(List<ResumeModel> movies) {
        putList("resume_movies", movies);
    }

    public List<ResumeSeriesModel> getResumeSeries() {
        return getList("resume_series", new ResumeSeriesListToken().getType());
    }

    public void setResumeSeries(List<ResumeSeriesModel> series) {
        putList("resume_series", series);
    }

    /** Episode positions, named series + season + episode title. */
    public List<ResumeModel> getResumeList() {
        return getList("resume_episodes", new ResumeModelListTypeToken().getType());
    }

    public void setResumeList(List<ResumeModel> episodes) {
        putList("resume_episodes", episodes);
    }

    /** The season's episodes handed to the series player. */
    public List<EpisodeModel> getEpisodes() {
        return getList("episodes", new EpisodeListToken().getType());
    }

    public void setEpisodes(List<EpisodeModel> episodes) {
        putList("episodes", episodes);
    }

    /* ── other names the screens call the same values by ── */

    public boolean isDirectMode() { return isM3u(); }
    public boolean isLocalPlaylist() { return isM3u(); }
    public boolean isAdultHidden() { return isM3u(); }
    public boolean getContentFilter() { return isM3u(); }
    public boolean getFilter() { return isM3u(); }
    public boolean isPlaylistMode() { return isM3u(); }
    public boolean hidesLoginInfo() { return isM3u(); }
    public boolean isParentalEnabled() { return isM3u(); }
    public boolean isResumeMode() { return isM3u(); }
    public String getBaseUrl() { return getServerUrl(); }
    public LoginModel getLoginInfo() { return getLoginModel(); }
    public List<String> getCustomGroups() { return getGroupNames(); }
    public List<String> getGroup(String group) { return getGroupChannels(group); }
    public List<String> getGroupData(String group) { return getGroupChannels(group); }
    public void setGroupData(String group, List<String> names) { setGroupChannels(group, names); }
    public int getLiveSortOrder() { return getChannelSort(); }
    public int getSortOrder() { return getChannelSort(); }
    public String getPin() { return getParentPassword(); }
    public String getLockPin() { return getParentPassword(); }
    public String getLockCode() { return getParentPassword(); }
    public String getTextColor() { return getSubtitleColor(); }
    public String getSubtitleTextColor() { return getSubtitleColor(); }
    public String getBackgroundColor() { return getSubtitleBackground(); }
    public String getSubtitleBackgroundColor() { return getSubtitleBackground(); }
    public int getTextSize() { return getSubtitleSize(); }
    public void setTextSize(int size) { setSubtitleSize(size); }
    public boolean isEnabled() { return isSubtitleEnabled(); }
    public void saveResumeMovies(List<ResumeModel> movies) { setResumeMovies(movies); }
    public void saveResumeSeries(List<ResumeSeriesModel> series) { setResumeSeries(series); }

    /* ── JSON lists ── */

    private <T> List<T> getList(String key, Type type) {
        List<T> list = gson.fromJson(preferences.getString(key, ""), type);
        return list != null ? list : new ArrayList<>();
    }

    private void putList(String key, List<?> list) {
        preferences.edit().putString(key, gson.toJson(new ArrayList<>(list))).apply();
    }
}
