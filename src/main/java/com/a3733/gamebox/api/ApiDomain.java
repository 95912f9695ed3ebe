/*
 * Builds the base URLs for the API, user, game, click, glxf and image hosts from a scheme, a base
 * domain and a test mode stored through SharedPreferMagic. The constructor sets the defaults and
 * builds every URL once. setTestMode and toggleScheme change their inputs and rebuild. The getters
 * return the cached strings, so a preference changed elsewhere takes effect only at the next
 * rebuild.
 */
package com.a3733.gamebox.api;

import com.a3733.gamebox.BuildConfig;
import com.a3733.gamebox.magic.SharedPreferMagic;

public class ApiDomain {
    public static ApiDomain INSTANCE = new ApiDomain();
    /**
     * These hold the URLs last built by refreshUrls.
     */
    public String apiUrl, gameDomain, gameUrl, clickDomain, clickUrl, scheme, glxfUrl, imageUrl, userUrl, baseDomain;

    public static ApiDomain getInstance() {
        return INSTANCE;
    }

    public ApiDomain() {
        gameDomain = "gamehost.example";
        clickDomain = "clickhost.example";
        scheme = "https";
        baseDomain = BuildConfig.PRIMARY_DOMAIN;
        refreshUrls();
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getGlxfUrl() {
        return glxfUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Only this getter turns a null value into an empty string.
     */
    public String getGameUrl() {
        if (gameUrl == null) return "";
        return gameUrl;
    }

    /**
     * Compares the stored custom domain with the current base domain, ignoring case. A null custom
     * domain would throw here.
     */
    public boolean isDefaultDomain() {
        return SharedPreferMagic.getInstance().getCustomDomain().equalsIgnoreCase(baseDomain);
    }

    public boolean isAlphaMode() {
        String mode = SharedPreferMagic.getInstance().getTestMode();
        return TestMode.a.name().equalsIgnoreCase(mode);
    }

    public boolean isBetaMode() {
        String mode = SharedPreferMagic.getInstance().getTestMode();
        return TestMode.c.name().equalsIgnoreCase(mode);
    }

    private void refreshUrls() {
        StringBuilder sbApi = new StringBuilder();
        StringBuilder sbGame = new StringBuilder();
        StringBuilder sbClick = new StringBuilder();
        StringBuilder sbUser = new StringBuilder();

        String mode = SharedPreferMagic.getInstance().getTestMode();
        // The API prefix depends on whether the stored custom domain matches the base domain.
        // Either test mode then replaces all four prefixes.
        String api = isDefaultDomain() ? "api" : "glxf";
        String user = "u";
        String game = "game";
        String click = "click";
        if (TestMode.a.name().equalsIgnoreCase(mode)) {
            api = "aaapi";
            user = "aau";
            game = "aagame";
            click = "aaclick";
        } else if (TestMode.c.name().equalsIgnoreCase(mode)) {
            api = "ccapi";
            user = "ccu";
            game = "ccgame";
            click = "ccclick";
        }

        sbApi.append(scheme).append("://").append(api).append(".").append(baseDomain).append("/");
        apiUrl = sbApi.toString();

        sbUser.append(scheme).append("://").append(user).append(".").append(baseDomain).append("/");
        userUrl = sbUser.toString();

        // The game URL is built on gameDomain, not baseDomain, so toggleScheme changes only its
        // scheme.
        sbGame.append(scheme).append("://").append(game).append(".").append(gameDomain).append("/");
        gameUrl = sbGame.toString();

        // The scheme and click domain are fixed, so toggleScheme never changes this URL and test
        // mode changes only its prefix.
        sbClick.append("https://").append(click).append(".").append(clickDomain).append("/");
        clickUrl = sbClick.toString();

        glxfUrl = scheme + "://glxf." + baseDomain + "/";
        imageUrl = scheme + "://image." + baseDomain + "/";
    }

    public void setTestMode(TestMode testMode) {
        // A null mode is stored as an empty string, which matches neither constant, so the default
        // prefixes are used again.
        SharedPreferMagic.getInstance().setTestMode(testMode == null ? "" : testMode.name());
        refreshUrls();
    }

    public void toggleScheme() {
        // This alternates between domains. If the custom domain equals the current base, the code
        // goes back to the primary domain over https. Otherwise it switches to the custom domain
        // over http, so the next call matches and returns to the primary domain.
        if (isDefaultDomain()) {
            scheme = "https";
            baseDomain = BuildConfig.PRIMARY_DOMAIN;
        } else {
            scheme = "http";
            baseDomain = SharedPreferMagic.getInstance().getCustomDomain();
        }
        refreshUrls();
    }

    // Constant names are persisted through name(), so they stay as stored.
    public enum TestMode {
        a,
        c;

        /**
         * Returns a new array on each call, listing both constants.
         */
        public static TestMode[] allModes() {
            return new TestMode[]{a, c};
        }
    }
}
