/*
 * Exercises DatabaseManager end to end through DbTestSupport.await, which starts each asynchronous
 * call and idles the main looper until its callback fires. setUp resets all singletons, gets a
 * fresh manager and inserts one category and one emulator type, whose ids every test's insertGame
 * uses. The tests cover paging and ordering of games and guides, counts, favorites, clearing
 * emulator types from games, and what happens after destroy. tearDown resets the singletons again
 * so the next test does not inherit a closed or reused manager.
 */
package com.brireren.aizuhao.db;

import static com.brireren.aizuhao.db.DbTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.Guide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class DatabaseManagerTest {

    /**
     * Fresh manager for each test, fetched after the reset in setUp.
     */
    private DatabaseManager dm;
    /**
     * Row id of the single category from setUp. The insert call returns it as a long and it is
     * narrowed to an int.
     */
    private int categoryId;
    private int typeId;

    /**
     * Resetting first matters: getInstance would otherwise hand back a manager left over from an
     * earlier test.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.resetSingletons();
        dm = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        long category = await(cb -> dm.insertCategory(new Category("动作游戏"), cb));
        long type = await(cb -> dm.insertEmulatorType(new EmulatorType("FC", "nes"), cb));
        categoryId = (int) category;
        typeId = (int) type;
    }

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    // Job 14: the home list pages through the games, 20 a page, in the DAO's order (sort_order DESC).
    @Test
    public void pagesGamesTwentyAtATime() throws Exception {
        // Game i gets sort order i, so game 24 has the highest order and game 0 the lowest.
        for (int i = 0; i < 25; i++) {
            insertGame("游戏" + i, i);
        }

        // Pages are numbered from 0. With 25 rows and 20 per page, page 0 holds orders 24 down to
        // 5 and page 1 holds the last five, 4 down to 0.
        List<Game> page0 = await(cb -> dm.getGamesPage(0, 20, cb));
        List<Game> page1 = await(cb -> dm.getGamesPage(1, 20, cb));

        assertEquals(20, page0.size());
        assertEquals("游戏24", page0.get(0).getName());
        assertEquals("游戏5", page0.get(19).getName());
        assertEquals(5, page1.size());
        assertEquals("游戏4", page1.get(0).getName());
        assertEquals("游戏0", page1.get(4).getName());
        // The whole list comes in sort order, as observeGames gives it.
        List<Game> all = await(dm::getAllGames);
        // The full list runs the other way from the pages: game 0 (lowest order) first and game 24
        // last.
        assertEquals("游戏0", all.get(0).getName());
        assertEquals("游戏24", all.get(24).getName());
    }

    @Test
    public void countCallsCountAndLeaveTheRowsInPlace() throws Exception {
        int mario = insertGame("马里奥", 0);
        long codeId = await(cb -> dm.insertCheatCode(new CheatCode("无限生命", "7E0C1F00", mario), cb));

        // Each count is 1 because this test adds one game and one code on top of setUp's category
        // and type. The list calls that follow show the counts did not remove anything.
        assertEquals(1, (int) await(dm::getGameCount));
        assertEquals(1, (int) await(dm::getCategoryCount));
        assertEquals(1, (int) await(dm::getEmulatorTypeCount));
        assertEquals(1, (int) await(dm::getCheatCodeCount));
        assertEquals(1, await(dm::getAllGames).size());
        assertEquals(1, await(dm::getAllCategories).size());
        assertEquals(1, await(dm::getAllEmulatorTypes).size());
        assertEquals(1, await(dm::getAllCheatCodes).size());
    }

    @Test
    public void gameWithoutEmulatorTypeIsStoredAndGamesLoseTheTypeThatIsDeleted() throws Exception {
        // This game never gets an emulator type id, so inserting a game without one is expected to
        // succeed.
        long bare = await(cb -> dm.insertGame(new Game("无类型游戏", categoryId), cb));
        int mario = insertGame("马里奥", 0);

        // 1 is the single type from setUp. Afterwards both games still load, but with a null type
        // id instead of being removed.
        int deleted = await(dm::deleteAllEmulatorTypes);
        assertEquals(1, deleted);
        // Giving the lambda's callback type fixes T as Game, so getEmulatorTypeId can be called on
        // await's result.
        assertNull(await((DatabaseManager.DatabaseCallback<Game> cb) -> dm.getGame((int) bare, cb)).getEmulatorTypeId());
        assertNull(await((DatabaseManager.DatabaseCallback<Game> cb) -> dm.getGame(mario, cb)).getEmulatorTypeId());
    }

    @Test
    public void favoriteIsAddedReportedListedAndRemoved() throws Exception {
        int mario = insertGame("马里奥", 0);
        insertGame("魂斗罗", 1);

        // The returned favorite row id is expected to be positive. Only mario is added, so the
        // second game must not appear in the favorite list.
        long favoriteId = await(cb -> dm.addFavorite(mario, cb));
        boolean added = await(cb -> dm.isFavorite(mario, cb));
        List<Game> favorites = await(cb -> dm.getFavoriteGames(cb));
        assertTrue(favoriteId > 0);
        assertTrue(added);
        assertEquals(1, favorites.size());
        assertEquals("马里奥", favorites.get(0).getName());

        // One row removed. After that, isFavorite reports false and the list comes back empty, not
        // null.
        int removed = await(cb -> dm.removeFavorite(mario, cb));
        boolean stillFavorite = await(cb -> dm.isFavorite(mario, cb));
        List<Game> afterRemove = await(cb -> dm.getFavoriteGames(cb));
        assertEquals(1, removed);
        assertFalse(stillFavorite);
        assertTrue(afterRemove.isEmpty());
    }

    @Test
    public void emulatorTypeOfGameOrNullForUnknownGame() throws Exception {
        int mario = insertGame("马里奥", 0);

        EmulatorType type = await(cb -> dm.getEmulatorTypeOfGame(mario, cb));
        // No game has this id. The manager is expected to report null through onSuccess, since
        // await fails the test on onError.
        EmulatorType none = await(cb -> dm.getEmulatorTypeOfGame(mario + 100, cb));

        assertEquals("nes", type.getCode());
        assertNull(none);
    }

    @Test
    public void callsAfterDestroyFailAtOnceAndANewManagerReopensTheData() throws Exception {
        insertGame("马里奥", 0);
        Exception[] error = {null};

        // After destroy, the old manager's call must fail at once: error[0] is checked straight
        // after the call, with no looper idling.
        DatabaseManager.destroy();
        dm.getAllGames(new DatabaseManager.DatabaseCallback<List<Game>>() {
            @Override
            public void onSuccess(List<Game> result) {
            }

            @Override
            public void onError(Exception e) {
                error[0] = e;
            }
        });
        assertTrue(error[0] instanceof IllegalStateException);

        // A new manager from getInstance finds the game added before destroy, so destroy closes
        // the manager without wiping the stored rows.
        DatabaseManager reopened = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        List<Game> games = await(cb -> reopened.getAllGames(cb));
        assertEquals(1, games.size());
    }

    @Test
    public void guidesPageAndSearchInInsertionOrder() throws Exception {
        // Titles alternate: FC攻略0, SFC心得1, FC攻略2, SFC心得3, FC攻略4.
        for (int i = 0; i < 5; i++) {
            Guide guide = new Guide();
            guide.setTitle((i % 2 == 0 ? "FC攻略" : "SFC心得") + i);
            guide.setSubtitle("第" + i + "篇");
            long id = await(cb -> dm.insertGuide(guide, cb));
        }

        // Page 1 of size 2 skips two rows and returns the 3rd and 4th in insertion order: FC攻略2
        // and SFC心得3.
        List<Guide> page1 = await(cb -> dm.getGuidesPage(1, 2, cb));
        // "攻略" matches guides 0, 2 and 4. Page 1 of size 2 skips the first two matches, which
        // leaves only FC攻略4. The count call sees all three matches, with no paging.
        List<Guide> found = await(cb -> dm.getGuideSearch("攻略", 1, 2, cb));
        int count = await(cb -> dm.getGuideCountByName("攻略", cb));

        assertEquals(Arrays.asList("FC攻略2", "SFC心得3"), titles(page1));
        assertEquals(Arrays.asList("FC攻略4"), titles(found));
        assertEquals(3, count);
    }

    /**
     * Adds a game under setUp's category and emulator type and returns its new row id as an int.
     */
    private int insertGame(String name, int sortOrder) throws Exception {
        Game game = new Game(name, categoryId);
        game.setEmulatorTypeId(typeId);
        game.setSortOrder(sortOrder);
        long id = await(cb -> dm.insertGame(game, cb));
        return (int) id;
    }

    private static List<String> titles(List<Guide> guides) {
        List<String> titles = new ArrayList<>();
        for (Guide guide : guides) {
            titles.add(guide.getTitle());
        }
        return titles;
    }
}
