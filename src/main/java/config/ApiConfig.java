package config;

import android.content.Context;

import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.LoginModel;

import app.init.XorStringDecoder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The session's login, the category ids that need the parental password, and the addresses of
 * the relay API, the movie database and the panel QR service.
 */
public final class ApiConfig {

    /**
     * System property holding the one base address that replaces the relay API, the movie
     * database and the panel QR service, e.g. "http://127.0.0.1:8080/". Unset keeps the code's
     * own addresses.
     */
    public static final String SERVER_PROPERTY = "tv.server";

    /** Live category ids behind the parental password: adult by name, then the user's locked ones. */
    public static ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /** Movie category ids that are adult by name. */
    public static ArrayList<String> adultCategoryIds = new ArrayList<>();

    public static String username = "";
    public static String password = "";

    /** Base of the relay API; the movie database's ones follow. */
    public static String relayBaseUrl;
    /** Movie requests: {id}/videos, {id}/credits. */
    public static String tmdbBaseUrl;
    /** Person requests: {id}/movie_credits. */
    public static String creditsBaseUrl;
    /** poster_path, backdrop_path and profile_path are appended (they start with "/"). */
    public static String imageBaseUrl;
    /** Base of the panel QR service: qr-panel.php?mac=...&key=... answers a PNG QR code. */
    public static String qrBaseUrl;

    static {
        setServer(System.getProperty(SERVER_PROPERTY));
    }

    /**
     * Points the relay, the movie database and the panel QR service at one server (base address
     * ending in "/" or not), or back at the code's own addresses when base is null.
     */
    public static void setServer(String base) {
        if (base == null) {
            try {
                relayBaseUrl = XorStringDecoder.decode();
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            tmdbBaseUrl = "https://api.themoviedb.org/3/movie/";
            creditsBaseUrl = "https://api.themoviedb.org/3/person/";
            imageBaseUrl = "https://image.tmdb.org/t/p/w500";
            qrBaseUrl = "https://qr.panel-service.example/";
            return;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        relayBaseUrl = base;
        tmdbBaseUrl = base + "3/movie/";
        creditsBaseUrl = base + "3/person/";
        imageBaseUrl = base + "t/p/w500";
        qrBaseUrl = base;
    }

    /**
     * Takes the panel login of the session and marks the movie categories
     * (LTVApp.pendingItems) whose name is adult.
     */
    public static void configure(LoginModel login, Context context) {
        SessionHelper sessionHelper = new SessionHelper(context);
        username = login != null ? login.getUsername() : sessionHelper.getUsername();
        password = sessionHelper.getPassword();
        adultCategoryIds = adultIds(LTVApp.pendingItems);
    }

    /**
     * The live categories (LTVApp.recentItems) whose name is adult, followed by the ids the
     * user locked.
     */
    public static void loadLockedCategories(Context context, List<String> locked) {
        ArrayList<String> ids = adultIds(LTVApp.recentItems);
        if (locked != null) {
            for (String id : locked) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        lockedCategoryIds = ids;
    }

    static ArrayList<String> adultIds(List<?> categories) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object item : categories) {
            CategoryModel category = (CategoryModel) item;
            String name = category.getName() == null ? "" : category.getName().toLowerCase();
            if (name.contains("xxx") || name.contains("porn") || name.contains("adult")) {
                ids.add(category.getId());
            }
        }
        return ids;
    }
}
