package com.brireren.aizuhao.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 游戏分类实体类
 */
@Entity(
    tableName = "categories",
    indices = {@Index(value = "name", unique = true)}
)
public class Category implements Serializable {
    
    // With autoGenerate, Room treats an id of 0 as unset on insert, so a new Category left at 0
    // gets its id from SQLite.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    
    // The unique index allows each name only once; inserting a second row with an existing name
    // breaks that constraint.
    @ColumnInfo(name = "name")
    public String name;
    
    @ColumnInfo(name = "description")
    public String description;
    
    @ColumnInfo(name = "icon")
    public String icon;
    
    // Stays 0 unless set, so categories never given an order share one sort value.
    @ColumnInfo(name = "sort_order")
    public int sortOrder = 0;
    
    public Category() {}
    
    @Ignore
    public Category(String name) {
        this.name = name;
    }
    
    // Getters and Setters
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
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
    
    public String getIcon() {
        return icon;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
    
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
