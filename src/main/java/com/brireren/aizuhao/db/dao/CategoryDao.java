/*
 * Declares the Room queries for the categories table: reads ordered by sort_order, lookups by id
 * or name, inserts that replace on conflict, updates, deletes and counts. Room generates the
 * implementation, and DatabaseManager is the code path that uses it.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.brireren.aizuhao.db.entity.Category;

import java.util.List;

@Dao
public interface CategoryDao {

    /**
     * Same query as observeAll and getAllOrdered; rows with equal sort_order come back in no
     * guaranteed order.
     */
    @Query("SELECT * FROM categories ORDER BY sort_order ASC")
    List<Category> getAll();

    /**
     * Room re-emits the list whenever the categories table changes.
     */
    @Query("SELECT * FROM categories ORDER BY sort_order ASC")
    LiveData<List<Category>> observeAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM categories WHERE id = :id LIMIT 1")
    Category getById(int id);

    /**
     * If several rows share the name, only one of them is returned.
     */
    @Query("SELECT * FROM categories WHERE name = :name LIMIT 1")
    Category getByName(String name);

    /**
     * A row with the same key is deleted and re-inserted; the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Category category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<Category> categories);

    /**
     * Matches by primary key and returns the number of rows changed, 0 if none.
     */
    @Update
    int update(Category category);

    @Update
    int updateCategories(List<Category> categories);

    @Delete
    int delete(Category category);

    @Delete
    int deleteList(List<Category> categories);
    @Query("DELETE FROM categories WHERE id = :id")
    int deleteById(int id);

    @Query("DELETE FROM categories")
    int deleteAll();

    @Query("SELECT COUNT(*) FROM categories ")
    int countAll();

    @Query("SELECT COUNT(*) FROM categories")
    int getCount();

    @Query("SELECT * FROM categories ORDER BY sort_order ASC")
    List<Category> getAllOrdered();

    /**
     * Changes only sort_order, so observers of observeAll receive the list in its new order.
     */
    @Query("UPDATE categories SET sort_order = :sortOrder WHERE id = :id")
    int updateSortOrder(int id, int sortOrder);
}
