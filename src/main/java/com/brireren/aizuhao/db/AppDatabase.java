/*
 * Declares the Room database over six entity tables and hands out one shared instance. getInstance
 * builds it lazily from the application context, under a class lock with double-checked reads of
 * the volatile field, so concurrent first callers get one object. Each DAO accessor returns Room's
 * generated implementation. destroyInstance closes and clears the instance under the same lock, so
 * the next getInstance builds a fresh one. The schema is version 1, and exportSchema false writes
 * no schema file.
 */
package com.brireren.aizuhao.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brireren.aizuhao.db.dao.CategoryDao;
import com.brireren.aizuhao.db.dao.CheatCodeDao;
import com.brireren.aizuhao.db.dao.EmulatorTypeDao;
import com.brireren.aizuhao.db.dao.GameDao;
import com.brireren.aizuhao.db.dao.GameFavoriteDao;
import com.brireren.aizuhao.db.dao.GuideDao;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.GameFavorite;
import com.brireren.aizuhao.db.entity.Guide;

/**
 * Room 数据库
 * 使用单例模式，由 DatabaseManager 获取
 */
@Database(
    entities = {Category.class, EmulatorType.class, Game.class, CheatCode.class, GameFavorite.class, Guide.class},
    version = 1,
    exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "jszdq_database.db";

    public static volatile AppDatabase instance;

    public abstract CategoryDao categoryDao();

    public abstract EmulatorTypeDao emulatorTypeDao();

    public abstract GameDao gameDao();

    public abstract CheatCodeDao cheatCodeDao();

    public abstract GameFavoriteDao gameFavoriteDao();

    public abstract GuideDao guideDao();

    /**
     * 获取单例实例
     * @param context 上下文（使用其应用上下文）
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity. build()
                    // does not open the file; Room opens it on first access.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭并销毁数据库实例，下次 getInstance 会重新打开
     */
    public static void destroyInstance() {
        synchronized (AppDatabase.class) {
            if (instance != null) {
                // The database is closed before the reference is cleared, so no open connection is
                // left unreachable.
                instance.close();
                instance = null;
            }
        }
    }
}
