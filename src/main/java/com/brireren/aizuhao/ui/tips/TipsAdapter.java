/*
 * Shows a vertical list of tip rows through data binding, each paired by index with a guide that
 * opens in GuideDetailActivity when the row is tapped. The adapter holds two parallel lists:
 * updateData swaps both and redraws every row, and onBindViewHolder hands the holder its item, its
 * position and the whole guide list. The holder then loads the icon with Glide and wires the
 * click. Row count follows tipItems only, so a row with no guide at its index opens nothing.
 */
package com.brireren.aizuhao.ui.tips;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.a3733.gamebox.databinding.JszdqItemTipBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.entity.Guide;
import com.brireren.aizuhao.ui.guide.GuideDetailActivity;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    /**
     * Parallel to guides: row i shows tipItems[i] and a tap opens guides[i]. Both lists are held
     * by reference as passed in.
     */
    public List<TipItem> tipItems;
    public List<Guide> guides;
    public Context context;

    public TipsAdapter(List<TipItem> tipItems, List<Guide> guides, Context context) {
        this.tipItems = tipItems;
        this.guides = guides;
        this.context = context;
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {
        public JszdqItemTipBinding binding;
        /**
         * Reassigned on every bind to the adapter's current guide list, so a click reads the list
         * the row was last bound with.
         */
        public List<Guide> guides;

        public TipViewHolder(@NonNull JszdqItemTipBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Runs on every bind and rebind. The click listener is replaced each time and captures the
         * position given at bind time, e.g. a row bound at 3 opens guides[3] until it is bound
         * again.
         */
        public void bind(TipItem tipItem, int position, List<Guide> guides) {
            this.guides = guides;
            binding.setTipItem(tipItem);
            // Applies the new item to the views now rather than on the next frame, so a recycled
            // row does not briefly show the previous item's text.
            binding.executePendingBindings();

            // 加载图标
            if (tipItem.getIcon() != null && !tipItem.getIcon().isEmpty()) {
                // Runs only for a non-empty icon. Rows without one clear the icon, or the pending
                // load, of the item the row showed before.
                Glide.with(binding.getRoot().getContext())
                        .load(tipItem.getIcon())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivIcon);
            } else {
                Glide.with(binding.getRoot().getContext()).clear(binding.ivIcon);
            }

            // 设置点击事件
            binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
        }

        @SensorsDataInstrumented
        private void onItemClick(int position, View view) {
            // The range check makes taps on rows past the end of guides open nothing. The click is
            // reported to SensorsData in either case.
            if (position >= 0 && position < guides.size() && view.getContext() != null) {
                Guide guide = guides.get(position);
                Intent intent = new Intent(view.getContext(), GuideDetailActivity.class);
                // The Guide object itself goes in as the extra, so Guide has to be Serializable or
                // Parcelable for this overload to compile.
                intent.putExtra("guide", guide);
                view.getContext().startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Replaces both list references and redraws every row. Callers must pass lists in matching
     * order so the indexes still line up.
     */
    public void updateData(List<TipItem> tipItems, List<Guide> guides) {
        this.tipItems = tipItems;
        this.guides = guides;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        JszdqItemTipBinding binding = JszdqItemTipBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new TipViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        TipItem tipItem = tipItems.get(position);
        holder.bind(tipItem, position, guides);
    }

    @Override
    public int getItemCount() {
        return tipItems.size();
    }
}
