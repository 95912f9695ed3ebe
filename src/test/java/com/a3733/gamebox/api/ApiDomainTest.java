/*
 * Checks which base URLs ApiDomain hands out for each test mode and for a custom domain whose
 * scheme is toggled. Both tests build ApiDomain after changing stored state, so the constructor is
 * expected to read the saved test mode and custom domain. The helper assertUrls compares the four
 * main URLs in one step. tearDown clears the singletons so a mode or domain written to preferences
 * does not carry into the next test.
 */
package com.a3733.gamebox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a3733.gamebox.magic.SharedPreferMagic;
import com.brireren.aizuhao.ScreenTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class ApiDomainTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void urlsFollowTheTestMode() {
        // With nothing stored, the plain hosts are expected: api and u on the main domain, game
        // and click on their own domains.
        ApiDomain domain = new ApiDomain();
        assertUrls(domain, "https://api.mainhost.example/", "https://u.mainhost.example/",
                "https://game.gamehost.example/", "https://click.clickhost.example/");
        assertEquals("https://glxf.mainhost.example/", domain.getGlxfUrl());
        assertEquals("https://image.mainhost.example/", domain.getImageUrl());

        // Mode a puts "aa" in front of the first label of all four hosts, for example api becomes
        // aaapi.
        domain.setTestMode(ApiDomain.TestMode.a);
        assertTrue(domain.isAlphaMode());
        assertUrls(domain, "https://aaapi.mainhost.example/", "https://aau.mainhost.example/",
                "https://aagame.gamehost.example/", "https://aaclick.clickhost.example/");

        // Mode c uses the prefix "cc" instead and is stored, so the fresh instance built below
        // reads it back without being told.
        domain.setTestMode(ApiDomain.TestMode.c);
        assertTrue(domain.isBetaMode());
        // 测试模式存储后，新实例也读到它
        assertUrls(new ApiDomain(), "https://ccapi.mainhost.example/", "https://ccu.mainhost.example/",
                "https://ccgame.gamehost.example/", "https://ccclick.clickhost.example/");
        // The glxf URL keeps its plain host in mode c, so the prefix only reaches the four main
        // URLs.
        assertEquals("https://glxf.mainhost.example/", domain.getGlxfUrl());

        // A null mode drops both alpha and beta, and the api URL goes back to the plain host.
        domain.setTestMode(null);
        assertFalse(domain.isAlphaMode() || domain.isBetaMode());
        assertEquals("https://api.mainhost.example/", domain.getApiUrl());
    }

    @Test
    public void customDomainAndToggleScheme() {
        // The custom domain is committed before ApiDomain is built, because the constructor is
        // where it is picked up.
        SharedPreferMagic.getInstance().getPreferences().edit()
                .putString(SharedPreferMagic.KEY_CUSTOM_DOMAIN, "my.example").commit();
        ApiDomain domain = new ApiDomain();
        assertFalse(domain.isDefaultDomain());
        // Before any toggle, the api URL is expected to be the glxf host, not one on the custom
        // domain.
        assertEquals("https://glxf.mainhost.example/", domain.getApiUrl());

        // The first toggle switches to http and the custom domain for api and u. Game keeps its
        // own domain but also uses http, and click stays on https.
        domain.toggleScheme();
        assertUrls(domain, "http://api.my.example/", "http://u.my.example/",
                "http://game.gamehost.example/", "https://click.clickhost.example/");

        // A second toggle goes back to the state from before the first one: glxf for api and https
        // on the main domain for u.
        domain.toggleScheme();
        assertEquals("https://glxf.mainhost.example/", domain.getApiUrl());
        assertEquals("https://u.mainhost.example/", domain.getUserUrl());
    }

    private static void assertUrls(ApiDomain domain, String api, String user, String game, String click) {
        assertEquals(api, domain.getApiUrl());
        assertEquals(user, domain.getUserUrl());
        assertEquals(game, domain.getGameUrl());
        assertEquals(click, domain.getClickUrl());
    }
}
