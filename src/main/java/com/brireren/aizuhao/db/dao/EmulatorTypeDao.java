/*
 * Room DAO for the emulator_types table: replace-on-conflict inserts, reads ordered by sort_order,
 * a count and a full delete.
 */
package com.brireren.aizuhao.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brireren.aizuhao.db.entity.EmulatorType;

import java.util.List;

@Dao
public interface EmulatorTypeDao {

    /**
     * REPLACE removes a row with the same primary key before inserting; the return is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EmulatorType emulatorType);

    /** 获取所有模拟器类型（按排序） */
    @Query("SELECT * FROM emulator_types ORDER BY sort_order ASC")
    List<EmulatorType> getAll();

    /**
     * Re-emits the ordered list whenever emulator_types changes.
     */
    @Query("SELECT * FROM emulator_types ORDER BY sort_order ASC")
    LiveData<List<EmulatorType>> observeAll();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM emulator_types WHERE id = :id LIMIT 1")
    EmulatorType getById(int id);

    @Query("SELECT COUNT(*) FROM emulator_types")
    int getCount();

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM emulator_types")
    int deleteAll();
}
