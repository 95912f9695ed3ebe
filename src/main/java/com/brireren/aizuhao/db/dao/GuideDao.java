/*
 * Room DAO for the guides table: basic writes, full and paged reads, and keyword search over title
 * and subtitle, with a matching count for paging. Paging takes rows in id order; for example,
 * limit 10 with offset 20 returns the 21st to 30th guides. In LIKE, % and _ inside the keyword act
 * as wildcards.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brireren.aizuhao.db.entity.Guide;

import java.util.List;

/**
 * The guides table has no sort_order column, so lists come in id (insertion) order.
 */
@Dao
public interface GuideDao {

    // ==================== 基础 CRUD ====================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Guide guide);

    /**
     * Matches by primary key and returns the number of rows changed, 0 when the id is absent.
     */
    @Update
    int update(Guide guide);

    /**
     * Returns the number of rows deleted.
     */
    @Delete
    int delete(Guide guide);

    /**
     * Returns null when no guide has this id.
     */
    @Query("SELECT * FROM guides WHERE id = :id LIMIT 1")
    Guide getById(int id);

    // ==================== 查询 ====================

    @Query("SELECT * FROM guides ORDER BY id ASC")
    List<Guide> getAll();

    /**
     * Room re-queries after each change to guides and posts the list on the main thread.
     */
    @Query("SELECT * FROM guides ORDER BY id ASC")
    LiveData<List<Guide>> observeAll();

    /** 分页 - 获取攻略 */
    @Query("SELECT * FROM guides ORDER BY id ASC LIMIT :limit OFFSET :offset")
    List<Guide> getAllPaged(int limit, int offset);

    /** 搜索攻略（按标题或副标题） */
    @Query("SELECT * FROM guides WHERE title LIKE '%' || :keyword || '%' OR subtitle LIKE '%' || :keyword || '%' ORDER BY id ASC")
    List<Guide> searchByKeyword(String keyword);

    /** 分页 - 搜索 */
    @Query("SELECT * FROM guides WHERE title LIKE '%' || :keyword || '%' OR subtitle LIKE '%' || :keyword || '%' ORDER BY id ASC LIMIT :limit OFFSET :offset")
    List<Guide> searchByKeywordPaged(String keyword, int limit, int offset);

    /** 搜索总数 */
    @Query("SELECT COUNT(*) FROM guides WHERE title LIKE '%' || :keyword || '%' OR subtitle LIKE '%' || :keyword || '%'")
    int countByKeyword(String keyword);
}
