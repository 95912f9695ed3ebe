/*
 * Robolectric tests of MainActivity's start and its tab handling. One test runs with the default
 * application, waits for its background seed, checks the ids and names it wrote, then opens a
 * fresh MainActivity and waits for the home grid to fill. The other tests use
 * ScreenTestSupport.NoSeedApp. They check tab icons, label colours, and which fragments are added
 * or hidden, including after recreation and after destruction with loads still running. assertTab
 * and assertShown hold the checks the tests share.
 */
package com.brireren.aizuhao.ui;

import static com.brireren.aizuhao.ScreenTestSupport.idle;
import static com.brireren.aizuhao.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.DbTestSupport;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.glxf.ios.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 1 and 2: the app starts on MainActivity, Home selected, with the database the application
 * seeds on its first start; the tabs switch fragments. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void startsOnHomeWithTheSeededGames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only Home starts selected: its icon is the red variant and its label takes colorPrimary,
        // while the other three tabs keep plain icons and the grey label.
        assertTab(main, main.mBinding.ivHome, main.mBinding.tvHome, R.mipmap.jszdq_ic_tab_home_red, true);
        assertTab(main, main.mBinding.ivCategory, main.mBinding.tvCategory, R.mipmap.jszdq_ic_tab_category, false);
        assertTab(main, main.mBinding.ivFavorite, main.mBinding.tvFavorite, R.mipmap.jszdq_ic_tab_collection, false);
        assertTab(main, main.mBinding.ivTips, main.mBinding.tvTips, R.mipmap.jszdq_ic_tab_strategy, false);
        // Home is the fragment in the container at start, before any tab is clicked.
        assertSame(main.homeFragment, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // The first start seeds the database off the main thread (guides last); a home screen
        // opened after that shows the seeded games.
        ScreenTestSupport.awaitGuides(8);
        // Its rows get the ids that its games and cheat codes name, though MainActivity opened at once.
        DatabaseManager db = DatabaseManager.getInstance(main);
        StringBuilder types = new StringBuilder();
        // Each query is passed to DbTestSupport.await as a method reference, and the list it
        // returns is iterated directly.
        for (EmulatorType type : DbTestSupport.await(db::getAllEmulatorTypes)) {
            types.append(type.getId()).append('=').append(type.getName()).append(' ');
        }
        // The trailing space is expected because every entry appends one, the last included.
        assertEquals("1=FC 2=SFC 3=GBA ", types.toString());
        List<Category> categories = DbTestSupport.await(db::getAllCategories);
        for (Category category : categories) {
            // Every category must have id = sortOrder + 1, e.g. sort order 0 gets id 1. Reading
            // index 14 requires at least 15 rows.
            assertEquals(category.getSortOrder() + 1, category.getId());
        }
        assertEquals("动作游戏", categories.get(0).getName());
        assertEquals("其他", categories.get(14).getName());
        // Game ids are mapped to names so each cheat code's gameId can be shown as its game's
        // name; a gameId with no game appears as null and misses its expected pair.
        Map<Integer, String> games = new HashMap<>();
        for (Game game : DbTestSupport.await(db::getAllGames)) {
            assertEquals(game.getSortOrder() + 1, game.getId());
            games.put(game.getId(), game.getName());
        }
        StringBuilder owners = new StringBuilder();
        for (CheatCode code : DbTestSupport.await(db::getAllCheatCodes)) {
            owners.append(code.getName()).append('@').append(games.get(code.getGameId())).append(' ');
        }
        // Each expected entry is matched with the space the builder appends, so a name cannot
        // match as the prefix of a longer one; the built string serves as the failure message.
        for (String owner : new String[]{"无限生命@超级马里奥兄弟", "快速通关@超级马里奥兄弟", "无限魔法@塞尔达传说",
                "无限精灵球@口袋妖怪", "无限弹药@魂斗罗", "无限方块@俄罗斯方块", "无限能量@街头霸王"}) {
            assertTrue(owners.toString(), owners.toString().contains(owner + " "));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.homeFragment.getView().findViewById(R.id.rv_hot_games);
        // The grid fills asynchronously, so idleUntil keeps running main-thread work until the
        // adapter holds 11 items rather than checking once.
        idleUntil(() -> grid.getAdapter().getItemCount() == 11);
        System.out.println("MainActivity started: Home tab selected, " + grid.getAdapter().getItemCount()
                + " seeded games on the home grid");
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void tabsShowTheirFragmentOnceAndRecolourTheIcons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBinding.tabCategory.performClick();
        // Each click is followed by idle so the fragment transaction has run before icons and
        // visibility are checked.
        idle();
        assertTab(main, main.mBinding.ivHome, main.mBinding.tvHome, R.mipmap.jszdq_ic_tab_home, false);
        assertTab(main, main.mBinding.ivCategory, main.mBinding.tvCategory, R.mipmap.jszdq_ic_tab_category_red, true);
        assertShown(main, main.categoryFragment);

        main.mBinding.tabFavorite.performClick();
        idle();
        assertTab(main, main.mBinding.ivFavorite, main.mBinding.tvFavorite, R.mipmap.jszdq_ic_tab_collection_red, true);
        assertShown(main, main.favoriteFragment);

        main.mBinding.tabTips.performClick();
        idle();
        assertTab(main, main.mBinding.ivTips, main.mBinding.tvTips, R.mipmap.jszdq_ic_tab_strategy_red, true);
        assertShown(main, main.tipsFragment);

        // Back to Home: the fragment added at start is shown again, not added a second time.
        Fragment home = main.homeFragment;
        main.mBinding.tabHome.performClick();
        idle();
        assertSame(home, main.homeFragment);
        assertShown(main, home);
        // After every tab has been visited there are four fragments: each tab's fragment is added
        // once and afterwards only shown or hidden.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // Tapping the current tab again changes nothing.
        main.mBinding.ivHome.setImageResource(R.mipmap.jszdq_ic_tab_strategy);
        main.mBinding.tabHome.performClick();
        idle();
        assertEquals(R.mipmap.jszdq_ic_tab_strategy, shadowOf(main.mBinding.ivHome.getDrawable()).getCreatedFromResId());
        assertShown(main, home);
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void recreatedMainShowsHomeWithTheFragmentsItHad() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().mBinding.tabFavorite.performClick();
        idle();

        // After recreate the fragment manager holds only the home and favourite fragments, with
        // Home shown. Clicking favourite again keeps the count at two, so the restored fragment is
        // reused rather than a third added.
        MainActivity main = controller.recreate().get();
        idle();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertShown(main, main.homeFragment);
        main.mBinding.tabFavorite.performClick();
        idle();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertShown(main, main.favoriteFragment);
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void tabsClosedBeforeTheirDataArrivesDropIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mBinding.tabCategory.performClick();
        main.mBinding.tabFavorite.performClick();
        main.mBinding.tabTips.performClick();
        idle();

        // Every load starts while the fragments are alive, and the activity is destroyed before
        // their results can arrive.
        main.homeFragment.loadHotGames();
        main.categoryFragment.loadEmulatorTypes();
        main.favoriteFragment.loadEmulatorTypes();
        main.favoriteFragment.loadGames();
        main.tipsFragment.loadGuides();
        controller.pause().stop().destroy();
        for (int i = 0; i < 2; i++) { // the home page is asked for once the count is in
            // Two rounds of a 300 ms sleep and idle give the background loads, and the request
            // that follows the count, time to post back to the destroyed screens. The test fails
            // if that delivery throws.
            Thread.sleep(300);
            idle();
        }
        assertTrue(main.isDestroyed());
    }

    private static void assertTab(MainActivity main, ImageView icon, TextView text, int iconRes, boolean selected) {
        // getCreatedFromResId gives the resource the drawable was made from, which tells the red
        // and plain icons apart.
        assertEquals(iconRes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        int colour = selected ? ContextCompat.getColor(main, R.color.colorPrimary)
                : ContextCompat.getColor(main, android.R.color.darker_gray);
        assertEquals(colour, text.getCurrentTextColor());
    }

    private static void assertShown(MainActivity main, Fragment shown) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Every fragment other than shown must be hidden and shown must not be; isAdded then
            // rules out a shown fragment that was never attached.
            assertEquals(f != shown, f.isHidden());
        }
        assertTrue(shown.isAdded());
    }
}
