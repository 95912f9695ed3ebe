/*
 * Seeds, clears and probes the app's database through DatabaseManager's callback-based insert,
 * delete and query methods. Each bulk helper builds an array of entities, issues one request per
 * entry, then blocks the calling thread on a CountDownLatch sized to the number of requests. Every
 * success and every error callback counts the latch down, so the wait ends when all requests have
 * answered or the timeout passes. fillDatabase runs the emulator-type and category inserts in that
 * order, with short sleeps between them, and fillGuides runs the guide inserts.
 * runDatabaseQueryTest instead chains one insert and two lookups through nested callbacks and does
 * not block.
 */
package com.brireren.aizuhao.ui.test;

import android.content.Context;
import android.util.Log;

import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.Guide;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static helpers and one constant, with no instance state; every method receives its
 * DatabaseManager or Context as an argument.
 */
public class Test {

    /**
     * One log tag shared by every method here, so all output can be filtered together.
     */
    public static final String TAG = "DatabaseTest";

public static void clearAllData(DatabaseManager dbManager) {
    // The four deletes are issued back to back, not chained, so their completion order is whatever
    // the callbacks produce. await returns false on timeout but the result is ignored, so after at
    // most 5 seconds plus the 500 ms pause the method returns whether or not every delete has
    // answered.
    try {
        // 创建倒计时器，跟踪所有异步操作
        final CountDownLatch latch = new CountDownLatch(4);

        // 1. 删除所有金手指
        dbManager.deleteAllCheatCodes(new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Log.d(TAG, "删除所有金手指成功，共删除: " + count + " 条");
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "删除所有金手指失败", e);
                latch.countDown();
            }
        });

        // 2. 删除所有游戏
        dbManager.deleteAllGames(new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Log.d(TAG, "删除所有游戏成功，共删除: " + count + " 条");
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "删除所有游戏失败", e);
                latch.countDown();
            }
        });

        // 3. 删除所有分类
        dbManager.deleteAllCategories(new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Log.d(TAG, "删除所有分类成功，共删除: " + count + " 条");
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "删除所有分类失败", e);
                latch.countDown();
            }
        });

        // 4. 删除所有模拟器类型
        dbManager.deleteAllEmulatorTypes(new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Log.d(TAG, "删除所有模拟器类型成功，共删除: " + count + " 条");
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "删除所有模拟器类型失败", e);
                latch.countDown();
            }
        });

        // 等待所有异步操作完成，最多等待5秒
        latch.await(5, TimeUnit.SECONDS);

        // 给操作一些时间完成
        Thread.sleep(500);
    } catch (InterruptedException e) {
        // An interrupt during await or sleep lands here; the method only logs and returns, so some
        // deletes may still be outstanding.
        Log.e(TAG, "等待删除操作完成时被中断", e);
    }
}

    /**
     * 创建游戏
     */
    public static Game createGame(String name, String description, int categoryId, int emulatorTypeId, String coverImage) {
        // The constructor takes only the name and category id; the other fields are filled in
        // afterwards.
        Game game = new Game(name, categoryId);
        game.setDescription(description);
        game.setCoverImage(coverImage);
        game.setEmulatorTypeId(emulatorTypeId);
        // Every game built by this helper gets the same rating, stored as the string "9.5" rather
        // than a number.
        game.setRating("9.5"); // 使用字符串类型的评分
        return game;
    }

    /**
     * 添加示例分类
     */
    public static void insertCategories(DatabaseManager dbManager) {
        try {
            // Must match the 15 categories below. A higher count makes await sit out the full 5
            // seconds; a lower one lets it return before all inserts finish.
            final CountDownLatch catLatch = new CountDownLatch(15);

            // 添加15个游戏分类
            Category[] categories = {
                new Category("动作游戏"),
                new Category("格斗游戏"),
                new Category("射击游戏"),
                new Category("桌面游戏"),
                new Category("冒险游戏"),
                new Category("赛车游戏"),
                new Category("模拟战略"),
                new Category("益智游戏"),
                new Category("体育游戏"),
                new Category("角色扮演"),
                new Category("第一人称射击"),
                new Category("动作角色扮演"),
                new Category("即时策略"),
                new Category("音乐游戏"),
                new Category("其他")
            };

            // 设置每个分类的描述和图标
            String[] descriptions = {
                "热血刺激的即时战斗，强调操作与反应",
                "拳拳到肉的对战竞技，比拼技巧与连招",
                "精准瞄准火力对抗，沉浸式枪战体验",
                "轻松休闲的桌面互动，适合聚会与社交",
                "探索未知世界，体验精彩剧情与解谜",
                "极速狂飙赛道驰骋，感受速度与激情",
                "运筹帷幄策略布局，模拟经营与战争艺术",
                "锻炼脑力思维挑战，轻松解压趣味十足",
                "还原真实赛场竞技，体验各类运动魅力",
                "沉浸式扮演角色，打造专属冒险人生",
                "第一视角身临其境，硬核枪战对抗",
                "动作战斗+剧情养成，自由度与爽感兼备",
                "实时指挥战局，考验临场决策与战术",
                "跟随节奏指尖律动，享受音乐与操作结合",
                "未归类的特色游戏，满足多样趣味需求"
            };

            // descriptions is paired with categories by index, so it needs at least as many
            // entries. For example, i = 0 takes the first description and the icon name
            // category_1.png. With a 100 ms sleep per entry, 15 entries take at least 1.5 s before
            // await is reached.
            for (int i = 0; i < categories.length; i++) {
                // 保存当前分类的临时引用，用于回调中
                final Category currentCategory = categories[i];
                
                // 设置分类描述
                currentCategory.setDescription(descriptions[i]);
                // 设置分类图标（使用占位图）
                currentCategory.setIcon("category_" + (i + 1) + ".png");
                // Sort order is zero-based from the array position (0 through 14), while the icon
                // numbers start at 1.
                currentCategory.setSortOrder(i);

                // 插入分类到数据库
                dbManager.insertCategory(currentCategory, new DatabaseManager.DatabaseCallback<Long>() {
                    // The callback captures this iteration's currentCategory, so the log names the
                    // right category even if the callback runs after the loop has moved on.
                    @Override
                    public void onSuccess(Long categoryId) {
                        Log.d(TAG, "插入分类成功: " + currentCategory.getName());
                        catLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "插入分类失败: " + currentCategory.getName(), e);
                        catLatch.countDown();
                    }
                });
                
                // 短暂延迟
                Thread.sleep(100);
            }

            // 等待分类插入完成
            catLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during a sleep ends the loop, so any later categories are never
            // submitted.
            Log.e(TAG, "等待插入分类完成时被中断", e);
        }
    }

    /**
     * 添加示例金手指数据
     */
    public static void insertCheatCodes(DatabaseManager dbManager) {
        try {
            // 20 matches the rows below: five for game id 1 and three each for game ids 2 through
            // 6.
            final CountDownLatch cheatLatch = new CountDownLatch(20); // 20个金手指

            // 为每个游戏添加3-5个金手指
            String[][] cheatCodes = {
                {"无限生命", "7E0C1F00", "1", "无限生命值"},
                {"无限金币", "7E0C2F00", "1", "金币数量无限"},
                {"无敌模式", "7E0C3F00", "1", "角色无敌"},
                {"跳得更高", "7E0C4F00", "1", "跳跃高度增加"},
                {"快速通关", "7E0C5F00", "1", "快速完成关卡"},

                {"无限魔法", "7E1A1F00", "2", "魔法值无限"},
                {"无限箭矢", "7E1A2F00", "2", "箭矢数量无限"},
                {"全地图解锁", "7E1A3F00", "2", "解锁所有地图"},

                {"无限精灵球", "7E2A1F00", "3", "精灵球数量无限"},
                {"无限金钱", "7E2A2F00", "3", "金钱数量无限"},
                {"所有宝可梦", "7E2A3F00", "3", "解锁所有宝可梦"},

                {"无限弹药", "7E3A1F00", "4", "弹药数量无限"},
                {"无限手雷", "7E3A2F00", "4", "手雷数量无限"},
                {"无限生命", "7E3A3F00", "4", "生命值无限"},

                {"无限方块", "7E4A1F00", "5", "方块数量无限"},
                {"加速下落", "7E4A2F00", "5", "方块下落速度加快"},
                {"最高分数", "7E4A3F00", "5", "设置最高分数"},

                {"无限能量", "7E5A1F00", "6", "能量值无限"},
                {"无限必杀", "7E5A2F00", "6", "必杀技无限使用"},
                {"时间停止", "7E5A3F00", "6", "战斗时间停止"}
            };

            // Each row holds name, code, game id as text, and description, in that order. The id
            // is parsed with Integer.parseInt; a non-numeric value would throw
            // NumberFormatException, which the surrounding catch, handling only
            // InterruptedException, does not stop.
            for (final String[] cheatData : cheatCodes) {
                int gameId = Integer.parseInt(cheatData[2]);
                final CheatCode cheatCode = new CheatCode(cheatData[0], cheatData[1], gameId);
                cheatCode.setDescription(cheatData[3]);
                // Every cheat code gets the same fixed code type.
                cheatCode.setCodeType("GameShark");
                // List.indexOf uses equals, which for arrays is identity, so this yields the row's
                // own position. The first row gets 0 and the sixth row gets 5, and the two rows
                // named "无限生命" still receive different orders. Each call rescans the list from the
                // start.
                cheatCode.setSortOrder(Arrays.asList(cheatCodes).indexOf(cheatData));

                // Unlike the other inserters, this loop does not sleep between requests, so all 20
                // are submitted before the await begins.
                dbManager.insertCheatCode(cheatCode, new DatabaseManager.DatabaseCallback<Long>() {
                    @Override
                    public void onSuccess(Long cheatId) {
                        Log.d(TAG, "插入金手指成功: " + cheatCode.getName());
                        cheatLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "插入金手指失败: " + cheatCode.getName(), e);
                        cheatLatch.countDown();
                    }
                });
            }

            // 等待所有金手指插入完成
            cheatLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Only the await can be interrupted here, because this loop has no sleeps.
            Log.e(TAG, "等待插入金手指完成时被中断", e);
        }
    }

    /**
     * 填充数据库数据
     */
    public static void fillDatabase(Context context) {
        // 获取数据库管理器实例
        DatabaseManager dbManager = DatabaseManager.getInstance(context);

        // Seeds only emulator types and then categories, pausing 500 ms before the first insert.
        // Games, cheat codes and guides are seeded by the other public helpers.
        try {
            // 短暂等待
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 插入模拟器类型
        insertEmulatorTypes(dbManager);

        // insertEmulatorTypes already waits on its own latch, so this 100 ms is only an extra gap
        // before the category inserts start.
        try {
            // 等待模拟器插入完成
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 插入示例分类
        insertCategories(dbManager);

        try {
            // 等待分类插入完成
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Logged once insertCategories returns, which can follow a timeout rather than the success
        // of every insert.
        Log.d(TAG, "数据库填充完成");
    }

    /**
     * 添加示例模拟器类型数据
     */
    public static void insertEmulatorTypes(DatabaseManager dbManager) {
        try {
            // Must equal the three emulator types below; each callback counts down once.
            final CountDownLatch emulatorLatch = new CountDownLatch(3);

            // 添加3个模拟器类型
            EmulatorType[] emulatorTypes = {
                    new EmulatorType("FC", "nes"),
                    new EmulatorType("SFC", "snes"),
                    new EmulatorType("GBA", "gba"),

            };

            // The description and icon are derived from each entry's own getName() and getCode().
            // For example, a code of nes produces the icon emulator_nes.png.
            for (int i = 0; i < emulatorTypes.length; i++) {
                // 保存当前模拟器类型的临时引用，用于回调中
                final EmulatorType currentEmulator = emulatorTypes[i];
                
                // 设置模拟器描述
                currentEmulator.setDescription(currentEmulator.getName() + "模拟器");

                // 设置模拟器图标（使用占位图）
                currentEmulator.setIcon("emulator_" + currentEmulator.getCode() + ".png");
                // Zero-based sort order from the array position, 0 through 2.
                currentEmulator.setSortOrder(i);

                // 插入模拟器类型到数据库
                dbManager.insertEmulatorType(currentEmulator, new DatabaseManager.DatabaseCallback<Long>() {
                    @Override
                    public void onSuccess(Long emulatorId) {
                        Log.d(TAG, "插入模拟器类型成功: " + currentEmulator.getName());
                        emulatorLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "插入模拟器类型失败: " + currentEmulator.getName(), e);
                        emulatorLatch.countDown();
                    }
                });
                
                // 短暂延迟
                Thread.sleep(100);
            }

            // 等待模拟器插入完成
            emulatorLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during a per-entry sleep leaves the remaining emulator types
            // unsubmitted.
            Log.e(TAG, "等待插入模拟器类型完成时被中断", e);
        }
    }

    /**
     * 添加示例游戏数据，并建立与模拟器的关联
     */
    public static void insertGames(DatabaseManager dbManager) {
        try {
            // Must equal the 11 games below.
            final CountDownLatch gameLatch = new CountDownLatch(11);

            // 添加11个经典游戏，分配到不同分类和模拟器
            final Game[] games = {
                createGame("超级马里奥兄弟", "经典平台跳跃游戏", 1, 1, "mario.png"),
                createGame("塞尔达传说", "冒险解谜游戏", 2, 1, "zelda.png"),
                createGame("口袋妖怪", "RPG收集游戏", 1, 3, "pokemon.png"),
                createGame("魂斗罗", "横版射击游戏", 1, 1, "contra.png"),
                createGame("俄罗斯方块", "益智消除游戏", 4, 1, "tetris.png"),
                createGame("街头霸王", "格斗对战游戏", 8, 1, "sf2.png"),
                createGame("马里奥赛车", "赛车竞速游戏", 6, 1, "mariokart.png"),
                createGame("合金弹头", "射击动作游戏", 1, 1, "metalslug.png"),
                createGame("恶魔城", "动作冒险游戏", 1, 1, "castlevania.png"),
                createGame("星之卡比", "平台冒险游戏", 1, 1, "kirby.png"),
                createGame("洛克人", "动作射击游戏", 1, 1, "megaman.png"),
            };

            // The category and emulator-type ids passed to createGame above are fixed numbers, not
            // looked up. Each game therefore links to whichever rows carry those ids.
            for (int i = 0; i < games.length; i++) {
                // 保存当前游戏的临时引用，用于回调中
                final Game currentGame = games[i];
                // Zero-based order from the array position, 0 through 10; createGame sets no sort
                // order itself.
                currentGame.setSortOrder(i);

                // Each callback logs the name of the game captured for that iteration and counts
                // down once, whatever the outcome.
                dbManager.insertGame(currentGame, new DatabaseManager.DatabaseCallback<Long>() {
                    @Override
                    public void onSuccess(Long gameId) {
                        Log.d(TAG, "插入游戏成功: " + currentGame.getName());
                        gameLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "插入游戏失败: " + currentGame.getName(), e);
                        gameLatch.countDown();
                    }
                });

                // 短暂延迟
                Thread.sleep(100);
            }

            // 等待游戏插入完成
            gameLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during a per-entry sleep leaves the remaining games unsubmitted.
            Log.e(TAG, "等待插入游戏完成时被中断", e);
        }
    }

    /**
     * 添加示例攻略数据
     */
    public static void insertGuides(DatabaseManager dbManager, Context context) {
        try {
            // 8 matches the guide rows. This wait allows 10 seconds, longer than the 5 used by the
            // other inserters.
            final CountDownLatch guideLatch = new CountDownLatch(8);

            // 创建8个示例攻略
            String[][] guides = {
                    {"重装机兵攻略", "FC重装机兵【机甲战士】超详细图文攻略", "https://i1.hdslb.com/bfs/article/b7a66da52ebe4f4010c96851af610263476296635.jpg@1416w_798h_1c.avif",""},
                    {"吞食天地2攻略", "红白机《吞食天地2》其实是捡垃圾游戏，后期遍地神装你错过了吗", "http://img.xiaoji001.com/files/7100896/474e2cc8e79e906b5be0bdfd7522be4a.png",""},
                    {"爆笑三国攻略", "FC《爆笑三国》攻略资料整理——职业介绍、转职系统、角色金手指等", "http://img.xiaoji001.com/files/7100009/18bbf9a21cf7186bbea7ca890f838682.jpg",""},
                    {"最终幻想一代攻略", "【FC游戏攻略】《最终幻想一代》", "http://img.xiaoji001.com/files/7000716/b7ddf6f677b79e101b605378429103c9.png",""},
                    {"勇者斗恶龙2攻略", "FC勇者斗恶龙2图文攻略(全收集+全迷宫）", "http://img.xiaoji001.com/files/7100611/70bf6d4a8a889d6aee17e38094368eee.png",""},
                    {"冒险岛4攻略", "【FC游戏攻略】《冒险岛四代》", "http://img.xiaoji001.com/files/7002126/5c0b1c595be2d5098bd0c78ff30c86bf.png",""},
                    {"三目童子攻略", "经典游戏《三目童子》竟然藏了这么多1000金币，女主角快幸福死了", "http://img.xiaoji001.com/files/7001420/ead725035f0729b78ffee8bc02b1e01d.jpg",""},
                    {"西游记攻略", "【FC游戏攻略】《元祖西游记》", "http://img.xiaoji001.com/files/7001800/58365a8be8afa39f846009f304c77e82.jpg",""}
            };

            // Each row holds title, subtitle, icon address, and HTML content, in that order. The
            // content column is empty in every row, so each guide is stored with empty
            // htmlContent. The 50 ms sleeps add at least 400 ms before the await.
            for (int i = 0; i < guides.length; i++) {
                String title = guides[i][0];
                String subtitle = guides[i][1];
                String icon = guides[i][2];
                String htmlContent = guides[i][3]; // 为空字符串

                // A fresh Guide is created per iteration and declared final, so each callback logs
                // its own title.
                final Guide guide = new Guide();
                guide.setTitle(title);
                guide.setSubtitle(subtitle);
                guide.setIcon(icon);
                guide.setHtmlContent(htmlContent);

                // 使用final变量确保在回调中可以访问guide
                dbManager.insertGuide(guide, new DatabaseManager.DatabaseCallback<Long>() {
                    @Override
                    public void onSuccess(Long guideId) {
                        Log.d(TAG, "插入攻略成功: " + guide.getTitle());
                        guideLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "插入攻略失败: " + guide.getTitle(), e);
                        guideLatch.countDown();
                    }
                });
                
                // 短暂延迟
                Thread.sleep(50);
            }

            // 等待攻略插入完成
            guideLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during a sleep leaves the remaining guides unsubmitted.
            Log.e(TAG, "等待插入攻略完成时被中断", e);
        }
    }

    /**
     * 填充攻略数据
     */
    public static void fillGuides(Context context) {
        // Gets the shared manager and delegates to insertGuides; the log at the end follows its
        // return, whether by completion or by timeout.
        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        insertGuides(dbManager,context);
        Log.d(TAG, "攻略数据填充完成");
    }

    /**
     * 读取assets目录下的test.html文件内容
     * @return 返回完整的HTML字符串
     * @param context Android上下文，用于访问assets目录
     */
    public static String readAssetHtml(Context context) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();

        // Opens test.html from the app's assets and decodes it as UTF-8.
        try {
            // 获取assets目录下的test.html文件
            inputStream = context.getAssets().open("test.html");
            // 使用UTF-8编码读取文件内容
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            // 逐行读取HTML内容
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so a newline is re-added after each line. As a
                // result, CRLF endings come back as LF, a non-empty file always ends with a
                // newline, and an empty file yields "".
                stringBuilder.append(line);
                // 添加换行符以保持HTML格式
                stringBuilder.append("\n");
            }

            // 关闭所有流
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            // Any failure, such as a missing asset or a read error, returns a fixed fallback page
            // instead of null, so callers always receive a string.
            e.printStackTrace();
            // 如果文件读取失败，返回默认的HTML内容
            return "<html><body><h1>重装机兵攻略</h1><p>暂无攻略内容</p></body></html>";
        }
    }

    /**
     * Each step starts only inside the previous step's success callback, so a failure at any stage
     * is logged and ends the chain. The method itself returns right after submitting the insert,
     * without waiting for any result.
     */
    public static void runDatabaseQueryTest(Context context){

        // 获取数据库管理器实例
        final DatabaseManager dbManager = DatabaseManager.getInstance(context);

// 先添加一个测试游戏
        Game testGame = new Game("测试游戏", 1); // 使用分类ID 1作为测试
        // Category id 1 and emulator type id 1 are fixed, so the lookups below should report
        // emulator type 1 if the insert stored it.
        testGame.setEmulatorTypeId(1); // 使用模拟器ID 1作为测试
        testGame.setCoverImage("test_cover.png"); // 使用占位图
        testGame.setDescription("这是一个用于测试的游戏");

// 插入测试游戏到数据库
        dbManager.insertGame(testGame, new DatabaseManager.DatabaseCallback<Long>() {
            @Override
            public void onSuccess(Long gameId) {
                // gameId is a Long and is narrowed with intValue() for both lookups, so an id
                // above Integer.MAX_VALUE would wrap to a different number.
                Log.d(TAG, "插入测试游戏成功，ID: " + gameId);

                // 测试根据游戏ID查询模拟器类型ID
                dbManager.getGameEmulatorTypeId(gameId.intValue(), new DatabaseManager.DatabaseCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer emulatorTypeId) {
                        Log.d(TAG, "根据游戏ID查询到模拟器类型ID: " + emulatorTypeId);

                        // 测试根据游戏ID查询模拟器类型
                        dbManager.getEmulatorTypeOfGame(gameId.intValue(), new DatabaseManager.DatabaseCallback<EmulatorType>() {
                            @Override
                            public void onSuccess(EmulatorType emulatorType) {
                                // A null result means no matching emulator type was found, and it
                                // is logged separately from a query error.
                                if (emulatorType != null) {
                                    Log.d(TAG, "根据游戏ID查询到模拟器类型: " + emulatorType.getName() + ", 代码: " + emulatorType.getCode());
                                } else {
                                    Log.d(TAG, "根据游戏ID未查询到对应的模拟器类型");
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                Log.e(TAG, "查询模拟器类型失败", e);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "查询模拟器类型ID失败", e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "插入测试游戏失败", e);
            }
        });
    }

}
