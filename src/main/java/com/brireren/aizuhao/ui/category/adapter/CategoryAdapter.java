/*
 * Shows a list of Category rows in a RecyclerView, each row inflated from one item layout that
 * holds a single name text. Binding writes the category's name, swaps in the label 全部 for id -1,
 * and attaches a click that passes the bound Category to the registered listener and then reports
 * the click to Sensors analytics. The adapter keeps the caller's list by reference, and updateData
 * swaps that list and redraws every row.
 */
package com.brireren.aizuhao.ui.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.entity.Category;

import java.util.List;

/**
 * 分类列表适配器
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Held by reference as given, so the caller's later changes to it appear only after a notify
     * call such as the one in updateData.
     */
    public List<Category> categories;
    /**
     * May be null, in which case handleItemClick skips the callback but still reports the click.
     */
    public OnItemClickListener itemClickListener;

    /**
     * 点击事件监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(Category category);
    }

    public CategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jszdq_item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.nameView.setText(category.getName());
        
        // 特殊处理"全部"分类（ID为-1）
        if (category.getId() == -1) {
            // This overwrites the name set above, so a category with id -1 reads 全部 whatever name
            // it stores.
            holder.nameView.setText("全部");
        }

        // A new listener is set on each bind because a recycled row would otherwise still hand out
        // the previous row's category.
        holder.itemView.setOnClickListener(v -> handleItemClick(category, v));
    }

    /**
     * 分发点击事件并上报点击埋点
     */
    @SensorsDataInstrumented
    private void handleItemClick(Category category, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(category);
        }
        // Reporting comes after the callback and runs even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 更新数据
     */
    public void updateData(List<Category> newCategories) {
        this.categories = newCategories;
        // Every row is redrawn, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
