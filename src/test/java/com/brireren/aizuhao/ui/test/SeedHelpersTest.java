/*
 * Robolectric tests of the seeded first start and of the Test class helpers in this package: the
 * query routine that adds a game, clearAllData and readAssetHtml. DatabaseManager's callback
 * queries are read through await. Asynchronous work is waited for with idleUntil, on a log line or
 * on a thread's end. Tests run with NoSeedApp start from an empty database, so only the rows they
 * insert exist.
 */
package com.brireren.aizuhao.ui.test;

import static com.brireren.aizuhao.db.DbTestSupport.await;
import static com.brireren.aizuhao.db.DbTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.Guide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Tests are marked org.junit.Test in full because the simple name Test here means the helper class
 * under test.
 */
@RunWith(RobolectricTestRunner.class)
public class SeedHelpersTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    // Job 18: on its first start the app runs fillDatabase, insertGames, insertCheatCodes and
    // fillGuides, which fill every table.
    @org.junit.Test
    public void firstStartFillsEveryTable() throws Exception {
        // Waits until seeding has written all eight guides before any table is read.
        ScreenTestSupport.awaitGuides(8);
        DatabaseManager dm = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());

        // await hands back the value that each callback query delivers.
        List<EmulatorType> types = await(dm::getAllEmulatorTypes);
        List<Category> categories = await(dm::getAllCategories);
        List<Game> games = await(dm::getAllGames);
        List<CheatCode> codes = await(dm::getAllCheatCodes);
        List<Guide> guides = await(dm::getAllGuides);

        assertEquals("FC", types.get(0).getName());
        assertEquals("gba", types.get(2).getCode());
        assertEquals(3, types.size());
        assertEquals("动作游戏", categories.get(0).getName());
        assertEquals(15, categories.size());
        assertEquals(11, games.size());
        assertEquals(20, codes.size());
        // Every seeded code belongs to one of the first six of the eleven games.
        for (CheatCode code : codes) {
            assertTrue(code.getGameId() >= 1 && code.getGameId() <= 6);
        }
        assertEquals("重装机兵攻略", guides.get(0).getTitle());
    }

    @org.junit.Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void queryTestAddsAGameAndClearAllDataEmptiesTheCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager dm = DatabaseManager.getInstance(app);
        long category = await(cb -> dm.insertCategory(new Category("动作游戏"), cb));
        long type = await(cb -> dm.insertEmulatorType(new EmulatorType("FC", "nes"), cb));
        // The guide shows that clearAllData keeps the guide table: one row remains at the end.
        Guide guide = new Guide();
        guide.setTitle("攻略");
        long guideId = await(cb -> dm.insertGuide(guide, cb));

        Test.runDatabaseQueryTest(app);
        // The routine works asynchronously; this log line from its lookup of the emulator type by
        // game id shows that the lookup has run.
        idleUntil(() -> logged("根据游戏ID查询到模拟器类型: FC, 代码: nes"));
        List<Game> games = await(cb -> dm.getGamesByKeyword("测试游戏", cb));
        assertEquals(1, games.size());
        // The added game takes the ids of the category and emulator type inserted above.
        assertEquals((int) category, games.get(0).getCategoryId());
        assertEquals((int) type, (int) games.get(0).getEmulatorTypeId());
        // A code tied to the new game shows that the clear also empties the cheat code table.
        CheatCode code = new CheatCode("无限生命", "7E0C1F00", games.get(0).getId());
        long codeId = await(cb -> dm.insertCheatCode(code, cb));

        // clearAllData runs on its own thread while the test thread keeps idling until that thread
        // ends.
        Thread clearing = new Thread(() -> Test.clearAllData(dm));
        clearing.start();
        idleUntil(() -> !clearing.isAlive());

        List<CheatCode> codes = await(dm::getAllCheatCodes);
        List<Game> gamesLeft = await(dm::getAllGames);
        List<Category> categories = await(dm::getAllCategories);
        List<EmulatorType> types = await(dm::getAllEmulatorTypes);
        List<Guide> guides = await(dm::getAllGuides);
        assertTrue(codes.isEmpty());
        assertTrue(types.isEmpty());
        assertTrue(gamesLeft.isEmpty());
        assertTrue(categories.isEmpty());
        assertEquals(1, guides.size());
    }

    @org.junit.Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void readAssetHtmlReturnsTestHtml() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = app.getAssets().open("test.html")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // Builds the text readAssetHtml must return: CRLF endings become \n and a final \n is
        // added if missing, so "a\r\nb" is expected as "a\nb\n".
        String file = new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n");

        assertEquals(file.endsWith("\n") ? file : file + "\n", Test.readAssetHtml(app));
    }

    /**
     * True once any entry logged under Test.TAG has exactly this message.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Test.TAG)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
