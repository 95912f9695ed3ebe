package com.brireren.aizuhao.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 模拟器类型实体类
 */
@Entity(
    tableName = "emulator_types",
    indices = {@Index(value = "name", unique = true)}
)
public class EmulatorType implements Serializable {
    
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    
    @ColumnInfo(name = "name")
    public String name;
    
    // Unlike name, code has no index, so two types may share a code.
    @ColumnInfo(name = "code")
    public String code;
    
    @ColumnInfo(name = "description")
    public String description;
    
    @ColumnInfo(name = "icon")
    public String icon;
    
    // Defaults to 0, so types never given an order tie.
    @ColumnInfo(name = "sort_order")
    public int sortOrder = 0;
    
    // Room stores the boolean as an INTEGER 0 or 1 in is_enabled; new objects start enabled.
    @ColumnInfo(name = "is_enabled")
    public boolean enabled = true;
    
    public EmulatorType() {}
    
    // Ignored by Room, which reads rows through the no-argument constructor; description and icon
    // stay null, sortOrder 0 and enabled true.
    @Ignore
    public EmulatorType(String name, String code) {
        this.name = name;
        this.code = code;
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
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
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
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
