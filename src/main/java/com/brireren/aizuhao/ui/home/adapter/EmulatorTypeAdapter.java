/*
 * Binds a list of emulator types to rows that show each type's name and code, and passes the
 * tapped type to a listener registered through setOnItemClickListener. updateData swaps the whole
 * list and redraws every row. Creation, binding and count queries are all logged.
 */
package com.brireren.aizuhao.ui.home.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.entity.EmulatorType;

import java.util.List;

/**
 * 模拟器类型列表适配器
 */
public class EmulatorTypeAdapter extends RecyclerView.Adapter<EmulatorTypeAdapter.ViewHolder> {

    public static final String TAG = "EmulatorTypeAdapter";
    
    /**
     * Held by reference rather than copied; updateData replaces it as a whole.
     */
    public List<EmulatorType> emulatorTypes;
    public OnItemClickListener onItemClickListener;

    /**
     * The list must be non-null, because its size is read here for the log.
     */
    public EmulatorTypeAdapter(List<EmulatorType> emulatorTypes) {
        this.emulatorTypes = emulatorTypes;
        Log.d(TAG, "EmulatorTypeAdapter: 初始化，数据量 " + emulatorTypes.size());
    }

    /**
     * The listener is optional; the click goes to the analytics helper whether or not one is set.
     */
    @SensorsDataInstrumented
    private void onItemClicked(EmulatorType emulatorType, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(emulatorType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jszdq_item_emulator_type, parent, false);
        Log.d(TAG, "EmulatorTypeAdapter: onCreateViewHolder");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EmulatorType emulatorType = emulatorTypes.get(position);
        
        holder.nameView.setText(emulatorType.getName());
        holder.codeView.setText(emulatorType.getCode());
        
        Log.d(TAG, "EmulatorTypeAdapter: onBindViewHolder, position " + position + ", name " + emulatorType.getName());
        
        // The listener is set again on each bind, so a recycled row reports the type it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(v -> onItemClicked(emulatorType, v));
    }

    @Override
    public int getItemCount() {
        int count = emulatorTypes.size();
        Log.d(TAG, "EmulatorTypeAdapter: getItemCount, 返回 " + count);
        return count;
    }

    /**
     * 更新数据
     */
    public void updateData(List<EmulatorType> emulatorTypes) {
        this.emulatorTypes = emulatorTypes;
        Log.d(TAG, "EmulatorTypeAdapter: updateData，数据量 " + emulatorTypes.size());
        // Every row is rebound, since no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(EmulatorType emulatorType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_emulator_name);
            codeView = itemView.findViewById(R.id.tv_emulator_code);
        }
    }
}
