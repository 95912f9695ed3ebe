/*
 * Shows a two-column grid of games, loaded page by page and filtered by a category taken from the
 * launching intent and, optionally, by an emulator type. At startup it reads the intent extras,
 * fetches an emulator type id-to-code map for the adapter, and fetches the full matching list only
 * to learn its size. It then requests the first page of twenty. The scroll listener requests later
 * pages when the last item comes into view, and the shared loading flag, currentPage and
 * totalCount decide whether a request may start. Tapping a game opens its detail page.
 */
package com.brireren.aizuhao.ui.game;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a3733.gamebox.databinding.JszdqActivityGameListBinding;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.base.BaseActivity;
import com.brireren.aizuhao.ui.home.adapter.GameAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏列表页面
 * 显示特定分类的游戏列表
 */
public class GameListActivity extends BaseActivity<JszdqActivityGameListBinding> {
    
    private static final String TAG = "GameListActivity";
    /**
     * Passed with currentPage to every page query; with 45 matching games, pages 0, 1 and 2 return
     * 20, 20 and 5 games.
     */
    private static final int PAGE_SIZE = 20; // 每页加载的游戏数量
    
    /**
     * Required filter; id -1 means all games.
     */
    private Category category;
    /**
     * Optional second filter; null means games of every emulator type.
     */
    private EmulatorType emulatorType;
    private GameAdapter adapter;
    
    /**
     * Holds every page loaded so far, in order; the whole list is handed to the adapter after each
     * page.
     */
    private List<Game> games;
    private DatabaseManager databaseManager;
    /**
     * Zero-based index of the last page requested; raised before a page load and lowered again if
     * that load fails.
     */
    private int currentPage = 0;
    /**
     * True while a count or page request is in flight; the scroll listener starts no new load
     * while it is set, so fast scrolling cannot request the same page twice.
     */
    private boolean loading = false;
    /**
     * Size of the full matching list, fetched once; stays 0 if that fetch fails, which makes
     * loadMoreGames return at once because games.size() 0 >= 0.
     */
    private int totalCount = 0;
    
    @Override
    public void getIntentVal(Intent intent) {
        if (intent != null) {
            // Both extras are read as Serializable objects, and only category is required.
            category = (Category) intent.getSerializableExtra("category");
            emulatorType = (EmulatorType) intent.getSerializableExtra("emulatorType");
            
            // 验证category是否有效，因为是必须参数
            if (category == null) {
                Log.e(TAG, "category is null");
                // After finish() the method still goes on and sets databaseManager, but initData
                // returns early on the null category, so no query runs.
                finish(); // 父类method
            } else {
                Log.d(TAG, "getIntentVal: 分类 " + category.getName());
            }

            if (emulatorType != null) {
                Log.d(TAG, "getIntentVal: 模拟器类型 " + emulatorType.getName());
            }
        }
        
        // 初始化数据库管理器
        databaseManager = DatabaseManager.getInstance(this);
    }
    
    @Override
    public String getMyTitle() {
        // Joins the parts that exist: category RPG with emulator type GBA gives "RPG - GBA游戏",
        // category alone gives "RPG游戏", and with neither the result is empty with no suffix.
        StringBuilder title = new StringBuilder();
        if (category != null) {
            title.append(category.getName());
        }
        if (emulatorType != null) {
            if (title.length() > 0) {
                title.append(" - ");
            }
            title.append(emulatorType.getName());
        }
        if (title.length() > 0) {
            title.append("游戏");
        }
        return title.toString();
    }
    
    @Override
    public void initData() {
        // 确保category不为null
        if (category == null) {
            Log.e(TAG, "initData: category is null");
            return;
        }
        
        // Resetting the paging state means any call starts again from page 0 with a fresh list.
        games = new ArrayList<>();
        currentPage = 0;
        totalCount = 0;
        loading = false;
        
        // The two loads below run independently: the type map goes only to the adapter, while the
        // count request drives the first page load.
        Log.d(TAG, "initData: 开始加载游戏，分类ID " + category.getId() + ", " + 
              "模拟器类型ID " + (emulatorType != null ? emulatorType.getId() : "null"));
        
        // 加载模拟器类型
        loadEmulatorTypes();
        
        // 获取总数
        loadTotalCount();
    }

    @Override
    public void initView() {
        setupRecyclerView();
    }
    
    /**
     * 加载模拟器类型
     */
    private void loadEmulatorTypes() {
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> types) {
                Map<Integer, String> typeCodeMap = new HashMap<>();
                // Each type adds its id as key and its code as value; with duplicate ids the
                // HashMap keeps the later one.
                for (EmulatorType type : types) {
                    typeCodeMap.put(type.getId(), type.getCode());
                }
                adapter.setEmulatorTypeMap(typeCodeMap);
            }

            @Override
            public void onError(Exception e) {
                // On failure the adapter gets no map, but the game pages still load because the
                // count and page queries do not wait on this call.
                Log.e(TAG, "loadEmulatorTypes: 加载模拟器类型失败", e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取总数
     */
    private void loadTotalCount() {
        if (category == null) {
            Log.e(TAG, "loadGames: category is null");
            return;
        }
        
        // Set before the count query so the scroll listener cannot start a page load until the
        // first page arrives; every error path clears it again.
        loading = true;

        // 如果是分类ID为-1（即"全部游戏"），则不按分类过滤
        if (category.getId() == -1) {
            Log.d(TAG, "loadGames: 查询全部游戏，不按分类过滤");

            // 查询总数
            if (emulatorType != null) {
                // Each of the four branches fetches the complete matching list and keeps only its
                // size, then loadGames requests page 0 with the same filter pair.
                databaseManager.getGamesByEmulatorType(emulatorType.getId(), new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        totalCount = result.size();
                        loadGames();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 获取游戏总数失败", e);
                        e.printStackTrace();
                        // Only the flag is reset here; no page is requested and the grid stays
                        // empty.
                        loading = false;
                    }
                });
            } else {
                // 获取全部游戏总数
                databaseManager.getAllGames(new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        totalCount = result.size();
                        loadGames();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 获取游戏总数失败", e);
                        e.printStackTrace();
                        loading = false;
                    }
                });
            }
        } else {
            // The query chosen here must use the same filters as the matching branch in loadGames,
            // or totalCount and the paged results would not agree.
            if (emulatorType != null) {
                // 基础查询，既筛选分类又筛选模拟器类型
                Log.d(TAG, "loadGames: 查询分类和模拟器类型，分类ID " + category.getId() + ", 模拟器类型ID " + emulatorType.getId());

                // 查询总数
                databaseManager.getGamesByCategoryAndEmulatorType(category.getId(), emulatorType.getId(), new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        totalCount = result.size();
                        loadGames();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 获取游戏总数失败", e);
                        e.printStackTrace();
                        loading = false;
                    }
                });
            } else {
                // 只按分类筛选
                Log.d(TAG, "loadGames: 只查询分类，分类ID " + category.getId());
                
                // 查询总数
                databaseManager.getGamesOfCategory(category.getId(), new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        totalCount = result.size();
                        loadGames();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 获取游戏总数失败", e);
                        e.printStackTrace();
                        loading = false;
                    }
                });
            }
        }
    }
    
    /**
     * 加载更多游戏
     */
    private void loadMoreGames() {
        // 如果已经加载完所有数据，则不处理
        if (games.size() >= totalCount) {
            // With totalCount 45 and 40 games loaded, one more page is allowed; after it the list
            // holds 45 and every later call returns here.
            return;
        }

        // 加载下一页
        loading = true;
        // Raised before the request because loadGames reads currentPage as the page to fetch; the
        // error handlers lower it again.
        currentPage++;
        Log.d(TAG, "loadMoreGames: 加载第 " + currentPage + " 页");
        loadGames();
    }
    
    /**
     * 加载游戏数据
     */
    private void loadGames() {
        // Chooses the same one of four queries as loadTotalCount, based on category id -1 and on
        // whether an emulator type was given, passing currentPage and PAGE_SIZE.
        if (category.getId() == -1) {
            // 查询全部游戏（不按分类过滤）

            if (emulatorType != null) {
                databaseManager.getGamesPageByType(emulatorType.getId(), currentPage, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        // Results are appended on the main thread because games, the adapter and
                        // loading are shared with the scroll listener, which runs there.
                        runOnUiThread(() -> {
                            games.addAll(result);
                            // 更新适配器数据
                            adapter.updateData(games);
                            // Cleared only after the adapter has the new items, so the next scroll
                            // check sees the larger item count.
                            loading = false;

                            Log.d(TAG, "loadGames: 成功加载 " + games.size() + " 个游戏，总共 " + totalCount + " 个");
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 加载游戏失败", e);
                        e.printStackTrace();
                        // The failed page is asked for again on the next scroll.
                        if (currentPage > 0) currentPage--;
                        loading = false;
                    }
                });
            } else {
                databaseManager.getGamesPage(currentPage, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        runOnUiThread(() -> {
                            games.addAll(result);
                            // 更新适配器数据
                            adapter.updateData(games);
                            loading = false;

                            Log.d(TAG, "loadGames: 成功加载 " + games.size() + " 个游戏，总共 " + totalCount + " 个");
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 加载游戏失败", e);
                        e.printStackTrace();
                        // The failed page is asked for again on the next scroll.
                        if (currentPage > 0) currentPage--;
                        loading = false;
                    }
                });
            }

        } else {
            if (emulatorType != null) {
                // 根据分类和模拟器类型分页查询
                databaseManager.getGamesByFilter(category.getId(), emulatorType.getId(), currentPage, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        runOnUiThread(() -> {
                            games.addAll(result);
                            // 更新适配器数据
                            adapter.updateData(games);
                            loading = false;

                            Log.d(TAG, "loadGames: 成功加载 " + games.size() + " 个游戏，总共 " + totalCount + " 个");
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 加载游戏失败", e);
                        e.printStackTrace();
                        // The failed page is asked for again on the next scroll.
                        if (currentPage > 0) currentPage--;
                        loading = false;
                    }
                });
            } else {
                // 只根据分类ID分页查询
                databaseManager.getGamesPageByCategory(category.getId(), currentPage, PAGE_SIZE, new DatabaseManager.DatabaseCallback<List<Game>>() {
                    @Override
                    public void onSuccess(List<Game> result) {
                        runOnUiThread(() -> {
                            games.addAll(result);
                            // 更新适配器数据
                            adapter.updateData(games);
                            loading = false;

                            Log.d(TAG, "loadGames: 成功加载 " + games.size() + " 个游戏，总共 " + totalCount + " 个");
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGames: 加载游戏失败", e);
                        e.printStackTrace();
                        // The failed page is asked for again on the next scroll.
                        if (currentPage > 0) currentPage--;
                        loading = false;
                    }
                });
            }
        }
    }
    
    /**
     * 游戏项点击事件
     * 跳转到GameDetailActivity
     *
     * @param game 被点击的游戏
     */
    private void onGameClicked(Game game) {
        openGameDetail(game);
    }

    /**
     * 跳转到游戏详情页
     * @param game 游戏
     */
    private void openGameDetail(Game game) {
        Log.d(TAG, "openGameDetail: 打开游戏详情 " + game.getName());
        Intent intent = new Intent(this, GameDetailActivity.class);
        // The detail page receives the clicked Game object under the key "game".
        intent.putExtra("game", game);
        startActivity(intent);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // The adapter starts with the games list, and later pages reach it through updateData.
        adapter = new GameAdapter(games);
        // Two columns per row, so a page of 20 fills ten rows.
        mBinding.rvGames.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.rvGames.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onGameClicked);

        // 滚动监听，实现分页加载
        mBinding.rvGames.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger paging, so scrolling up near the end loads
                // nothing.
                if (dy > 0) { // 向下滚动
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Triggers when the last item is laid out: with 20 items, the first
                        // visible at position 16 and 4 children, 16 + 4 = 20 >= 20, so the next
                        // page is requested; the loading check stops later scroll events from
                        // starting another request in the meantime.
                        if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            // 滚动到底部，加载更多
                            loadMoreGames();
                        }
                    }
                }
            }
        });
    }
}
