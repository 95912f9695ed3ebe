/*
 * Room entity for the cheat_codes table: each row belongs to one games row through game_id and is
 * deleted with that game by the cascading foreign key. Neither the name index nor the game_id
 * index is unique, so a game may have many codes and codes may share names.
 */
package com.brireren.aizuhao.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 金手指码实体类
 */
@Entity(
    tableName = "cheat_codes",
    foreignKeys = {
        @ForeignKey(
            entity = Game.class,
            parentColumns = "id",
            childColumns = "game_id",
            onDelete = ForeignKey.CASCADE
        )
    },
    indices = {
        @Index(value = "name"),
        @Index(value = "game_id")
    }
)
public class CheatCode {
    
    // Room assigns the id on insert while it is still 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    
    @ColumnInfo(name = "game_id")
    public int gameId;
    
    @ColumnInfo(name = "name")
    public String name; // 作弊码名称
    
    @ColumnInfo(name = "description")
    public String description; // 作弊码描述
    
    @ColumnInfo(name = "code")
    public String code; // 作弊码内容
    
    @ColumnInfo(name = "code_type")
    public String codeType; // 作弊码类型
    
    // Defaults to 0, so codes never given an order tie with each other.
    @ColumnInfo(name = "sort_order")
    public int sortOrder = 0;
    
    public CheatCode() {}
    
    // Room reads rows through the no-argument constructor; this one leaves description and
    // codeType null and sortOrder at 0.
    @Ignore
    public CheatCode(String name, String code, int gameId) {
        this.name = name;
        this.code = code;
        this.gameId = gameId;
    }
    
    // Getters and Setters
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getGameId() {
        return gameId;
    }
    
    public void setGameId(int gameId) {
        this.gameId = gameId;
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
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getCodeType() {
        return codeType;
    }
    
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
    
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
