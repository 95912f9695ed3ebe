/*
 * Defines the Room data-access interface for the games table, and Room generates the SQL-backed
 * implementation. Writes use either entity-based insert, update and delete, which match rows by
 * primary key, or direct DELETE and UPDATE queries by id or category. Reads filter by category,
 * emulator type or keyword and sort by sort_order. The LiveData variants re-emit whenever the
 * games table changes, while the List and scalar methods run synchronously and must stay off the
 * main thread unless the database allows main-thread queries. Paged reads use LIMIT/OFFSET, so
 * zero-based page p of size n needs offset p*n; for example, page 2 of 20 gives offset 40. Keyword
 * searches wrap the argument as '%' || keyword || '%', which is a substring match on name or
 * description in which % and _ act as wildcards. countByKeyword uses the same condition, so its
 * total covers exactly the rows searchByKeywordPaged pages through. getEmulatorTypeId returns a
 * nullable Integer, which is null when no game has the id.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brireren.aizuhao.db.entity.Game;

import java.util.List;

/**
 * Room generates the implementing class at build time, and each method runs as its own statement,
 * so several calls are not applied together unless a caller wraps them in a transaction.
 */
@Dao
public interface GameDao {

    // ==================== 基础 CRUD ====================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Game game);

    /**
     * Under REPLACE, a game whose key already exists replaces the stored row instead of failing,
     * and the returned array holds one row id per list element, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<Game> games);

    /**
     * Matches by the entity's primary key and returns the number of rows changed, so 0 means no
     * stored game had that id.
     */
    @Update
    int update(Game game);

    @Update
    int updateList(List<Game> games);

    @Delete
    int delete(Game game);

    @Delete
    int deleteList(List<Game> games);

    /**
     * Returns how many rows were removed, which is 0 when no game has the id.
     */
    @Query("DELETE FROM games WHERE id = :id")
    int deleteById(int id);

    /**
     * Removes every game in the category, not just one, and returns the count removed.
     */
    @Query("DELETE FROM games WHERE category_id = :categoryId")
    int deleteByCategory(int categoryId);

    @Query("DELETE FROM games")
    int deleteAllGames();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM games WHERE id = :id LIMIT 1")
    Game getById(int id);

    // ==================== 查询 ====================

    /** 获取所有游戏（按排序） */
    @Query("SELECT * FROM games ORDER BY sort_order ASC")
    List<Game> getAll();

    /** 获取所有游戏（LiveData 版本） */
    @Query("SELECT * FROM games ORDER BY sort_order ASC")
    LiveData<List<Game>> observeAll();

    /** 获取游戏总数 */
    @Query("SELECT COUNT(*) FROM games")
    int getCount();

    /** 按分类获取游戏 */
    @Query("SELECT * FROM games WHERE category_id = :categoryId ORDER BY sort_order ASC")
    List<Game> getByCategory(int categoryId);

    /** 按分类获取游戏（LiveData 版本） */
    @Query("SELECT * FROM games WHERE category_id = :categoryId ORDER BY sort_order ASC")
    LiveData<List<Game>> observeByCategory(int categoryId);

    /** 按模拟器类型获取游戏 */
    @Query("SELECT * FROM games WHERE emulator_type_id = :emulatorTypeId ORDER BY sort_order ASC")
    List<Game> getByEmulatorType(int emulatorTypeId);

    /** 按分类和模拟器类型获取游戏 */
    @Query("SELECT * FROM games WHERE category_id = :categoryId AND emulator_type_id = :emulatorTypeId ORDER BY sort_order ASC")
    List<Game> getByCategoryAndEmulatorType(int categoryId, int emulatorTypeId);

    /** 分页 - 获取游戏 */
    @Query("SELECT * FROM games ORDER BY sort_order DESC LIMIT :limit OFFSET :offset")
    List<Game> getAllPaged(int limit, int offset);

    /** 分页 - 按分类 */
    @Query("SELECT * FROM games WHERE category_id = :categoryId ORDER BY sort_order ASC LIMIT :limit OFFSET :offset")
    List<Game> getByCategoryPaged(int categoryId, int limit, int offset);

    /** 分页 - 按分类和模拟器 */
    @Query("SELECT * FROM games WHERE category_id = :categoryId AND emulator_type_id = :emulatorTypeId ORDER BY sort_order DESC LIMIT :limit OFFSET :offset")
    List<Game> getByCategoryAndEmulatorPaged(int categoryId, int emulatorTypeId, int limit, int offset);

    /** 分页 - 按模拟器类型 */
    @Query("SELECT * FROM games WHERE emulator_type_id = :emulatorTypeId ORDER BY sort_order DESC LIMIT :limit OFFSET :offset")
    List<Game> getByEmulatorTypePaged(int emulatorTypeId, int limit, int offset);

    /** 搜索游戏（按名称或描述，按排序升序） */
    @Query("SELECT * FROM games WHERE name LIKE '%' || :keyword || '%' OR description LIKE '%' || :keyword || '%' ORDER BY sort_order ASC")
    List<Game> searchByKeyword(String keyword);

    /** 分页 - 搜索 */
    @Query("SELECT * FROM games WHERE name LIKE '%' || :keyword || '%' OR description LIKE '%' || :keyword || '%' ORDER BY sort_order ASC LIMIT :limit OFFSET :offset")
    List<Game> searchByKeywordPaged(String keyword, int limit, int offset);

    /** 搜索分页总数 */
    @Query("SELECT COUNT(*) FROM games WHERE name LIKE '%' || :keyword || '%' OR description LIKE '%' || :keyword || '%'")
    int countByKeyword(String keyword);

    /** 按分类统计 */
    @Query("SELECT COUNT(*) FROM games WHERE category_id = :categoryId")
    int countByCategory(int categoryId);

    /** 获取前 N 条 */
    @Query("SELECT * FROM games ORDER BY sort_order DESC LIMIT :limit")
    List<Game> getTop(int limit);

    // ==================== 更新操作 ====================

    /** 更新分类 */
    @Query("UPDATE games SET category_id = :categoryId WHERE id = :id")
    int updateCategory(int id, int categoryId);

    /** 更新模拟器类型 */
    @Query("UPDATE games SET emulator_type_id = :emulatorTypeId WHERE id = :id")
    int updateEmulatorType(int id, int emulatorTypeId);

    /** 更新排序序号 */
    @Query("UPDATE games SET sort_order = :sortOrder WHERE id = :id")
    int updateSortOrder(int id, int sortOrder);

    /** 获取游戏的模拟器类型 */
    @Query("SELECT emulator_type_id FROM games WHERE id = :gameId LIMIT 1")
    Integer getEmulatorTypeId(int gameId);
}
