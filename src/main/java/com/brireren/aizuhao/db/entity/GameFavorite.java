/*
 * Room entity for game_favorites, marking a games row as a favorite along with the time it was
 * added; deleting the game deletes the mark.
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
 * 收藏的游戏实体类
 */
@Entity(
    tableName = "game_favorites",
    foreignKeys = {
        @ForeignKey(
            entity = Game.class,
            parentColumns = "id",
            childColumns = "game_id",
            onDelete = ForeignKey.CASCADE
        )
    },
    indices = {
        @Index(value = "game_id", unique = true),
        @Index(value = "created_at")
    }
)
public class GameFavorite implements Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    // Unique index: a game can be favorited only once, and a second row with the same game_id
    // breaks the constraint.
    @ColumnInfo(name = "game_id")
    public int gameId;

    // Milliseconds since the epoch, taken from System.currentTimeMillis; the column is indexed for
    // queries on it.
    @ColumnInfo(name = "created_at")
    public long createdAt;

    @ColumnInfo(name = "sort_order")
    public int sortOrder = 0;

    // Room also uses this constructor when loading rows and then overwrites createdAt with the
    // stored value, so a loaded favorite keeps its original time.
    public GameFavorite() {
        this.createdAt = System.currentTimeMillis();
    }

    @Ignore
    public GameFavorite(int gameId) {
        this.gameId = gameId;
        this.createdAt = System.currentTimeMillis();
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

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
