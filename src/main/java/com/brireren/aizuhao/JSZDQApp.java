/*
 * Keeps the running Application in a static field, so other code can reach it. Seeds the database
 * in a background thread only when the launch count read from LocalDb is 0, so later launches skip
 * seeding.
 */
package com.brireren.aizuhao;

import android.app.Application;

import com.brireren.aizuhao.db.AppDatabase;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.LocalDb;
import com.brireren.aizuhao.ui.test.Test;

public class JSZDQApp extends Application {

    public static JSZDQApp instance;

    public static JSZDQApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance() is non-null for the code below and for the
        // seeding thread.
        instance = this;
        // 首次启动时填充数据库。填充方法会等待主线程回调，所以放在后台线程执行
        if (LocalDb.getInstance().getAndIncrementCount("first_start") == 0) {
            new Thread(() -> {
                // 先打开数据库，插入才按顺序执行并得到种子数据引用的 id
                AppDatabase.getInstance(this).getOpenHelper().getWritableDatabase();
                // 先插入模拟器类型和分类，游戏依赖它们，金手指依赖游戏
                Test.fillDatabase(this);
                DatabaseManager dbManager = DatabaseManager.getInstance(this);
                Test.insertGames(dbManager);
                Test.insertCheatCodes(dbManager);
                Test.fillGuides(this);
            }).start();
        }
    }
}
