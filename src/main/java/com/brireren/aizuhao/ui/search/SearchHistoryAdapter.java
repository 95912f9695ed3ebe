/*
 * Shows search history keywords in a RecyclerView, each row with the keyword and a delete button.
 * Taps are passed to the two listeners the host screen sets; the adapter stores nothing itself.
 */
package com.brireren.aizuhao.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 Adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    /**
     * Held by reference, so callers that change this list must call notifyDataSetChanged
     * themselves.
     */
    public List<String> items;
    public OnItemClickListener itemClickListener;
    public OnDeleteClickListener deleteClickListener;

    public interface OnItemClickListener {
        void onItemClick(String keyword);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(String keyword);
    }

    public SearchHistoryAdapter(List<String> items) {
        // A null list becomes an empty one, so getItemCount never fails on a missing list.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSearchHistoryList(List<String> newItems) {
        this.items = newItems != null ? newItems : new ArrayList<>();
        // Replaces the list and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The keyword is captured at bind time, so a tap reports this row's text even after the
        // holder is reused.
        String keyword = items.get(position);
        holder.keywordView.setText(keyword);

        // Listeners are set again on every bind because holders are recycled between positions.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(keyword);
            }
            // The click is tracked whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.deleteButton.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onDeleteClick(keyword);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jszdq_item_search_history, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;
        public TextView deleteButton;

        /**
         * Looks up the keyword text and delete button once per holder so binding does no view
         * searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.tv_keyword);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }
}
