/*
 * Lets the user search games by keyword, paging matches from DatabaseManager into a two-column
 * grid and showing saved keywords while the search box is empty. A search from the keyboard, the
 * button or a history tap stores the keyword and resets paging and searchId. It then asks for the
 * total match count and only then fetches page 0. Scrolling to the end fetches further pages until
 * results reach totalCount. Each database callback compares the searchId it captured with the
 * current one, so replies for an older keyword are ignored.
 */
package com.brireren.aizuhao.ui.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a3733.gamebox.databinding.JszdqActivitySearchBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.base.BaseActivity;
import com.brireren.aizuhao.ui.game.GameDetailActivity;
import com.brireren.aizuhao.ui.home.adapter.GameAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 * - 顶部搜索框和搜索按钮
 * - 搜索历史记录展示
 */
public class SearchActivity extends BaseActivity<JszdqActivitySearchBinding> {

    public static final String TAG = "SearchActivity";

    /**
     * Number of rows requested from getGamesBySearch per page.
     */
    public static final int PAGE_SIZE = 20;

    public DatabaseManager databaseManager;
    public GameAdapter gameAdapter;
    public SearchHistoryAdapter historyAdapter;
    /**
     * Accumulates every fetched page of the current search; cleared only by resetSearchState and
     * resetResults.
     */
    public List<Game> results;
    public List<String> history;
    /**
     * Zero-based page index, advanced before a request and stepped back when that request fails.
     */
    public int currentPage;
    /**
     * Filled by the count query; loadMoreData stops once results.size() reaches it, and the result
     * text shows it.
     */
    public int totalCount;
    /**
     * The term fetchGamePage pages through, so it must be set before a search starts.
     */
    public String keyword;
    /**
     * Set while a count or page request is pending so the scroll listener does not ask for another
     * page.
     */
    public boolean loading;
    /** Raised by each new search; the callbacks of an earlier search are dropped. */
    public int searchId;

    @Override
    public String getMyTitle() {
        return "搜索游戏";
    }

    @Override
    public void initView() {
        databaseManager = DatabaseManager.getInstance(this);
        results = new ArrayList<>();
        history = new ArrayList<>();
        currentPage = 0;
        totalCount = 0;
        keyword = "";
        loading = false;

        initResultList();
        initHistoryList();

        // 监听输入框输入
        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings back the history panel if there is any history, and typing
                // hides it.
                if (s.toString().isEmpty()) {
                    showHistoryIfNotEmpty();
                } else {
                    hideHistoryLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 监听搜索按钮点击
        mBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A soft-keyboard action passes a null event, so the event is checked before its key
            // code is read; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                doSearch();
                return true;
            }
            return false;
        });

        mBinding.tvSearch.setOnClickListener(v -> {
            doSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 清空历史按钮
        mBinding.tvClearHistory.setOnClickListener(v -> {
            // Clears both the stored history and the in-memory list the panel shows.
            SearchHistoryHelper.getInstance().clearHistory();
            history.clear();
            historyAdapter.notifyDataSetChanged();
            mBinding.layoutHistory.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initData() {
        // 加载模拟器类型（用于 GameAdapter 显示）
        loadEmulatorTypes();
        // Needs gameAdapter and historyAdapter, which initResultList and initHistoryList create in
        // initView.
        refreshHistoryView();
    }

    // ==================== 数据加载 ====================

    /**
     * 加载模拟器类型数据
     */
    public final void loadEmulatorTypes() {
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> emulatorTypes) {
                Map<Integer, String> emulatorTypeMap = new HashMap<>();
                for (EmulatorType type : emulatorTypes) {
                    emulatorTypeMap.put(type.getId(), type.getCode());
                }
                // Lets GameAdapter turn each game's emulator type id into its code; on error the
                // map is never set.
                gameAdapter.setEmulatorTypeMap(emulatorTypeMap);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadEmulatorTypes: 加载模拟器类型失败", e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 加载更多数据
     */
    public final void loadMoreData() {
        // Once every match is shown this returns at once. With totalCount 45 and full pages of 20,
        // pages 0, 1 and 2 bring results to 20, 40 and 45, and the next call does nothing. After a
        // failed count, 0 >= 0 also stops paging.
        if (results.size() >= totalCount) {
            // 已经加载完所有数据，不再加载
            return;
        }
        // The caller checks loading first; setting it here blocks further scroll triggers until
        // the page arrives.
        loading = true;
        currentPage = currentPage + 1;
        Log.d(TAG, "loadMoreData: 加载第 " + currentPage + " 页");
        fetchGamePage();
    }

    /**
     * 从数据库分页查询数据
     */
    public final void fetchGamePage() {
        String searchTerm = keyword.trim();
        // Captured so that a reply arriving after a newer search has started can be recognised and
        // ignored.
        final int search = searchId;
        databaseManager.getGamesBySearch(searchTerm, currentPage, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
            @Override
            public void onSuccess(List<Game> result) {
                // The reply is moved to the UI thread before it touches the list and views.
                runOnUiThread(() -> {
                    if (search == searchId) showResults(result);
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "searchGames: 搜索游戏失败", e);
                e.printStackTrace();
                // A failure from an older search must not roll back the page or clear the flag of
                // the current one.
                if (search != searchId) return;
                // Clearing the flag lets a later scroll try the failed page again.
                if (currentPage > 0) currentPage--;
                loading = false;
            }

            private void showResults(List<Game> result) {
                // Pages are appended in order, so results grows by up to PAGE_SIZE per successful
                // page.
                results.addAll(result);
                gameAdapter.updateData(results);
                loading = false;
                if (results.isEmpty()) {
                    mBinding.tvResultCount.setText("未找到相关游戏");
                } else {
                    // The first number is the full match count and the second is how many rows are
                    // loaded so far, for example 45 and 20 after page 0.
                    mBinding.tvResultCount.setText("找到 " + totalCount + " 个游戏，已显示 " + results.size() + " 个");
                }
            }
        });
    }

    // ==================== 搜索逻辑 ====================

    public final void doSearch() {
        // The trimmed text is used both as the history entry and as the search keyword, so " mario
        // " and "mario" are the same.
        String searchTerm = mBinding.etSearch.getText().toString().trim();
        if (searchTerm.isEmpty()) {
            return;
        }
        // 添加到历史记录
        SearchHistoryHelper.getInstance().addHistory(searchTerm);
        refreshHistoryView();

        // Set before the reset and the query because fetchGamePage reads this field, not the
        // argument.
        this.keyword = searchTerm;
        // Clears old results and resets the page to 0, and resetSearchState starts a new search
        // id, so results from another keyword are never mixed in.
        resetSearchState();
        executeSearch(searchTerm);
    }

    public final void executeSearch(String searchTerm) {
        // Called directly from history taps, so a blank term is checked again here and just
        // returns the screen to its prompt.
        if (searchTerm == null || searchTerm.trim().isEmpty()) {
            runOnUiThread(this::resetResults);
            return;
        }

        Log.d(TAG, "searchGames: 搜索游戏 " + searchTerm);
        // Raised before the count query so scrolling cannot start page loading until page 0 has
        // been requested.
        loading = true;

        // 先查总数量
        String trimmedSearchTerm = searchTerm.trim();
        final int search = searchId;
        databaseManager.getGameCountByName(trimmedSearchTerm, new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // A count that arrives for an older keyword must not overwrite totalCount or start
                // a page fetch.
                if (search != searchId) return;
                totalCount = result;
                // 第一页
                fetchGamePage();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "searchGames: 获取搜索结果数量失败", e);
                e.printStackTrace();
                // No page is fetched after a failed count; totalCount stays 0, so later scrolling
                // also loads nothing.
                loading = false;
            }
        });
    }

    public final void resetSearchState() {
        // Raising the id first makes every callback still pending from the previous search discard
        // its result.
        searchId++;
        results.clear();
        // Redraws the grid at once so old results disappear before the new query replies.
        gameAdapter.notifyDataSetChanged();
        currentPage = 0;
        totalCount = 0;
        loading = false;
        hideHistoryLayout();
    }

    private void resetResults() {
        results.clear();
        gameAdapter.updateData(results);
        // Shown when the search term is blank, with the history panel brought back if it has
        // entries.
        mBinding.tvResultCount.setText("请输入搜索关键词");
        showHistoryIfNotEmpty();
    }

    // ==================== 历史记录逻辑 ====================

    public final void refreshHistoryView() {
        // Reloads from storage, so the panel reflects what addHistory just saved; the adapter gets
        // the new list only when it is non-empty.
        history = SearchHistoryHelper.getInstance().getHistory();
        if (!history.isEmpty()) {
            historyAdapter.setSearchHistoryList(history);
            mBinding.layoutHistory.setVisibility(View.VISIBLE);
        } else {
            mBinding.layoutHistory.setVisibility(View.GONE);
        }
    }

    // ==================== 结果列表初始化 ====================

    public final void initResultList() {
        gameAdapter = new GameAdapter(results);
        // Two columns, so each grid row holds two games.
        mBinding.rvSearchResults.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.rvSearchResults.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(game -> onGameClicked(game));
        // 列表滚动时，检测用户是否滚动到最后
        mBinding.rvSearchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end, so upward scrolls are ignored.
                if (dy > 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (!loading) {
                            // True when the last item is on screen: with 20 items, first visible
                            // 14 and 6 on screen, 14 + 6 >= 20 asks for the next page.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                loadMoreData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理游戏点击
     */
    private void onGameClicked(Game game) {
        openGameDetail(game);
    }

    // ==================== 历史列表初始化 ====================

    public final void initHistoryList() {
        history = SearchHistoryHelper.getInstance().getHistory();
        historyAdapter = new SearchHistoryAdapter(history);
        mBinding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvSearchHistory.setAdapter(historyAdapter);

        // 点击搜索历史
        historyAdapter.setOnItemClickListener(keyword -> {
            // setText fires onTextChanged, which hides the panel; the cursor is then moved to the
            // end of the keyword.
            mBinding.etSearch.setText(keyword);
            mBinding.etSearch.setSelection(keyword.length());
            // Moves the tapped keyword to the front of the stored history before searching.
            SearchHistoryHelper.getInstance().addHistory(keyword);
            updateHistoryVisibility();
            // Runs last, and its resetSearchState hides the panel that updateHistoryVisibility may
            // have just shown.
            doSearchWithKeyword(keyword);
        });

        // 删除历史
        historyAdapter.setOnDeleteClickListener(keyword -> {
            // Removes the keyword from storage and from the in-memory list, and hides the panel
            // when the last entry goes.
            SearchHistoryHelper.getInstance().removeHistory(keyword);
            history.remove(keyword);
            historyAdapter.notifyDataSetChanged();
            if (history.isEmpty()) {
                mBinding.layoutHistory.setVisibility(View.GONE);
            }
        });
    }

    public final void updateHistoryVisibility() {
        // Reloads the stored list and shows the panel only if it has entries.
        history = SearchHistoryHelper.getInstance().getHistory();
        if (!history.isEmpty()) {
            historyAdapter.setSearchHistoryList(history);
            mBinding.layoutHistory.setVisibility(View.VISIBLE);
        } else {
            mBinding.layoutHistory.setVisibility(View.GONE);
        }
    }

    public final void showHistoryIfNotEmpty() {
        // Uses the in-memory list without reading storage again.
        if (!history.isEmpty()) {
            mBinding.layoutHistory.setVisibility(View.VISIBLE);
        }
    }

    public final void hideHistoryLayout() {
        mBinding.layoutHistory.setVisibility(View.GONE);
    }

    // ==================== 页面跳转 ====================

    public final void openGameDetail(Game game) {
        Log.d(TAG, "openGameDetail: 打开游戏详情 " + game.getName());
        Intent intent = new Intent(getContext(), GameDetailActivity.class);
        // The whole Game object travels in the Intent under the key "game".
        intent.putExtra("game", game);
        startActivity(intent);
    }

    // ==================== 历史记录点击搜索 ====================

    private void doSearchWithKeyword(String keyword) {
        // Skips doSearch's empty check and history update because the history tap handler has
        // already done both.
        this.keyword = keyword;
        resetSearchState();
        executeSearch(keyword);
    }
}
