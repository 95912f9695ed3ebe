/*
 * Shows a grid of emulator types, three per row, loaded from the database. Tapping a type opens a
 * CategoryDialog for it, and picking a category there starts GameListActivity with the category
 * and the type as extras. setupEmulatorTypeRecyclerView must have created the adapter before the
 * load callback fills it. The loaded list is kept in emulatorTypes so that searchCategories can
 * filter it in memory without another query. Tapping the search bar opens SearchActivity instead.
 */
package com.brireren.aizuhao.ui.category;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.a3733.gamebox.databinding.JszdqFragmentCategoryBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.ui.base.BaseFragment;
import com.brireren.aizuhao.ui.game.GameListActivity;
import com.brireren.aizuhao.ui.home.adapter.EmulatorTypeAdapter;
import com.brireren.aizuhao.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类Fragment
 * 首先显示模拟器类型，点击后显示该类型的分类选择对话框
 */
public class CategoryFragment extends BaseFragment<JszdqFragmentCategoryBinding> {

    public static final String TAG = "CategoryFragment";

    public DatabaseManager databaseManager;
    public EmulatorTypeAdapter emulatorTypeAdapter;
    /**
     * Null until the first load succeeds; searchCategories does nothing while it is null.
     */
    public List<EmulatorType> emulatorTypes;

    @Override
    public void initView() {
        databaseManager = DatabaseManager.getInstance(requireContext());

        setupEmulatorTypeRecyclerView();

        // 设置搜索点击监听
        binding.llSearch.setOnClickListener(this::onSearchClick);
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData: 开始加载数据");

        loadEmulatorTypes();
    }

    /**
     * 加载模拟器类型
     */
    public final void loadEmulatorTypes() {
        Log.d(TAG, "loadEmulatorTypes: 开始加载模拟器类型");
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> result) {
                // The list is cached even when the fragment has detached, so a later search still
                // has data.
                emulatorTypes = result;
                Log.d(TAG, "loadEmulatorTypes: 成功加载 " + result.size() + " 个模拟器类型");
                // The list is shown on the UI thread, unless the fragment has left its activity
                // meanwhile.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> showEmulatorTypes(result));
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadEmulatorTypes: 加载模拟器类型失败", e);
                e.printStackTrace();
            }

            private void showEmulatorTypes(List<EmulatorType> result) {
                emulatorTypeAdapter.updateData(result);
            }
        });
    }

    /**
     * 搜索分类
     */
    public final void searchCategories(String keyword) {
        // A null, empty or whitespace-only keyword restores the full list by querying the database
        // again rather than reusing the cache.
        if (keyword == null || keyword.trim().isEmpty()) {
            loadEmulatorTypes();
            return;
        }

        Log.d(TAG, "searchCategories: 搜索模拟器类型 " + keyword);

        // 搜索模拟器类型
        if (emulatorTypes != null) {
            List<EmulatorType> filteredTypes = new ArrayList<>();
            for (EmulatorType type : emulatorTypes) {
                // Case-insensitive substring match on name or code: the keyword "ps" matches a
                // type named "PSP" or one coded "ps1".
                if (type.getName().toLowerCase().contains(keyword.toLowerCase()) ||
                    type.getCode().toLowerCase().contains(keyword.toLowerCase())) {
                    filteredTypes.add(type);
                }
            }
            // An empty result clears the grid, while the cached full list stays unchanged.
            emulatorTypeAdapter.updateData(filteredTypes);
        }
    }

    /**
     * 模拟器类型被点击时的处理
     */
    private void onEmulatorTypeClick(EmulatorType emulatorType) {
        // Taps on a type arrive here from the adapter; selectEmulatorType only logs and opens the
        // dialog.
        selectEmulatorType(emulatorType);
    }

    /**
     * 选择模拟器类型，显示分类对话框
     */
    public final void selectEmulatorType(EmulatorType emulatorType) {
        Log.d(TAG, "selectEmulatorType: 选择模拟器类型 " + emulatorType.getName());

        // 显示分类选择对话框
        showCategoryDialog(emulatorType);
    }

    /**
     * 分类被点击时的处理
     */
    private void onCategoryClick(Category category, EmulatorType emulatorType) {
        handleCategoryClick(category, emulatorType);
    }

    /**
     * 处理分类点击
     */
    public final void handleCategoryClick(Category category, EmulatorType emulatorType) {
        Log.d(TAG, "handleCategoryClick: 点击分类 " + category.getName() + ", 模拟器类型 " + emulatorType.getName());

        // 如果选择的是"全部"，创建一个特殊的Category对象
        if (category.getId() == -1) {
            // The -1 entry comes from CategoryDialog; it is rebuilt here with the same id, name
            // and description before being sent on.
            category = new Category();
            category.setId(-1);
            category.setName("全部");
            category.setDescription("显示全部游戏");
        }

        // 跳转到游戏列表页面
        Intent intent = new Intent(requireContext(), GameListActivity.class);
        // Both objects go in as extras, so Category and EmulatorType must be Serializable or
        // Parcelable for putExtra to accept them.
        intent.putExtra("category", category);
        intent.putExtra("emulatorType", emulatorType);
        startActivity(intent);
    }

    /**
     * 设置模拟器类型RecyclerView
     */
    public final void setupEmulatorTypeRecyclerView() {
        emulatorTypeAdapter = new EmulatorTypeAdapter(new ArrayList<>());
        binding.rvEmulatorTypes.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.rvEmulatorTypes.setAdapter(emulatorTypeAdapter);

        // 设置点击事件
        emulatorTypeAdapter.setOnItemClickListener(this::onEmulatorTypeClick);

        Log.d(TAG, "setupEmulatorTypeRecyclerView: 模拟器类型RecyclerView已设置");
    }

    /**
     * 显示分类选择对话框
     */
    public final void showCategoryDialog(EmulatorType emulatorType) {
        CategoryDialog dialog = new CategoryDialog(requireContext(), emulatorType);
        // A new dialog is built for each tap, so each one carries its own emulator type and
        // listener.
        dialog.setOnCategoryClickListener(this::onCategoryClick);
        dialog.show();
    }

    /**
     * 搜索点击事件
     */
    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        // 跳转到搜索页面
        Intent intent = new Intent(requireContext(), SearchActivity.class);
        // Navigation starts before the click is reported to analytics tracking.
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
