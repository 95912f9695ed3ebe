/*
 * Binds games to grid cards that show a name, a cover loaded with Glide and an optional
 * emulator-type badge, and forwards taps to a listener. The badge text comes from emulatorTypeMap,
 * which maps a game's emulator type id to a code and can be replaced after games are bound. Both
 * setters redraw every row. A null games list counts as empty, and covers are cleared from
 * recycled cards.
 */
package com.brireren.aizuhao.ui.home.adapter;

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
 * 游戏列表适配器
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    /**
     * Held by reference, so a caller that appends to its own list and passes it to updateData
     * shares that list with the adapter.
     */
    public List<Game> games;
    public OnItemClickListener onItemClickListener;
    /**
     * Starts as an empty map, so lookups before setEmulatorTypeMap return null and the badge stays
     * hidden.
     */
    public Map<Integer, String> emulatorTypeMap; // 模拟器类型映射

    public GameAdapter(List<Game> games) {
        this.games = games;
        this.emulatorTypeMap = new HashMap<>();
    }

    @SensorsDataInstrumented
    private void onItemClicked(Game game, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(game);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
        // A null list or a position past the end leaves the card unbound instead of throwing.
        if (games == null || position >= games.size()) {
            return;
        }
        
        Game game = games.get(position);
        
        // 设置游戏名称
        holder.nameView.setText(game.getName());
        
        // 加载封面图片
        String coverImage = game.getCoverImage();
        // A null or blank URL makes no Glide request, and no placeholder is set here.
        if (coverImage != null && !coverImage.trim().isEmpty()) {
            Glide.with(holder.coverView.getContext())
                    .load(coverImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.coverView);
        }
        
        // 设置模拟器类型
        String emulatorTypeCode = emulatorTypeMap.get(game.getEmulatorTypeId());
        // Example: emulatorTypeId 3 with the map {3 -> "X"} shows "X"; an id missing from the map
        // or an empty code sets GONE, so the badge takes no space.
        if (emulatorTypeCode != null && !emulatorTypeCode.isEmpty()) {
            holder.emulatorTypeView.setText(emulatorTypeCode);
            holder.emulatorTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.emulatorTypeView.setVisibility(View.GONE);
        }
        
        // Set on every bind so that a recycled card reports the game it now shows.
        holder.itemView.setOnClickListener(v -> onItemClicked(game, v));
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing cancels any pending cover request for this card and releases its image, so a
        // reused card does not receive the previous game's cover.
        Glide.with(holder.coverView.getContext()).clear(holder.coverView);
    }

    /**
     * 更新数据
     */
    public void updateData(List<Game> games) {
        this.games = games;
        // Redraws every row, since no difference between the lists is computed.
        notifyDataSetChanged();
    }
    
    /**
     * 设置模拟器类型映射
     */
    public void setEmulatorTypeMap(Map<Integer, String> emulatorTypeMap) {
        this.emulatorTypeMap = emulatorTypeMap;
        // Redraws every row so that badges appear on cards bound before the types arrived.
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Game game);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView emulatorTypeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_game_cover);
            nameView = itemView.findViewById(R.id.tv_game_name);
            emulatorTypeView = itemView.findViewById(R.id.tv_emulator_type);
        }
    }
}
