/*
 * Lists the user's favorite games in a three-column grid, loaded through DatabaseManager callbacks
 * and loaded again whenever the fragment resumes. initView creates the game list and the
 * emulator-type map before it builds the adapter, because the adapter is given the same list
 * object, and later the same map object, which the callbacks fill in place. Each callback checks
 * isAdded and posts its view work with runOnUiThread. A tap opens a game's detail screen, and a
 * long press removes the game from favorites and then reloads, which switches between the grid and
 * the empty layout.
 */
package com.brireren.aizuhao.ui.favorite;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.a3733.gamebox.databinding.JszdqFragmentFavoriteBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.AboutUsActivity;
import com.brireren.aizuhao.ui.base.BaseFragment;
import com.brireren.aizuhao.ui.favorite.adapter.FavoriteAdapter;
import com.brireren.aizuhao.ui.game.GameDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏页面
 */
public class FavoriteFragment extends BaseFragment<JszdqFragmentFavoriteBinding> {

    public DatabaseManager databaseManager;
    /**
     * This is the same list object the adapter holds, so loadGames clears and refills it rather
     * than replacing it.
     */
    public List<Game> games;
    public FavoriteAdapter adapter;
    /**
     * Maps an emulator type id to that type's code, and the adapter receives this same map object.
     */
    public Map<Integer, String> emulatorTypeMap; // 模拟器类型缓存

    @Override
    public void initView() {
        databaseManager = DatabaseManager.getInstance(requireContext());
        games = new ArrayList<>();
        emulatorTypeMap = new HashMap<>();

        // setupRecyclerView must run before the loads because their callbacks call adapter, and
        // after games is created because the adapter takes that list.
        setupRecyclerView();
        setupAboutUsButton();
        loadEmulatorTypes();
        // onResume also calls loadGames, so the favorites are fetched each time the page resumes
        // as well as here.
        loadGames();
    }

    @Override
    public void initData() {
        // 数据在initView中加载
    }

    /**
     * 加载模拟器类型数据
     */
    public final void loadEmulatorTypes() {
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> emulatorTypes) {
                for (EmulatorType emulatorType : emulatorTypes) {
                    // When two types share an id, the later code replaces the earlier one.
                    emulatorTypeMap.put(emulatorType.getId(), emulatorType.getCode());
                }
                // Only the adapter refresh is posted to the UI thread. If the types arrive after
                // the games, the tags stay hidden until this refresh. A fragment that has left its
                // activity drops the result.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    adapter.setEmulatorTypeMap(emulatorTypeMap);
                });
            }

            @Override
            public void onError(Exception e) {
                // Failure is only logged, so the map keeps what it held, which is empty on the
                // first load, and rows show no tag.
                e.printStackTrace();
            }
        });
    }

    /**
     * 加载收藏的游戏列表
     */
    public final void loadGames() {
        databaseManager.getFavoriteGames(new DatabaseManager.DatabaseCallback<List<Game>>() {
            @Override
            public void onSuccess(List<Game> result) {
                // A fragment that has left its activity drops the result.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    // Refilling the shared list keeps the adapter's reference valid, and
                    // updateData then redraws it. For example, if the last favorite was removed,
                    // result is empty, so showEmptyState hides the grid.
                    games.clear();
                    games.addAll(result);
                    adapter.updateData(games);
                    
                    if (games.isEmpty()) {
                        showEmptyState();
                    } else {
                        showGameList();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // An error shows the empty layout, the same as having no favorites.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    showEmptyState();
                });
            }
        });
    }

    /**
     * 设置关于我们按钮
     */
    public final void setupAboutUsButton() {
        binding.btnAboutUs.setOnClickListener(this::onAboutUsClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面恢复时重新加载数据
        loadGames();
    }

    /**
     * 设置RecyclerView
     */
    public final void setupRecyclerView() {
        // The adapter gets the fragment's own games list, so both see the same contents.
        adapter = new FavoriteAdapter(games);
        // Short taps go to openGameDetail and long presses go to deleteFavorite, each with the
        // Game bound to that cell.
        adapter.setOnItemClickListener(this::openGameDetail);
        adapter.setOnItemDeleteListener(this::deleteFavorite);
        binding.rvFavorites.setLayoutManager(new GridLayoutManager(requireContext(), 3)); // 3列网格布局
        binding.rvFavorites.setAdapter(adapter);
    }

    /**
     * 显示空状态
     */
    public final void showEmptyState() {
        // The empty layout and the grid are toggled as a pair here and in showGameList, so only
        // one of them shows.
        binding.layoutEmpty.setVisibility(View.VISIBLE);
        binding.rvFavorites.setVisibility(View.GONE);
    }

    /**
     * 显示游戏列表
     */
    public final void showGameList() {
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.rvFavorites.setVisibility(View.VISIBLE);
    }

    /**
     * 打开游戏详情
     */
    private void openGameDetail(Game game) {
        Intent intent = new Intent(requireContext(), GameDetailActivity.class);
        // The Game travels whole under the key "game", so this putExtra overload requires Game to
        // be Parcelable or Serializable.
        intent.putExtra("game", game);
        startActivity(intent);
    }

    /**
     * 删除收藏
     */
    private void deleteFavorite(Game game) {
        // The removed-row count is ignored. Any success reloads the whole list from the database,
        // which either redraws the grid or shows the empty layout.
        databaseManager.removeFavorite(game.getId(), new DatabaseManager.DatabaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // 重新加载列表
                loadGames();
            }

            @Override
            public void onError(Exception e) {
                // On failure nothing is reloaded, so the game stays in the grid.
                e.printStackTrace();
            }
        });
    }

    /**
     * 关于我们按钮点击事件
     */
    @SensorsDataInstrumented
    private void onAboutUsClick(View view) {
        // 跳转到关于我们页面
        AboutUsActivity.start(requireContext());
        // The click is reported after the About screen has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
