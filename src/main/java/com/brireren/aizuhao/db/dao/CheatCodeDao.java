/*
 * Room DAO for the cheat_codes table: inserts, updates, deletes, counts and lookups of cheat
 * codes, with lists ordered by sort_order ascending. Room generates the implementation. The
 * blocking methods must run off the main thread, since the builder shown does not allow
 * main-thread queries. observeByGame returns LiveData instead.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brireren.aizuhao.db.entity.CheatCode;

import java.util.List;

@Dao
public interface CheatCodeDao {

    // ==================== 基础 CRUD ====================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CheatCode cheatCode);

    /**
     * Matches the row by primary key and returns how many rows changed, 0 when no row has that
     * key.
     */
    @Update
    int update(CheatCode cheatCode);

    /**
     * Returns the number of rows deleted, 0 if the key is absent.
     */
    @Delete
    int delete(CheatCode cheatCode);

    /** 删除游戏的所有金手指 */
    @Query("DELETE FROM cheat_codes WHERE game_id = :gameId")
    int deleteByGame(int gameId);

    /** 删除所有金手指 */
    @Query("DELETE FROM cheat_codes")
    int clearAll();

    /** 获取金手指总数 */
    @Query("SELECT COUNT(*) FROM cheat_codes")
    int getCount();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM cheat_codes WHERE id = :id LIMIT 1")
    CheatCode findById(int id);

    // ==================== 查询 ====================

    /** 按游戏获取金手指，gameId 为 0 时获取所有金手指 */
    @Query("SELECT * FROM cheat_codes WHERE :gameId = 0 OR game_id = :gameId ORDER BY sort_order ASC")
    List<CheatCode> findByGame(int gameId);

    /**
     * For a non-zero gameId this matches findByGame. With gameId 0 it returns only rows whose
     * game_id is 0, whereas findByGame(0) returns every row.
     */
    @Query("SELECT * FROM cheat_codes WHERE game_id = :gameId ORDER BY sort_order ASC")
    List<CheatCode> findByGameOrdered(int gameId);

    /**
     * Room re-runs the query after each change to cheat_codes and delivers the new list on the
     * main thread.
     */
    @Query("SELECT * FROM cheat_codes WHERE game_id = :gameId ORDER BY sort_order ASC")
    LiveData<List<CheatCode>> observeByGame(int gameId);

    /** 搜索金手指（按名称或描述） */
    @Query("SELECT * FROM cheat_codes WHERE name LIKE '%' || :keyword || '%' OR description LIKE '%' || :keyword || '%' ORDER BY sort_order ASC")
    List<CheatCode> search(String keyword);

    /** 在指定游戏中搜索金手指 */
    @Query("SELECT * FROM cheat_codes WHERE game_id = :gameId AND (name LIKE '%' || :keyword || '%' OR description LIKE '%' || :keyword || '%') ORDER BY sort_order ASC")
    List<CheatCode> searchByGame(int gameId, String keyword);
}
