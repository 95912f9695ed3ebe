/*
 * Covers LocalDb's two sides: preference-style storage that answers right away (token, switches,
 * times, counts, saved objects) and database rows that come back through callbacks via
 * DbTestSupport.await. setUp and tearDown reset the singletons so each test gets a new LocalDb,
 * and the insert helpers write the returned row id back into the entity so later update, delete
 * and lookup calls reach that row. The tests check ordering by sort order, keyword search, update
 * and delete counts, null for missing ids, and how saving a token and the clear methods affect
 * what is stored.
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
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class LocalDbTest {

    private LocalDb db;

    /**
     * The reset must come before getInstance, or the instance and its stored values from an
     * earlier test would be reused.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.resetSingletons();
        db = LocalDb.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    // Job 13: LocalDb keeps the app's preferences and its database rows.
    @Test
    public void storesPreferencesAndDatabaseRows() throws Exception {
        // Preference calls take effect at once and are read back directly. Only the category goes
        // through a callback.
        db.saveToken("token-1");
        db.setSwitch("sound", true);
        long id = await(cb -> db.insertCategory(new Category("动作游戏"), cb));
        Category category = await(cb -> db.getCategoryById((int) id, cb));

        assertEquals("token-1", db.getToken());
        assertTrue(db.getSwitch("sound"));
        assertEquals("动作游戏", category.getName());
    }

    @Test
    public void categoriesAndEmulatorTypesComeBackInSortOrder() throws Exception {
        // Rows are inserted with their sort orders reversed, so the ascending order of the results
        // comes from sort order and not from insertion order.
        int b = insertCategory("B", 1);
        insertCategory("A", 0);
        insertType("SFC", 1);
        insertType("FC", 0);

        List<Category> categories = await(cb -> db.queryCategories(cb));
        List<EmulatorType> types = await(cb -> db.queryEmulatorTypes(cb));
        Category byId = await(cb -> db.getCategoryById(b, cb));
        // No row has id 99. The lookup still ends in onSuccess, with null as the value.
        Category missing = await(cb -> db.getCategoryById(99, cb));

        assertEquals(Arrays.asList("A", "B"), Arrays.asList(categories.get(0).getName(), categories.get(1).getName()));
        assertEquals(Arrays.asList("FC", "SFC"), Arrays.asList(types.get(0).getName(), types.get(1).getName()));
        assertEquals("B", byId.getName());
        assertNull(missing);
    }

    @Test
    public void gamesByIdCategoryKeywordUpdateAndDelete() throws Exception {
        int action = insertCategory("动作", 0);
        int puzzle = insertCategory("益智", 1);
        int fc = insertType("FC", 0);
        Game contra = insertGame("魂斗罗", "横版射击", action, fc, 1);
        Game tetris = insertGame("俄罗斯方块", "益智消除", action, fc, 0);
        Game sf = insertGame("街头霸王", "格斗对战", puzzle, fc, 0);

        // Both games are in the action category. Tetris has order 0 and contra has order 1, so
        // tetris comes first. Street Fighter is in the other category and is left out.
        List<Game> ofAction = await(cb -> db.queryGamesByCategoryId(action, cb));
        assertEquals(Arrays.asList(tetris.id, contra.id), ids(ofAction));
        // "射击" is only in contra's description, so the name search also matches descriptions. "方块"
        // below matches a name instead.
        List<Game> byDescription = await(cb -> db.queryGamesByName("射击", cb));
        assertEquals(Arrays.asList(contra.id), ids(byDescription));
        List<Game> byName = await(cb -> db.queryGamesByName("方块", cb));
        assertEquals(Arrays.asList(tetris.id), ids(byName));

        contra.setName("魂斗罗2");
        // The update returns 1 changed row. Rereading by id shows the new name was stored.
        int updated = await(cb -> db.updateGame(contra, cb));
        Game reread = await(cb -> db.getGameById(contra.id, cb));
        assertEquals(1, updated);
        assertEquals("魂斗罗2", reread.getName());

        // One row is deleted. The id lookup then returns null, and the full list drops from 3
        // games to 2.
        int deleted = await(cb -> db.deleteGame(sf, cb));
        Game gone = await(cb -> db.getGameById(sf.id, cb));
        List<Game> all = await(cb -> db.queryGames(cb));
        assertEquals(1, deleted);
        assertNull(gone);
        assertEquals(2, all.size());
    }

    @Test
    public void cheatCodesByGameKeywordUpdateAndDelete() throws Exception {
        int category = insertCategory("动作", 0);
        int fc = insertType("FC", 0);
        int mario = insertGame("马里奥", "", category, fc, 0).id;
        int zelda = insertGame("塞尔达", "", category, fc, 1).id;
        // Sort orders are life 1, gold 0 and zeldaLife 2, so lists ordered by sort order put gold
        // first.
        CheatCode life = insertCode("无限生命", mario, 1);
        CheatCode gold = insertCode("无限金币", mario, 0);
        CheatCode zeldaLife = insertCode("无限生命", zelda, 2);

        List<CheatCode> all = await(cb -> db.queryCheatCodes(cb));
        assertEquals(Arrays.asList(gold.id, life.id, zeldaLife.id), codeIds(all));
        List<CheatCode> ofMario = await(cb -> db.queryCheatCodesByGameId(mario, cb));
        assertEquals(Arrays.asList(gold.id, life.id), codeIds(ofMario));
        List<CheatCode> loaded = await(cb -> db.loadCheatCodesByGameId(mario, cb));
        assertEquals(Arrays.asList(gold.id, life.id), codeIds(loaded));
        // Neither game name contains "生命", so this search matches the codes' own names: both
        // "无限生命" codes, one from each game.
        List<CheatCode> byName = await(cb -> db.queryCheatCodesByGameName("生命", cb));
        assertEquals(Arrays.asList(life.id, zeldaLife.id), codeIds(byName));
        // Limiting the search to mario leaves only mario's life code.
        List<CheatCode> inGame = await(cb -> db.queryCheatCodesByGameAndName(mario, "生命", cb));
        assertEquals(Arrays.asList(life.id), codeIds(inGame));

        life.setCode("00FF00FF");
        int updated = await(cb -> db.updateCheatCode(life, cb));
        CheatCode reread = await(cb -> db.getCheatCodeById(life.id, cb));
        assertEquals(1, updated);
        assertEquals("00FF00FF", reread.getCode());

        // One code deleted by entity and one by game id, since zelda has a single code. Only
        // mario's life code remains.
        int deleted = await(cb -> db.deleteCheatCode(gold, cb));
        int deletedOfGame = await(cb -> db.deleteCheatCodesByGameId(zelda, cb));
        List<CheatCode> left = await(cb -> db.queryCheatCodes(cb));
        assertEquals(1, deleted);
        assertEquals(1, deletedOfGame);
        assertEquals(Arrays.asList(life.id), codeIds(left));
    }

    @Test
    public void guidesByIdKeywordUpdateAndDelete() throws Exception {
        Guide metal = insertGuide("重装机兵攻略", "FC 图文攻略");
        Guide journey = insertGuide("西游记攻略", "元祖西游记");

        // "西游" is in journey's title and "图文" only in metal's subtitle, so the guide search looks
        // at both fields.
        List<Guide> byTitle = await(cb -> db.queryGuidesByName("西游", cb));
        List<Guide> bySubtitle = await(cb -> db.queryGuidesByName("图文", cb));
        assertEquals(journey.id, byTitle.get(0).id);
        assertEquals(1, byTitle.size());
        assertEquals(metal.id, bySubtitle.get(0).id);

        // Only the HTML body changes. Rereading shows update wrote it, and the count of 1 says one
        // row changed.
        metal.setHtmlContent("<p>攻略</p>");
        int updated = await(cb -> db.updateGuide(metal, cb));
        Guide reread = await(cb -> db.getGuideById(metal.id, cb));
        assertEquals(1, updated);
        assertEquals("<p>攻略</p>", reread.getHtmlContent());

        int deleted = await(cb -> db.deleteGuide(journey, cb));
        List<Guide> left = await(cb -> db.queryGuides(cb));
        assertEquals(1, deleted);
        assertEquals(1, left.size());
        assertEquals(metal.id, left.get(0).id);
    }

    @Test
    public void switchesTimesAndCounts() {
        db.setSwitch("sound", true);
        db.setTime("sound", 42L);
        db.setUserTime("login", 7L);
        long before = System.currentTimeMillis();
        db.saveCurrentTime("open");

        assertTrue(db.getSwitch("sound"));
        // A switch that was never set reads false, while getSwitchOrDefault returns the given
        // default for it.
        assertFalse(db.getSwitch("music"));
        assertTrue(db.getSwitchOrDefault("music", true));
        assertEquals(42L, db.getTime("sound"));
        assertEquals(5L, db.getTimeOrDefault("never", 5L));
        // saveCurrentTime stores the clock at the time of the call, so the value is at least the
        // time taken just before it.
        assertTrue(db.getTime("open") >= before);
        assertEquals(7L, db.getUserTime("login"));
        assertEquals(3L, db.getUserTimeOrDefault("never", 3L));
        assertEquals(0, db.getCount("launch"));
        // getAndIncrementCount returns the old value and then adds one: 0 first, then 1. getCount
        // afterwards reads 1.
        assertEquals(0, db.getAndIncrementCount("launch"));
        assertEquals(1, db.getAndIncrementCount("launch"));
        assertEquals(1, db.getCount("launch"));
    }

    @Test
    public void newTokenWipesUserInfoAndClearMethodsEmptyTheirFiles() throws Exception {
        db.saveToken("t1");
        db.setUserTime("login", 7L);
        // A null token leaves the old token in place.
        db.saveToken(null);
        assertEquals("t1", db.getToken());
        // A new token is expected to wipe the user data, so the login time read back is 0.
        db.saveToken("t2");
        assertEquals("t2", db.getToken());
        assertEquals(0L, db.getUserTime("login"));

        db.saveObject("kept", "obj");
        db.setSwitch("sound", true);
        // clearAllPrefs empties the token (it reads back as "") and the switches, but an object
        // saved with saveObject survives.
        db.clearAllPrefs();
        assertEquals("", db.getToken());
        assertFalse(db.getSwitch("sound"));
        assertEquals("kept", db.loadObject("obj"));

        db.setSwitch("sound", true);
        // clearPrefs on the app prefs name resets switches. clearDefaultPrefs is what removes
        // saved objects.
        db.clearPrefs(db.appPrefsName);
        assertFalse(db.getSwitch("sound"));
        db.clearDefaultPrefs();
        assertNull(db.loadObject("obj"));

        db.saveObject("someone", "user_info");
        // logout removes the saved user_info object.
        db.logout();
        assertNull(db.loadObject("user_info"));
    }

    @Test
    public void objectsAndResponsesRoundTrip() throws Exception {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        Response<ArrayList<String>> response = new Response<>();
        response.setBody(list);

        // A serializable list saves and loads back equal. A plain Object fails to save, returns
        // false and leaves nothing under its key.
        assertTrue(db.saveObject(list, "list"));
        assertEquals(list, db.loadObject("list"));
        assertFalse(db.saveObject(new Object(), "plain"));
        assertNull(db.loadObject("plain"));
        // saveResponse stores the response body, so loading gives the list. Saving a null response
        // succeeds and leaves null under that key.
        assertTrue(db.saveResponse(response, "response"));
        assertEquals(list, db.loadObject("response"));
        assertTrue(db.saveResponse(null, "response"));
        assertNull(db.loadObject("response"));
    }

    private int insertCategory(String name, int sortOrder) throws Exception {
        Category category = new Category(name);
        category.setSortOrder(sortOrder);
        long id = await(cb -> db.insertCategory(category, cb));
        return (int) id;
    }

    /**
     * The type code is the lowercased name, for example FC gives fc.
     */
    private int insertType(String name, int sortOrder) throws Exception {
        EmulatorType type = new EmulatorType(name, name.toLowerCase());
        type.setSortOrder(sortOrder);
        long id = await(cb -> db.insertEmulatorType(type, cb));
        return (int) id;
    }

    /**
     * The returned id is written into game.id so that update, delete and getGameById can use the
     * same entity.
     */
    private Game insertGame(String name, String description, int categoryId, int typeId, int sortOrder) throws Exception {
        Game game = new Game(name, categoryId);
        game.setDescription(description);
        game.setEmulatorTypeId(typeId);
        game.setSortOrder(sortOrder);
        long id = await(cb -> db.insertGame(game, cb));
        game.id = (int) id;
        return game;
    }

    private CheatCode insertCode(String name, int gameId, int sortOrder) throws Exception {
        CheatCode code = new CheatCode(name, "7E0C1F00", gameId);
        code.setSortOrder(sortOrder);
        long id = await(cb -> db.insertCheatCode(code, cb));
        code.id = (int) id;
        return code;
    }

    private Guide insertGuide(String title, String subtitle) throws Exception {
        Guide guide = new Guide();
        guide.setTitle(title);
        guide.setSubtitle(subtitle);
        long id = await(cb -> db.insertGuide(guide, cb));
        guide.id = (int) id;
        return guide;
    }

    private static List<Integer> ids(List<Game> games) {
        List<Integer> ids = new ArrayList<>();
        for (Game game : games) {
            ids.add(game.id);
        }
        return ids;
    }

    private static List<Integer> codeIds(List<CheatCode> codes) {
        List<Integer> ids = new ArrayList<>();
        for (CheatCode code : codes) {
            ids.add(code.id);
        }
        return ids;
    }
}
