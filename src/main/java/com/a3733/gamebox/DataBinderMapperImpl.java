/*
 * Resolves a layout resource id to the data binding class for one of five item layouts, after
 * checking the root view's tag against the expected tag string. A static block fills an id-to-tag
 * table and builds the reverse tag-to-id map from it, so getDataBinder and getLayoutId read the
 * same five pairs. Layouts outside the table get null or 0, which leaves them to other mappers.
 * collectDependencies hands back the base adapters mapper so that it is merged alongside this one.
 */
package com.a3733.gamebox;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.a3733.gamebox.databinding.JszdqItemCheatCodeBindingImpl;
import com.a3733.gamebox.databinding.JszdqItemEmulatorTypeBindingImpl;
import com.a3733.gamebox.databinding.JszdqItemGameBindingImpl;
import com.a3733.gamebox.databinding.JszdqItemSearchHistoryBindingImpl;
import com.a3733.gamebox.databinding.JszdqItemTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each bound layout to its binding class. The layout's root must carry the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout id; getDataBinder treats an id found here as one this mapper owns.
     */
    private static final SparseArray<String> LAYOUT_TAGS = new SparseArray<>();
    private static final Map<String, Integer> TAG_LAYOUTS = new HashMap<>();

    static {
        LAYOUT_TAGS.put(R.layout.jszdq_item_cheat_code, "layout/jszdq_item_cheat_code_0");
        LAYOUT_TAGS.put(R.layout.jszdq_item_emulator_type, "layout/jszdq_item_emulator_type_0");
        LAYOUT_TAGS.put(R.layout.jszdq_item_game, "layout/jszdq_item_game_0");
        LAYOUT_TAGS.put(R.layout.jszdq_item_search_history, "layout/jszdq_item_search_history_0");
        LAYOUT_TAGS.put(R.layout.jszdq_item_tip, "layout/jszdq_item_tip_0");
        // The reverse map is filled from the same table, so the two never disagree; the five tag
        // strings differ, so no key is overwritten.
        for (int i = 0; i < LAYOUT_TAGS.size(); i++) {
            TAG_LAYOUTS.put(LAYOUT_TAGS.valueAt(i), LAYOUT_TAGS.keyAt(i));
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table yields null rather than an error, so another mapper merged
        // with this one can still answer.
        String expected = LAYOUT_TAGS.get(layoutId);
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, R.layout.jszdq_item_game with tag layout/jszdq_item_game_0 passes and
        // returns JszdqItemGameBindingImpl; the same view tagged layout/jszdq_item_tip_0 throws.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.jszdq_item_cheat_code) {
            return new JszdqItemCheatCodeBindingImpl(component, view);
        } else if (layoutId == R.layout.jszdq_item_emulator_type) {
            return new JszdqItemEmulatorTypeBindingImpl(component, view);
        } else if (layoutId == R.layout.jszdq_item_game) {
            return new JszdqItemGameBindingImpl(component, view);
        } else if (layoutId == R.layout.jszdq_item_search_history) {
            return new JszdqItemSearchHistoryBindingImpl(component, view);
        }
        // Only R.layout.jszdq_item_tip reaches here, since the table holds five ids and the four
        // others return above.
        return new JszdqItemTipBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // 没有 <merge> 根布局
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0.
        Integer layoutId = tag == null ? null : TAG_LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // 11 is the id JszdqItemTipBindingImpl uses for its tipItem variable.
        return localId == 0 ? "_all" : localId == 11 ? "tipItem" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
