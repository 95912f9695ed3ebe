/*
 * Shows favorite games as grid cells, each with a cover image, a name, and an emulator tag taken
 * from an id-to-code map. The game list is kept by reference and may be null, in which case it
 * counts as zero rows. The map starts empty, so tags stay hidden until setEmulatorTypeMap supplies
 * one. A tap goes to the click listener and is reported to Sensors analytics, while a long press
 * goes to the delete listener and is consumed. updateData and setEmulatorTypeMap each redraw every
 * row.
 */
package com.brireren.aizuhao.ui.favorite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.entity.Game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表适配器
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    /**
     * May be null, and getItemCount and onBindViewHolder both guard against that.
     */
    public List<Game> games;
    /**
     * setEmulatorTypeMap replaces this map rather than merging into it, and each lookup uses a
     * game's emulator type id.
     */
    public Map<Integer, String> emulatorTypeMap; // 模拟器类型映射表
    public OnItemClickListener itemClickListener;
    public OnItemDeleteListener itemDeleteListener;

    /**
     * 点击事件监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(Game game);
    }

    /**
     * 删除事件监听器接口
     */
    public interface OnItemDeleteListener {
        void onItemDelete(Game game);
    }

    public FavoriteAdapter(List<Game> games) {
        this.games = games;
        this.emulatorTypeMap = new HashMap<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jszdq_item_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list or a position past its end returns before any binding, leaving the row's
        // views as they were.
        if (games == null || position >= games.size()) {
            return;
        }

        Game game = games.get(position);
        holder.nameView.setText(game.getName());
        
        // 加载游戏封面图片
        if (game.getCoverImage() != null && !game.getCoverImage().trim().isEmpty()) {
            Glide.with(holder.coverView.getContext())
                    .load(game.getCoverImage())
                    .transition(DrawableTransitionOptions.withCrossFade()) // 简单的交叉淡入动画
                    .into(holder.coverView);
        } else {
            // A recycled row drops the cover, or the pending load, of its last game.
            Glide.with(holder.coverView.getContext()).clear(holder.coverView);
        }
        
        // 显示模拟器类型标签
        String emulatorCode = emulatorTypeMap.get(game.getEmulatorTypeId());
        // A missing id or an empty code hides the tag with GONE, so it takes no space. Both
        // branches set visibility because a recycled row keeps its last state.
        if (emulatorCode != null && !emulatorCode.isEmpty()) {
            holder.emulatorTypeView.setText(emulatorCode);
            holder.emulatorTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.emulatorTypeView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> handleItemClick(game, v));

        // Returning true marks the long press as consumed, so no tap fires after it, even when no
        // delete listener is set.
        holder.itemView.setOnLongClickListener(v -> {
            if (itemDeleteListener != null) {
                itemDeleteListener.onItemDelete(game);
            }
            return true;
        });
    }

    /**
     * 分发点击事件并上报点击埋点
     */
    @SensorsDataInstrumented
    private void handleItemClick(Game game, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(game);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置删除事件监听器
     */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /**
     * 更新数据
     */
    public void updateData(List<Game> newGames) {
        // The new list is kept by reference, the same as the one given to the constructor.
        this.games = newGames;
        notifyDataSetChanged();
    }

    /**
     * 设置模拟器类型映射表
     */
    public void setEmulatorTypeMap(Map<Integer, String> emulatorTypeMap) {
        // The caller's map object is stored as it is, so later changes to it appear whenever rows
        // are bound again.
        this.emulatorTypeMap = emulatorTypeMap;
        notifyDataSetChanged(); // 刷新适配器以更新标签显示
    }

    /**
     * ViewHolder类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView emulatorTypeView; // 模拟器类型标签

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_game_cover);
            nameView = itemView.findViewById(R.id.tv_game_name);
            emulatorTypeView = itemView.findViewById(R.id.tv_emulator_type); // 绑定模拟器类型标签
        }
    }
}
