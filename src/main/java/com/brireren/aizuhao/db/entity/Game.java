/*
 * Room entity for the games table, tying each game to a required category and an optional emulator
 * type. The two foreign keys act differently on delete: removing a category deletes its games, and
 * through their own cascades those games' cheat codes and favorites, while removing an emulator
 * type only clears emulator_type_id. name and both foreign-key columns are indexed, none uniquely,
 * so duplicate game names are allowed.
 */
package com.brireren.aizuhao.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 游戏实体类
 */
@Entity(
    tableName = "games",
    foreignKeys = {
        @ForeignKey(
            entity = Category.class,
            parentColumns = "id",
            childColumns = "category_id",
            onDelete = ForeignKey.CASCADE
        ),
        @ForeignKey(
            entity = EmulatorType.class,
            parentColumns = "id",
            childColumns = "emulator_type_id",
            onDelete = ForeignKey.SET_NULL
        )
    },
    indices = {
        @Index(value = "name"),
        @Index(value = "category_id"),
        @Index(value = "emulator_type_id")
    }
)
public class Game implements Serializable {
    
    // Room's autoGenerate treats an id of 0 as unset, so each newly inserted game gets a fresh id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    
    // A primitive int, so it can never be null: every game row needs a category id that exists in
    // categories while foreign keys are enforced.
    @ColumnInfo(name = "category_id")
    public int categoryId;
    
    // Null when the game has no emulator type, or once its type is deleted (SET_NULL).
    @ColumnInfo(name = "emulator_type_id")
    public Integer emulatorTypeId;
    
    @ColumnInfo(name = "name")
    public String name;
    
    @ColumnInfo(name = "description")
    public String description;
    
    // Kept as free text, so a rating is stored exactly as given.
    @ColumnInfo(name = "rating")
    public String rating; // 游戏评分
    
    @ColumnInfo(name = "cover_image")
    public String coverImage; // 封面图片
    
    // 0 unless set; games left unordered share the same value.
    @ColumnInfo(name = "sort_order")
    public int sortOrder = 0;
    
    public Game() {}
    
    // Marked @Ignore so that Room uses the no-argument constructor. emulatorTypeId stays null and
    // sortOrder stays 0.
    @Ignore
    public Game(String name, int categoryId) {
        this.name = name;
        this.categoryId = categoryId;
    }
    
    // Getters and Setters
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getCategoryId() {
        return categoryId;
    }
    
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    
    // Returns null rather than 0 when there is no emulator type, so callers must check before
    // unboxing.
    public Integer getEmulatorTypeId() {
        return emulatorTypeId;
    }
    
    public void setEmulatorTypeId(Integer emulatorTypeId) {
        this.emulatorTypeId = emulatorTypeId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getRating() {
        return rating;
    }
    
    public void setRating(String rating) {
        this.rating = rating;
    }
    
    public String getCoverImage() {
        return coverImage;
    }
    
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
    
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
