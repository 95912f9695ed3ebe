package com.brireren.aizuhao.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "guides")
public class Guide implements Serializable {
    
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    
    @ColumnInfo(name = "title")
    public String title;
    
    @ColumnInfo(name = "subtitle")
    public String subtitle;
    
    @ColumnInfo(name = "icon")
    public String icon;
    
    /**
     * typeAffinity TEXT declares the column as TEXT in the schema; the HTML is kept as a single
     * string.
     */
    @ColumnInfo(name = "html_content", typeAffinity = ColumnInfo.TEXT)
    public String htmlContent;

    /**
     * The only constructor, so Room builds each row with it and then sets the public fields.
     */
    public Guide() {
    }

    // Getters
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    // Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
