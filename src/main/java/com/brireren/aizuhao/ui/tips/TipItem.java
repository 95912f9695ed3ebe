/*
 * Holds one row of the guide list: icon, title and subtitle strings, given directly or copied from
 * a Guide through its getters.
 */
package com.brireren.aizuhao.ui.tips;

import com.brireren.aizuhao.db.entity.Guide;

/**
 * 攻略列表的一行：图标、标题、副标题
 */
public class TipItem {
    public String icon;
    public String title;
    public String subtitle;

    public TipItem(String icon, String title, String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public TipItem(Guide guide) {
        // The three values are read once here, so later changes to the Guide's fields don't show
        // in this item.
        this(guide.getIcon(), guide.getTitle(), guide.getSubtitle());
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
