/*
 * A dialog that lists categories in a two-column grid for one emulator type and is titled with
 * that type's name. onCreate sizes the window and gets the shared database manager, then builds
 * the grid, sets the title and close button, and asks the database for all categories. The result
 * is shown with a synthetic "全部" entry of id -1 first. Tapping any entry passes it, together with
 * the emulator type, to the registered listener and dismisses the dialog.
 */
package com.brireren.aizuhao.ui.category;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.ui.category.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择对话框
 */
public class CategoryDialog extends Dialog {
    
    public static final String TAG = "CategoryDialog";
    
    /**
     * Fixed at construction; it names the dialog and is handed back with each selection.
     */
    public final EmulatorType emulatorType;
    public DatabaseManager databaseManager;
    public CategoryAdapter categoryAdapter;
    /**
     * Holds the raw database result, without the added all-categories entry.
     */
    public List<Category> categories;
    public OnCategoryClickListener categoryClickListener;
    
    public CategoryDialog(@NonNull Context context, EmulatorType emulatorType) {
        super(context, R.style.Theme_AI_Dialog);
        this.emulatorType = emulatorType;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 移除标题栏
        setContentView(R.layout.jszdq_dialog_category);

        setCanceledOnTouchOutside(true); // 点击外部可以关闭对话框
        Window window = getWindow();
        // For example, a display 1080 pixels wide gives a dialog 972 pixels wide; the int cast
        // truncates any fraction.
        if (window != null) {
            // 宽度为屏幕宽度的90%，高度自适应
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // 初始化数据库管理器
        databaseManager = DatabaseManager.getInstance(getContext());
        
        // The adapter must exist before loadCategories runs, because its callback pushes data into
        // it.
        setupRecyclerView();
        setupTitle();
        loadCategories();
    }
    
    /**
     * 设置RecyclerView
     */
    public final void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_categories);
        categoryAdapter = new CategoryAdapter(new ArrayList<>());
        
        // 使用GridLayoutManager，每行显示2个分类
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);
        
        // 设置分类点击事件
        categoryAdapter.setOnItemClickListener(this::onCategorySelected);
    }
    
    /**
     * 设置标题和关闭按钮
     */
    public final void setupTitle() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(emulatorType.getName() + "游戏分类");
        
        // 设置关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(this::dismissOnClick);
    }
    
    /**
     * 加载分类数据
     */
    public final void loadCategories() {
        Log.d(TAG, "loadCategories: 开始加载分类，模拟器类型ID " + emulatorType.getId());

        databaseManager.getAllCategories(new DatabaseManager.DatabaseCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> result) {
                // The query fetches every category; the emulator type appears only in the log and
                // the title, not in the request.
                categories = result;
                Log.d(TAG, "loadCategories: 成功加载 " + result.size() + " 个分类");

                // 添加"全部"分类到列表开头
                Category allCategory = new Category();
                // Id -1 is the marker that CategoryFragment checks to mean all games of the type.
                allCategory.setId(-1); // 特殊ID表示全部分类
                allCategory.setName("全部");
                allCategory.setDescription("显示全部游戏");

                List<Category> allCategories = new ArrayList<>();
                allCategories.add(allCategory);
                allCategories.addAll(result);

                categoryAdapter.updateData(allCategories);
            }

            @Override
            public void onError(Exception e) {
                // On failure the grid keeps its empty initial list.
                Log.e(TAG, "loadCategories: 加载分类失败", e);
                e.printStackTrace();
            }
        });
    }
    
    /**
     * 分类被选中时的处理
     */
    private void onCategorySelected(Category category) {
        // Without a listener, a tap still closes the dialog.
        if (categoryClickListener != null) {
            categoryClickListener.onCategoryClick(category, emulatorType);
        }
        dismiss();
    }
    
    /**
     * 关闭对话框
     */
    @SensorsDataInstrumented
    private void dismissOnClick(View view) {
        dismiss();
        // Dismisses first, then reports the click to analytics tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 设置分类点击监听器
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        // A listener must be set before a tap to be notified, and the latest one replaces any
        // earlier listener.
        this.categoryClickListener = listener;
    }
    
    /**
     * 分类点击监听器接口
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, EmulatorType emulatorType);
    }
}
