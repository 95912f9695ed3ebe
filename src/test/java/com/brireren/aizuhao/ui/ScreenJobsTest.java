/*
 * Drives the app's main screens end to end under Robolectric, from MainActivity through the home
 * grid, search, category dialog, game list, game detail and favourite tab, checking both the views
 * and the stored data. Most tests first wait for the app's own first-start seed, while a few run
 * under NoSeedApp and insert or skip data themselves. Robolectric does not launch the screen a tap
 * starts, so open takes the intent the previous activity just started and builds the next activity
 * from it. The item, scrollToEnd and layout helpers give lists a size by hand so that rows exist
 * without a window. tearDown stops the seeding thread and drops the singletons, so the next test
 * builds its own database manager and search history.
 */
package com.brireren.aizuhao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brireren.aizuhao.ScreenTestSupport.idle;
import static com.brireren.aizuhao.ScreenTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a3733.gamebox.databinding.JszdqActivityGameDetailBinding;
import com.a3733.gamebox.databinding.JszdqActivitySearchBinding;
import com.a3733.gamebox.databinding.JszdqFragmentFavoriteBinding;
import com.brireren.aizuhao.JSZDQApp;
import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.DbTestSupport;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.category.CategoryDialog;
import com.brireren.aizuhao.ui.category.CategoryFragment;
import com.brireren.aizuhao.ui.favorite.FavoriteFragment;
import com.brireren.aizuhao.ui.favorite.adapter.FavoriteAdapter;
import com.brireren.aizuhao.ui.game.GameDetailActivity;
import com.brireren.aizuhao.ui.game.GameListActivity;
import com.brireren.aizuhao.ui.home.HomeFragment;
import com.brireren.aizuhao.ui.search.SearchActivity;
import com.brireren.aizuhao.ui.search.SearchHistoryHelper;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.glxf.ios.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 3, 4, 5, 6 and 8 of the app, each started from MainActivity on the database JSZDQApp
 * seeds at first start, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // The seed thread of JSZDQApp outlives the test: fail its remaining inserts, cut its waits
        // short, then drop every singleton it or the screens made.
        DatabaseManager.destroy();
        // startsWith also matches nested and anonymous classes of JSZDQApp, whose names begin with
        // its name followed by a dollar sign.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith(JSZDQApp.class.getName())) {
                    // A single interrupt can be swallowed by a wait the thread catches, so it is
                    // sent again every 20 ms until join sees the thread end.
                    while (t.isAlive()) {
                        t.interrupt();
                        t.join(20);
                    }
                    // One matching frame is enough, and the thread is already dead here, so the
                    // rest of its stack is not scanned.
                    break;
                }
            }
        }
        ScreenTestSupport.resetSingletons();
        // Nulled separately so the next getInstance makes a new helper rather than handing back
        // this test's history list.
        SearchHistoryHelper.instance = null;
    }

    // ========== Job 3: home grid ==========

    @Test
    public void homeShowsGamesWithTypeBadgesAndOpensDetailAndSearch() throws Exception {
        // Only the 11 games are awaited here; types maps each emulator type id to its type, so
        // badges can be checked against getCode.
        Map<Integer, EmulatorType> types = types(seeded(false));
        MainActivity main = startMain();
        HomeFragment home = main.homeFragment;
        RecyclerView grid = home.binding.rvHotGames;
        // The badge text depends on the adapter's type map, so rows are read only once all 11
        // games and all 3 types have arrived.
        idleUntil(() -> grid.getAdapter().getItemCount() == 11 && home.gameAdapter.emulatorTypeMap.size() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Highest sort order first: the last seeded game, of type id 1; 口袋妖怪 is of type id 3.
        // The badge is the type's code.
        View first = item(grid, 0);
        assertEquals("洛克人", text(first, R.id.tv_game_name));
        assertEquals(types.get(1).getCode(), text(first, R.id.tv_emulator_type));
        assertEquals("口袋妖怪", text(item(grid, 8), R.id.tv_game_name));
        assertEquals(types.get(3).getCode(), text(item(grid, 8), R.id.tv_emulator_type));

        // The tap only records an intent, and open turns it into a running detail screen; setup
        // runs create, start and resume.
        first.performClick();
        GameDetailActivity detail = open(main, GameDetailActivity.class).setup().get();
        // The game's name is filled in asynchronously, so the title is read only after the name
        // view shows it.
        idleUntil(() -> "洛克人".contentEquals(detail.mBinding.tvGameName.getText()));
        assertEquals("洛克人", title(detail));

        // Only the class of the started intent is checked here; no search screen is built.
        home.binding.llSearch.performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ========== Job 4: search ==========

    @Test
    public void searchFindsByKeywordWithCountAndIgnoresEmptyKeyword() throws Exception {
        seeded(false);
        MainActivity main = startMain();
        main.homeFragment.binding.llSearch.performClick();
        SearchActivity search = open(main, SearchActivity.class).setup().get();
        JszdqActivitySearchBinding b = search.mBinding;
        assertEquals("搜索游戏", title(search));

        b.etSearch.setText("马里奥");
        b.tvSearch.performClick();
        // The count line reports both the total found and the number shown, so two matches on one
        // page read 2 and 2.
        idleUntil(() -> "找到 2 个游戏，已显示 2 个".contentEquals(b.tvResultCount.getText()));
        assertEquals(Arrays.asList("超级马里奥兄弟", "马里奥赛车"), names(search.results));
        // Row 1 is the second result, and its tap passes the whole Game as the serializable extra
        // "game".
        item(b.rvSearchResults, 1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("马里奥赛车", ((Game) detail.getSerializableExtra("game")).getName());

        // The keyboard's search action searches too.
        b.etSearch.setText("不存在的游戏");
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "未找到相关游戏".contentEquals(b.tvResultCount.getText()));

        // A blank keyword neither searches nor enters the history.
        b.etSearch.setText("   ");
        // Three spaces count as blank, so the count line keeps the previous search's text.
        b.tvSearch.performClick();
        idle();
        assertEquals("未找到相关游戏", b.tvResultCount.getText().toString());
        // History is newest first and holds only the two real keywords searched so far.
        assertEquals(Arrays.asList("不存在的游戏", "马里奥"), SearchHistoryHelper.getInstance().getHistory());

        // A new search takes the old rows away at once; one started before the last one has
        // answered leaves none of the last one's games.
        b.etSearch.setText("马里奥");
        b.tvSearch.performClick();
        idleUntil(() -> "找到 2 个游戏，已显示 2 个".contentEquals(b.tvResultCount.getText()));
        // item lays the list out, so rows exist as children; the zero count checked below
        // therefore means the new search removed them, not that nothing was ever laid out.
        item(b.rvSearchResults, 1);
        b.etSearch.setText("恶魔城");
        b.tvSearch.performClick();
        // Laid out again without idling, so the search for the new keyword cannot have answered
        // yet.
        layout(b.rvSearchResults, 4000);
        assertEquals(0, b.rvSearchResults.getChildCount());
        // Started while the previous search may still be pending, so that search's answer can come
        // in after this one's.
        b.etSearch.setText("魂斗罗");
        b.tvSearch.performClick();
        idleUntil(() -> "找到 1 个游戏，已显示 1 个".contentEquals(b.tvResultCount.getText()));
        // The 300 ms sleep and idle let any late answer arrive; the rows and count must still be
        // only this search's single game.
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("魂斗罗"), names(search.results));
        assertEquals("找到 1 个游戏，已显示 1 个", b.tvResultCount.getText().toString());

        // The back arrow finishes the search screen.
        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class) // the history needs no games
    public void searchHistoryKeepsTenNewestWithoutRepeatsReplaysDeletesAndClears() throws Exception {
        MainActivity main = startMain();
        // The category tab's search bar opens the same screen.
        main.mBinding.tabCategory.performClick();
        idle();
        main.categoryFragment.binding.llSearch.performClick();
        SearchActivity search = open(main, SearchActivity.class).setup().get();
        JszdqActivitySearchBinding b = search.mBinding;

        // Eleven keywords, k0 to k10; the history keeps ten, so k0 drops out. Searching k3 again
        // moves it to the front without a second copy, which gives k3, then k10 down to k4, then
        // k2 and k1.
        for (int i = 0; i <= 10; i++) {
            b.etSearch.setText("k" + i);
            b.tvSearch.performClick();
        }
        b.etSearch.setText("k3");
        b.tvSearch.performClick();
        List<String> expected = new ArrayList<>(Arrays.asList("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1"));
        assertEquals(expected, SearchHistoryHelper.getInstance().getHistory());

        // Emptying the box shows the history; tapping an entry searches it again and moves it up.
        b.etSearch.setText("");
        assertEquals(View.VISIBLE, b.layoutHistory.getVisibility());
        assertEquals(expected, search.historyAdapter.items);
        // Row 1 is k10, so the tap fills the box with k10 and moves it to the front, giving k10,
        // k3, k9 and so on.
        item(b.rvSearchHistory, 1).performClick();
        assertEquals("k10", b.etSearch.getText().toString());
        assertEquals("k10", SearchHistoryHelper.getInstance().getHistory().get(0));

        // Its delete button removes one entry, stored and shown.
        b.etSearch.setText("");
        // Row 0 is now k10; removing k10 from the earlier expected list gives the same order the
        // store should now hold.
        item(b.rvSearchHistory, 0).findViewById(R.id.btn_delete).performClick();
        expected.remove("k10");
        assertEquals(expected, SearchHistoryHelper.getInstance().getHistory());
        assertEquals(expected, search.historyAdapter.items);
        // A freshly built search screen reads the history back from storage and shows it at once.
        SearchActivity reopened = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.mBinding.layoutHistory.getVisibility());
        assertEquals(expected, reopened.historyAdapter.items);

        // Clear removes every entry, empties the list and hides the whole history block.
        b.tvClearHistory.performClick();
        assertTrue(SearchHistoryHelper.getInstance().getHistory().isEmpty());
        assertEquals(0, b.rvSearchHistory.getAdapter().getItemCount());
        assertEquals(View.GONE, b.layoutHistory.getVisibility());
    }

    // ========== Paging (jobs 3 and 4) ==========

    @Test
    public void homeAndSearchLoadTwentyAPageAndTheNextOnScroll() throws Exception {
        DatabaseManager db = seeded(false);
        // Sort orders 101 to 125 are given to the extra games, expected above every seeded game,
        // so the list holds 25 plus 11, or 36, games with the 25th test game first.
        for (int i = 1; i <= 25; i++) {
            Game g = new Game("测试游戏" + i, 1);
            g.setEmulatorTypeId(1);
            g.setSortOrder(100 + i);
            DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertGame(g, cb));
        }
        MainActivity main = startMain();
        HomeFragment home = main.homeFragment;
        RecyclerView grid = home.binding.rvHotGames;
        // The first page is 20 games, and the loading flag must be down before a scroll can ask
        // for the next page.
        idleUntil(() -> grid.getAdapter().getItemCount() == 20 && !home.loading);
        // scrollToEnd shrinks the list to 400 px so its rows overflow and a scroll can reach the
        // end.
        scrollToEnd(grid);
        // The page asked for blocks further scrolls until it is in.
        assertTrue(home.loading);
        // The second page brings the other 16 games, 5 test games and the 11 seeded ones, so
        // position 35 is the seeded game with the lowest sort order.
        idleUntil(() -> grid.getAdapter().getItemCount() == 36 && !home.loading);
        assertEquals("测试游戏25", home.games.get(0).getName());
        assertEquals("超级马里奥兄弟", home.games.get(35).getName());

        home.binding.llSearch.performClick();
        SearchActivity search = open(main, SearchActivity.class).setup().get();
        JszdqActivitySearchBinding b = search.mBinding;
        b.etSearch.setText("测试游戏");
        b.tvSearch.performClick();
        // The keyword matches only the 25 test games, so the count reads 25 found and 20 shown
        // until the next page comes in.
        idleUntil(() -> "找到 25 个游戏，已显示 20 个".contentEquals(b.tvResultCount.getText()) && !search.loading);
        scrollToEnd(b.rvSearchResults);
        // The second search page holds the remaining 5, so 25 are shown.
        idleUntil(() -> "找到 25 个游戏，已显示 25 个".contentEquals(b.tvResultCount.getText()));
        assertEquals(25, b.rvSearchResults.getAdapter().getItemCount());
    }

    // ========== Job 5: category ==========

    @Test
    public void categoryOpensTypeDialogAndGameListsOfCategoryOrAll() throws Exception {
        seeded(false);
        MainActivity main = startMain();
        main.mBinding.tabCategory.performClick();
        idle();
        CategoryFragment category = main.categoryFragment;
        RecyclerView types = category.binding.rvEmulatorTypes;
        idleUntil(() -> types.getAdapter().getItemCount() == 3);
        // The type grid has three columns, and its first row is FC.
        assertEquals(3, ((GridLayoutManager) types.getLayoutManager()).getSpanCount());
        assertEquals("FC", text(item(types, 0), R.id.tv_emulator_name));
        // The seed files its games under type and category ids 1..n, and its parallel inserts may
        // hand the ids out in another order than the names: tap the type and category of id 1.
        int typePos = 0;
        // Walks the adapter's list to the position of the type whose id is 1, which may differ
        // from position 0.
        while (category.emulatorTypeAdapter.emulatorTypes.get(typePos).getId() != 1) {
            typePos++;
        }
        EmulatorType type = category.emulatorTypeAdapter.emulatorTypes.get(typePos);

        CategoryDialog dialog = openCategoryDialog(types, typePos);
        assertEquals(type.getName() + "游戏分类", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        List<Category> shown = dialog.categoryAdapter.categories;
        assertEquals("全部", shown.get(0).getName());
        // Position 0 is the "全部" entry, followed by the 15 stored categories at positions 1 to 15.
        assertEquals(Arrays.asList("动作游戏", "其他"), Arrays.asList(shown.get(1).getName(), shown.get(15).getName()));
        // The search starts at 1 because position 0 stands for all categories and is no stored
        // category.
        int catPos = 1;
        while (shown.get(catPos).getId() != 1) {
            catPos++;
        }
        RecyclerView categories = dialog.findViewById(R.id.rv_categories);
        assertEquals("全部", text(item(categories, 0), R.id.tv_category_name));
        item(categories, catPos).performClick();
        // Tapping a category closes the dialog before the game list opens.
        assertFalse(dialog.isShowing());
        GameListActivity list = open(main, GameListActivity.class).setup().get();
        // The list title joins the category name and the type name.
        assertEquals(shown.get(catPos).getName() + " - " + type.getName() + "游戏", title(list));
        RecyclerView games = list.mBinding.rvGames;
        // Category 1 with type 1: 超级马里奥兄弟, 魂斗罗, 合金弹头, 恶魔城, 星之卡比, 洛克人.
        idleUntil(() -> games.getAdapter().getItemCount() == 6);
        // Row 0 is 洛克人, the game of highest sort order among the six.
        item(games, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("洛克人", ((Game) detail.getSerializableExtra("game")).getName());

        // "全部" lists every game of the type, whatever its category.
        item(openCategoryDialog(types, typePos).findViewById(R.id.rv_categories), 0).performClick();
        GameListActivity all = open(main, GameListActivity.class).setup().get();
        assertEquals("全部 - " + type.getName() + "游戏", title(all));
        // Ten of the eleven seeded games are of type 1; 口袋妖怪, of type 3, is the one left out.
        idleUntil(() -> all.mBinding.rvGames.getAdapter().getItemCount() == 10);
    }

    // ========== Job 6: game detail ==========

    @Test
    public void detailShowsGameAndCheatCodesAndFavouriteSurvivesReopening() throws Exception {
        // seeded(true) also waits for the 20 cheat codes, since this detail must show five of
        // them.
        DatabaseManager db = seeded(true);
        // The seed's first five cheat codes belong to game id 1 (the games are inserted in
        // parallel, so which game that is may vary).
        Game game = DbTestSupport.await((DatabaseManager.DatabaseCallback<Game> cb) -> db.getGame(1, cb));
        String code = types(db).get(game.getEmulatorTypeId()).getCode();
        MainActivity main = startMain();
        HomeFragment home = main.homeFragment;
        idleUntil(() -> home.gameAdapter.getItemCount() == 11);
        // The row index is the game's position by name in home.games, the list the grid shows.
        item(home.binding.rvHotGames, names(home.games).indexOf(game.getName())).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        // Built from the captured intent, not through open, because getNextStartedActivity hands
        // each intent out once and a second detail screen is built from the same intent below.
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        JszdqActivityGameDetailBinding b = detail.mBinding;
        // Cheat codes and emulator types load separately, so both are awaited before anything is
        // read.
        idleUntil(() -> b.rvCheatCodes.getAdapter().getItemCount() == 5
                && code.contentEquals(b.tvEmulatorType.getText()));
        assertEquals(game.getName(), title(detail));
        assertEquals(game.getName(), b.tvGameName.getText().toString());
        assertEquals(game.getDescription(), b.tvGameDescription.getText().toString());
        assertEquals("评分: 9.5", b.tvGameRating.getText().toString());
        assertEquals("无限生命", text(item(b.rvCheatCodes, 0), R.id.tv_cheat_name));
        assertEquals("快速通关", text(item(b.rvCheatCodes, 4), R.id.tv_cheat_name));
        assertEquals(View.GONE, b.tvNoCheatCodes.getVisibility());

        assertFalse(detail.favorite);
        b.ivFavorite.performClick();
        idleUntil(() -> detail.favorite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Robolectric records which drawable resource the icon was made from, which shows the
        // selected state.
        assertEquals(R.drawable.jszdq_ic_favorite_selected, shadowOf(b.ivFavorite.getDrawable()).getCreatedFromResId());

        // A second detail screen for the same game must read the favourite back from the database.
        GameDetailActivity again = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        idleUntil(() -> again.favorite);
        assertEquals(R.drawable.jszdq_ic_favorite_selected,
                shadowOf(again.mBinding.ivFavorite.getDrawable()).getCreatedFromResId());
        again.mBinding.ivFavorite.performClick();
        idleUntil(() -> !again.favorite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.jszdq_ic_favorite_normal,
                shadowOf(again.mBinding.ivFavorite.getDrawable()).getCreatedFromResId());
        // Checks the database itself, not just the icon, after the second screen removed the
        // favourite.
        assertFalse(DbTestSupport.await((DatabaseManager.DatabaseCallback<Boolean> cb) -> db.isFavorite(game.getId(), cb)));
    }

    @Test
    public void detailOfGameWithoutDescriptionRatingOrCodesShowsPlaceholders() throws Exception {
        DatabaseManager db = seeded(false);
        // A game with no description, rating or cheat codes. Sort order 50 puts it first, as row 0
        // shows, in a grid of 12.
        Game bare = new Game("无描述游戏", 2);
        bare.setEmulatorTypeId(2);
        bare.setSortOrder(50);
        DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertGame(bare, cb));
        MainActivity main = startMain();
        HomeFragment home = main.homeFragment;
        idleUntil(() -> home.gameAdapter.getItemCount() == 12);
        assertEquals("无描述游戏", text(item(home.binding.rvHotGames, 0), R.id.tv_game_name));
        item(home.binding.rvHotGames, 0).performClick();

        GameDetailActivity detail = open(main, GameDetailActivity.class).setup().get();
        JszdqActivityGameDetailBinding b = detail.mBinding;
        String code = types(db).get(2).getCode();
        idleUntil(() -> b.tvNoCheatCodes.getVisibility() == View.VISIBLE && code.contentEquals(b.tvEmulatorType.getText()));
        assertEquals("暂无描述", b.tvGameDescription.getText().toString());
        // A missing rating hides the rating line altogether instead of showing an empty value.
        assertEquals(View.GONE, b.tvGameRating.getVisibility());
        assertEquals(0, b.rvCheatCodes.getAdapter().getItemCount());

        // Drawn before the emulator types are in, the type shows once they arrive.
        detail.emulatorTypeCodes.clear();
        detail.populateViewsOnUiThread();
        assertEquals(View.GONE, b.tvEmulatorType.getVisibility());
        // Reloading the types fills the map again and brings the badge back with the type's code.
        detail.loadEmulatorTypes();
        idleUntil(() -> b.tvEmulatorType.getVisibility() == View.VISIBLE);
        assertEquals(code, b.tvEmulatorType.getText().toString());
    }

    // ========== Job 8: favourite tab ==========

    @Test
    public void favouriteTabListsFavouritesOpensThemAndLongPressRemoves() throws Exception {
        seeded(false);
        // The controller is kept so MainActivity can be paused and resumed after the detail screen
        // closes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mBinding.tabFavorite.performClick();
        idle();
        FavoriteFragment favorite = main.favoriteFragment;
        JszdqFragmentFavoriteBinding f = favorite.binding;
        // With no favourite yet, the empty view is shown and the list is hidden.
        idleUntil(() -> f.layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.rvFavorites.getVisibility());
        assertEquals(3, ((GridLayoutManager) f.rvFavorites.getLayoutManager()).getSpanCount());

        // Favourite the first home game on its detail page, then come back.
        main.mBinding.tabHome.performClick();
        idle();
        RecyclerView homeGrid = main.homeFragment.binding.rvHotGames;
        idleUntil(() -> homeGrid.getAdapter().getItemCount() == 11);
        item(homeGrid, 0).performClick();
        ActivityController<GameDetailActivity> detail = open(main, GameDetailActivity.class).setup();
        detail.get().mBinding.ivFavorite.performClick();
        idleUntil(() -> detail.get().favorite);
        // The detail is taken down and MainActivity paused and resumed, as after a back press,
        // before the favourite tab is chosen again.
        detail.pause().stop().destroy();
        controller.pause().resume();
        main.mBinding.tabFavorite.performClick();
        // The list must show and hold exactly the one favourite just added.
        idleUntil(() -> f.rvFavorites.getVisibility() == View.VISIBLE && f.rvFavorites.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, f.layoutEmpty.getVisibility());
        View row = item(f.rvFavorites, 0);
        assertEquals("洛克人", text(row, R.id.tv_game_name));

        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("洛克人", ((Game) opened.getSerializableExtra("game")).getName());

        // A long press removes the favourite at once, and the empty view comes back.
        row.performLongClick();
        idleUntil(() -> f.layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.rvFavorites.getVisibility());
        assertTrue(favorite.games.isEmpty());
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void favouriteRowOfAGameWithoutCoverDropsTheCoverOfItsLastGame() {
        Game contra = new Game("魂斗罗", 1);
        contra.setCoverImage("https://img.example/contra.png");
        FavoriteAdapter adapter = new FavoriteAdapter(Arrays.asList(contra, new Game("洛克人", 1)));
        // A holder made directly, with a FrameLayout as parent and view type 0, without any
        // RecyclerView.
        FavoriteAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        adapter.onBindViewHolder(row, 0);
        // Glide keeps its request on the view, so a new target over the same view finds the
        // request the bind started.
        assertNotNull(new DrawableImageViewTarget(row.coverView).getRequest());
        adapter.onBindViewHolder(row, 1);
        // Rebinding the same row to a game with no cover must leave no request, so the first
        // game's image cannot finish loading into it.
        assertNull(new DrawableImageViewTarget(row.coverView).getRequest());
    }

    // ========== helpers ==========

    private static Map<Integer, EmulatorType> types(DatabaseManager db) throws InterruptedException {
        Map<Integer, EmulatorType> types = new HashMap<>();
        // await turns the callback query into a list, which is keyed here by id.
        for (EmulatorType type : DbTestSupport.await(db::getAllEmulatorTypes)) {
            types.put(type.getId(), type);
        }
        return types;
    }

    /** Waits for JSZDQApp's first-start seed: its 11 games, and its 20 cheat codes if asked. */
    private DatabaseManager seeded(boolean cheatCodes) throws InterruptedException {
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Polls every 200 ms and fails once 60 seconds pass without the seed done.
        long end = System.currentTimeMillis() + 60_000;
        while (DbTestSupport.await(db::getAllGames).size() < 11
                || cheatCodes && DbTestSupport.await(db::getAllCheatCodes).size() < 20) {
            assertTrue("seed timed out", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        return db;
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create, start and resume; the idle then runs the work they posted, so the
        // fragments exist.
        idle();
        return main;
    }

    /** The activity `from` just started, checked to be of the given class. */
    private static <A extends Activity> ActivityController<A> open(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened this way only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    /** Taps an emulator type and returns its category dialog once "全部" and the 15 are in. */
    private static CategoryDialog openCategoryDialog(RecyclerView types, int pos) throws InterruptedException {
        item(types, pos).performClick();
        idle();
        CategoryDialog dialog = (CategoryDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's 16 rows are "全部" plus the 15 categories, which load after it shows.
        idleUntil(() -> dialog.categoryAdapter.getItemCount() == 16);
        return dialog;
    }

    /** Lays the list out on a tall area and returns the row at pos. */
    private static View item(RecyclerView rv, int pos) {
        // 4000 px is tall enough for every row these tests read, so the holder is null only if the
        // list lacks that position.
        layout(rv, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    private static void scrollToEnd(RecyclerView rv) {
        layout(rv, 400);
        // 100000 px is far past any list here; RecyclerView stops at the last row, which is what
        // sets off the next-page load.
        rv.scrollBy(0, 100_000);
    }

    private static void layout(RecyclerView rv, int height) {
        // Both sides are exact, so the measured size does not depend on the list's layout
        // parameters.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        // The title view sits in the activity's own layout, so it is looked up from the decor
        // view.
        return text(activity.getWindow().getDecorView(), R.id.tv_actvity_title);
    }

    private static List<String> names(List<Game> games) {
        List<String> names = new ArrayList<>();
        for (Game game : games) {
            names.add(game.getName());
        }
        return names;
    }
}
