/*
 * Keeps up to MAX_HISTORY_SIZE search keywords, newest first, as one JSON array string in a
 * private SharedPreferences file. Each change reads the list, edits it and writes the whole list
 * back; nothing is cached in memory. The single instance is created on first use and needs the
 * JSZDQApp instance for its preferences.
 */
package com.brireren.aizuhao.ui.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brireren.aizuhao.JSZDQApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录管理器
 */
public class SearchHistoryHelper {

    public static final String PREFS_NAME = "search_history";
    public static final String KEY_HISTORY_LIST = "search_history_list";
    /**
     * Once a new keyword is added beyond this count, the oldest one is dropped.
     */
    public static final int MAX_HISTORY_SIZE = 10;

    public static SearchHistoryHelper instance;

    public SharedPreferences prefs;
    public Gson gson;

    public SearchHistoryHelper() {
        this.prefs = JSZDQApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    public static SearchHistoryHelper getInstance() {
        if (instance == null) {
            // The instance is checked again inside the lock so that two first callers do not
            // create two helpers.
            synchronized (SearchHistoryHelper.class) {
                if (instance == null) {
                    instance = new SearchHistoryHelper();
                }
            }
        }
        return instance;
    }

    public void addHistory(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }

        List<String> history = getHistory();
        // 如果已存在，先移除旧的
        history.remove(keyword.trim());
        // 添加到最前面
        history.add(0, keyword.trim());

        // 如果超过最大数量，删除最后一条
        if (history.size() > MAX_HISTORY_SIZE) {
            // With 11 entries after the insert, only the first 10 are kept, dropping the oldest.
            history = history.subList(0, MAX_HISTORY_SIZE);
        }

        saveHistory(history);
    }

    public void clearHistory() {
        prefs.edit().remove(KEY_HISTORY_LIST).apply();
    }

    public List<String> getHistory() {
        // An empty string means nothing is saved yet.
        String json = prefs.getString(KEY_HISTORY_LIST, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> list = gson.fromJson(json, type);
            // Malformed or null JSON gives an empty list instead of an error, and every call
            // returns a new list the caller may change.
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void removeHistory(String keyword) {
        List<String> history = getHistory();
        // Matches exactly, without trimming; stored keywords are already trimmed.
        history.remove(keyword);
        saveHistory(history);
    }

    public final void saveHistory(List<String> history) {
        String json = gson.toJson(history);
        // apply writes in the background, but later reads from the same prefs object already see
        // the new value.
        prefs.edit().putString(KEY_HISTORY_LIST, json).apply();
    }
}
