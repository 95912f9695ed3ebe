/*
 * Defines the Room data-access interface for the game_favorites table, where each row links to a
 * game through game_id and carries created_at and sort_order values that drive two different
 * listings. getAll, observeAll and getAllPaged list favorites newest first by created_at, while
 * the BySortOrder variants list them by sort_order ascending. updateCreatedAt and updateSortOrder
 * move one favorite within those orders by its id. Lookups by game_id, through getByGameId,
 * existsByGameId and countByGameId, tell callers whether a game is already a favorite.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brireren.aizuhao.db.entity.GameFavorite;

import java.util.List;

@Dao
public interface GameFavoriteDao {

    // ==================== 基础 CRUD ====================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(GameFavorite favorite);

    /**
     * Returns one row id per list element, in list order, and an existing key is overwritten
     * rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<GameFavorite> favorites);

    @Update
    int update(GameFavorite favorite);

    @Update
    int updateList(List<GameFavorite> favorites);

    @Delete
    int delete(GameFavorite favorite);

    @Delete
    int deleteList(List<GameFavorite> favorites);

    @Query("DELETE FROM game_favorites WHERE id = :id")
    int deleteById(int id);

    /**
     * Removes all rows with this game_id and returns how many went, so repeated rows for one game
     * are cleared together.
     */
    @Query("DELETE FROM game_favorites WHERE game_id = :gameId")
    int deleteByGameId(int gameId);

    @Query("DELETE FROM game_favorites")
    int deleteAll();

    @Query("SELECT * FROM game_favorites WHERE id = :id LIMIT 1")
    GameFavorite getById(int id);

    /**
     * If several rows share the game_id, LIMIT 1 returns just one of them without a guaranteed
     * order, and the result is null when none exist.
     */
    @Query("SELECT * FROM game_favorites WHERE game_id = :gameId LIMIT 1")
    GameFavorite getByGameId(int gameId);

    // ==================== 查询 ====================

    /** 获取所有收藏（按创建时间倒序） */
    @Query("SELECT * FROM game_favorites ORDER BY created_at DESC")
    List<GameFavorite> getAll();

    /** 获取所有收藏（LiveData 版本） */
    @Query("SELECT * FROM game_favorites ORDER BY created_at DESC")
    LiveData<List<GameFavorite>> observeAll();

    /** 获取收藏总数 */
    @Query("SELECT COUNT(*) FROM game_favorites")
    int getCount();

    /** 分页 - 获取收藏 */
    @Query("SELECT * FROM game_favorites ORDER BY created_at DESC LIMIT :limit OFFSET :offset")
    List<GameFavorite> getAllPaged(int limit, int offset);

    /** 获取按排序后的所有收藏（LiveData） */
    @Query("SELECT * FROM game_favorites ORDER BY sort_order ASC")
    LiveData<List<GameFavorite>> observeAllBySortOrder();

    /** 获取按排序后的所有收藏（同步） */
    @Query("SELECT * FROM game_favorites ORDER BY sort_order ASC")
    List<GameFavorite> getAllBySortOrder();

    /** 更新收藏创建时间 */
    @Query("UPDATE game_favorites SET created_at = :createdAt WHERE id = :id")
    int updateCreatedAt(int id, long createdAt);

    /** 更新排序 */
    @Query("UPDATE game_favorites SET sort_order = :sortOrder WHERE id = :id")
    int updateSortOrder(int id, int sortOrder);

    // ==================== 辅助方法 ====================

    /** 检查是否已收藏 */
    @Query("SELECT EXISTS(SELECT 1 FROM game_favorites WHERE game_id = :gameId)")
    boolean existsByGameId(int gameId);

    /** 统计收藏数 */
    @Query("SELECT COUNT(*) FROM game_favorites WHERE game_id = :gameId")
    int countByGameId(int gameId);
}
