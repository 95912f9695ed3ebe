/*
 * Lists games in a two-column grid that is loaded page by page from DatabaseManager, with a search
 * entry and a tap that opens a game's detail screen. initData resets the paging state and starts
 * two async loads. The first turns emulator types into an id-to-code map for the adapter's badges.
 * The second fetches the full game list only to learn the total count, then requests page 0.
 * Scrolling to the bottom while the loading flag is clear requests the next page, and each page is
 * appended to the games list, which the fragment shares with the adapter.
 */
package com.brireren.aizuhao.ui.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a3733.gamebox.databinding.JszdqFragmentHomeBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.base.BaseFragment;
import com.brireren.aizuhao.ui.game.GameDetailActivity;
import com.brireren.aizuhao.ui.home.adapter.GameAdapter;
import com.brireren.aizuhao.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页Fragment
 * 显示热门游戏列表
 */
public class HomeFragment extends BaseFragment<JszdqFragmentHomeBinding> {

    public static final String TAG = "HomeFragment";

    // 数据库管理器
    public DatabaseManager databaseManager;
    
    // 模拟器类型列表
    public List<EmulatorType> emulatorTypes;
    
    // 热门游戏列表
    public List<Game> games;
    
    // 游戏适配器
    public GameAdapter gameAdapter;
    
    // 分页相关变量
    public static final int PAGE_SIZE = 20;
    /**
     * Index of the most recently requested page; it starts at 0, rises by one in each
     * loadMoreGames call and falls back on a failed page.
     */
    public int page;
    /**
     * Size of the full list from getAllGames; loadMoreGames stops asking once games holds this
     * many.
     */
    public int totalGames;
    /**
     * True while a count or page request is in flight, so the scroll listener starts no second
     * request.
     */
    public boolean loading;

    @Override
    public void initView() {
        // 初始化数据库管理器
        databaseManager = DatabaseManager.getInstance(requireContext());
        
        // 设置游戏RecyclerView
        setupGameRecyclerView();
        
        // 搜索框点击事件
        binding.llSearch.setOnClickListener(v -> onSearchClicked(v));
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData: 开始加载数据");
        
        // 初始化游戏列表
        games = new ArrayList<>();
        page = 0;
        totalGames = 0;
        loading = false;
        
        // 加载数据
        loadEmulatorTypes();
        loadHotGames();
    }

    @SensorsDataInstrumented
    private void onSearchClicked(View view) {
        // 跳转到搜索Activity
        Intent intent = new Intent(requireContext(), SearchActivity.class);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void loadEmulatorTypes() {
        Log.d(TAG, "loadEmulatorTypes: 开始加载模拟器类型");
        
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> result) {
                emulatorTypes = result;
                Log.d(TAG, "loadEmulatorTypes: 成功加载 " + result.size() + " 个模拟器类型");
                
                // 创建模拟器类型映射并传递给GameAdapter
                Map<Integer, String> emulatorTypeMap = new HashMap<>();
                for (EmulatorType type : result) {
                    emulatorTypeMap.put(type.getId(), type.getCode());
                }
                // gameAdapter must already exist here, which setupGameRecyclerView provides;
                // setting the map redraws bound rows, so badges appear even if games arrived
                // first.
                gameAdapter.setEmulatorTypeMap(emulatorTypeMap);
                
            }

            @Override
            public void onError(Exception e) {
                // On failure the adapter keeps its previous map, which is empty from its
                // constructor, so no game shows a badge.
                Log.e(TAG, "loadEmulatorTypes: 加载模拟器类型失败", e);
                e.printStackTrace();
            }
        });
    }

    public final void loadHotGames() {
        Log.d(TAG, "loadHotGames: 开始加载热门游戏");
        
        // Set before the count query so no scroll can start a page while the total is still
        // unknown.
        loading = true;
        
        // 首先获取总游戏数量
        databaseManager.getAllGames(new DatabaseManager.DatabaseCallback<List<Game>>() {
            @Override
            public void onSuccess(List<Game> result) {
                // Only the size of this list is used; page 0 is then requested through
                // loadGamePage.
                totalGames = result.size();
                
                // 加载第一页游戏
                loadGamePage();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadHotGames: 获取游戏总数失败", e);
                e.printStackTrace();
                loading = false;
            }
        });
    }
    
    public final void loadMoreGames() {
        // Example: with totalGames 45 and 45 games held, the call returns without a request; with
        // totalGames 0 every call returns here.
        if (games.size() >= totalGames) {
            return; // 已经加载完所有游戏
        }
        
        // loading goes true before page moves, so further scroll events during this request do
        // nothing.
        loading = true;
        page++;
        Log.d(TAG, "loadMoreGames: 加载第 " + page + " 页");
        loadGamePage();
    }
    
    public final void loadGamePage() {
        // 加载指定页的游戏数据
        databaseManager.getGamesPage(page, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
            @Override
            public void onSuccess(List<Game> newGames) {
                // A page that arrives after the fragment has left its activity is dropped.
                if (!isAdded()) return;
                // The callback may arrive off the main thread, so list and adapter changes are
                // posted to the UI thread. updateData receives the same list object that addAll
                // just extended.
                requireActivity().runOnUiThread(() -> {
                    // 将新加载的游戏添加到列表中
                    games.addAll(newGames);
                    
                    // 更新适配器数据
                    gameAdapter.updateData(games);
                    
                    // 重置加载状态
                    loading = false;
                    
                    Log.d(TAG, "loadHotGames: 成功加载 " + games.size() + " 个游戏，总共 " + totalGames + " 个");
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadHotGames: 加载游戏失败", e);
                e.printStackTrace();
                // The failed page is asked for again on the next scroll.
                if (page > 0) page--;
                loading = false;
            }
        });
    }
    
    public final void selectEmulatorType(EmulatorType type) {
        Log.d(TAG, "selectEmulatorType: 选择模拟器类型 " + type.getName());
    }

    public final void setupEmulatorTypeRecyclerView() {}
    
    /**
     * The adapter starts with whatever games holds now, which is null if initData has not yet run;
     * GameAdapter treats null as zero rows, and updateData supplies the list later.
     */
    public final void setupGameRecyclerView() {
        // 设置游戏RecyclerView
        gameAdapter = new GameAdapter(games);
        binding.rvHotGames.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.rvHotGames.setAdapter(gameAdapter);
        
        // 设置游戏点击事件
        gameAdapter.setOnItemClickListener(this::onGameClicked);
        
        // 设置滚动监听器实现分页
        binding.rvHotGames.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // Only downward scrolls can trigger paging.
                if (dy > 0) { // 向下滚动
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Example: with 20 items loaded and 8 children visible from position 12,
                        // 12 + 8 = 20 reaches the item count, so loadMoreGames runs if nothing is
                        // loading.
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        
                        // 如果不在加载中，且已经滚动到底部
                        if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            // 加载更多游戏
                            loadMoreGames();
                        }
                    }
                }
            }
        });
        
        Log.d(TAG, "setupGameRecyclerView: 游戏RecyclerView已设置");
    }

    private void onGameClicked(Game game) {
        // 打开游戏详情页
        openGameDetail(game);
    }
    
    public final void openGameDetail(Game game) {
        Log.d(TAG, "openGameDetail: 打开游戏详情 " + game.getName());
        
        // 跳转到游戏详情页
        Intent intent = new Intent(getContext(), GameDetailActivity.class);
        // putExtra takes the Game object itself, so Game has to be Serializable or Parcelable for
        // this call to compile.
        intent.putExtra("game", game);
        startActivity(intent);
    }
}
