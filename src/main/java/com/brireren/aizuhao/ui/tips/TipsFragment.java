/*
 * Loads guides from the local database into a list screen, and falls back to five built-in sample
 * tips when the query fails. initView must run before initData, because it creates the lists, the
 * adapter and the RecyclerView wiring that the query callbacks update. The result arrives through
 * a callback and is posted to the UI thread. There it becomes one TipItem per guide, and both
 * lists go to the adapter together so row i and guide i stay paired.
 */
package com.brireren.aizuhao.ui.tips;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.a3733.gamebox.databinding.JszdqFragmentTipsBinding;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.LocalDb;
import com.brireren.aizuhao.db.entity.Guide;
import com.brireren.aizuhao.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TipsFragment extends BaseFragment<JszdqFragmentTipsBinding> {

    public LocalDb localDb;
    public TipsAdapter adapter;
    public List<TipItem> tipItems;
    /**
     * Starts as the same list object the adapter holds. After the first updateData, the adapter
     * points at the list it was given, and this field is refilled as a separate copy with equal
     * contents.
     */
    public List<Guide> guides; // 当前列表对应的Guide对象

    @Override
    public void initView() {
        localDb = LocalDb.getInstance(); // 初始化LocalDb
        tipItems = new ArrayList<>();
        guides = new ArrayList<>(); // 初始化guides

        // 创建适配器
        adapter = new TipsAdapter(tipItems, guides, requireContext());

        // 设置RecyclerView布局
        binding.rvTips.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvTips.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // 加载数据库中的攻略
        loadGuides();
    }

    /**
     * 从数据库加载攻略
     */
    public final void loadGuides() {
        // The callback is marshalled to the UI thread before touching views. A result that arrives
        // after the fragment has left its activity is dropped.
        localDb.queryGuides(new DatabaseManager.DatabaseCallback<List<Guide>>() {
            @Override
            public void onSuccess(List<Guide> loadedGuides) {
                // requireActivity throws when there is no host activity, so isAdded is checked
                // before it is called.
                if (!isAdded()) return;
                // 在主线程更新UI
                requireActivity().runOnUiThread(() -> {
                    showGuides(loadedGuides);
                });
            }

            @Override
            public void onError(Exception e) {
                if (!isAdded()) return;
                // 在主线程显示默认提示
                requireActivity().runOnUiThread(() -> {
                    showDefaultTips();
                });
            }
        });
    }

    /**
     * 显示攻略列表
     * @param guides 攻略列表
     */
    private void showGuides(List<Guide> guides) {
        // One TipItem per guide, in the same order, which keeps the index pairing the adapter
        // relies on. An empty result gives an empty list, not the defaults.
        List<TipItem> items = new ArrayList<>();

        for (Guide guide : guides) {
            items.add(new TipItem(
                    guide
            ));
        }

        // The adapter receives the loaded list object itself. The field is then refilled from it,
        // so the two hold the same guides in different list objects.
        adapter.updateData(items, guides);
        this.guides.clear();
        this.guides.addAll(guides);
    }

    /**
     * 显示默认提示（当数据库加载失败时）
     */
    private void showDefaultTips() {
        // These five items must match defaultGuides below entry for entry, because a tap on row i
        // opens defaultGuides[i].
        List<TipItem> items = new ArrayList<>();

        // 添加一些默认提示
        items.add(new TipItem("", "超级马里奥攻略", "如何快速通关第一关"));
        items.add(new TipItem("", "塞尔达传说攻略", "寻找所有神庙的技巧"));
        items.add(new TipItem("", "宝可梦攻略", "最强精灵培养指南"));
        items.add(new TipItem("", "魂斗罗攻略", "完美通关秘籍"));
        items.add(new TipItem("", "俄罗斯方块攻略", "高分技巧分享"));

        // 对应的默认Guide数据
        List<Guide> defaultGuides = new ArrayList<>();
        Guide guide1 = new Guide();
        guide1.setTitle("超级马里奥攻略");
        guide1.setSubtitle("如何快速通关第一关");
        // Each fallback guide carries a minimal HTML page with its title as a heading and a
        // placeholder paragraph, so the detail screen has something to render.
        guide1.setHtmlContent("<html><body><h1>超级马里奥攻略</h1><p>暂无详细内容</p></body></html>");
        defaultGuides.add(guide1);

        Guide guide2 = new Guide();
        guide2.setTitle("塞尔达传说攻略");
        guide2.setSubtitle("寻找所有神庙的技巧");
        guide2.setHtmlContent("<html><body><h1>塞尔达传说攻略</h1><p>暂无详细内容</p></body></html>");
        defaultGuides.add(guide2);

        Guide guide3 = new Guide();
        guide3.setTitle("宝可梦攻略");
        guide3.setSubtitle("最强精灵培养指南");
        guide3.setHtmlContent("<html><body><h1>宝可梦攻略</h1><p>暂无详细内容</p></body></html>");
        defaultGuides.add(guide3);

        Guide guide4 = new Guide();
        guide4.setTitle("魂斗罗攻略");
        guide4.setSubtitle("完美通关秘籍");
        guide4.setHtmlContent("<html><body><h1>魂斗罗攻略</h1><p>暂无详细内容</p></body></html>");
        defaultGuides.add(guide4);

        Guide guide5 = new Guide();
        guide5.setTitle("俄罗斯方块攻略");
        guide5.setSubtitle("高分技巧分享");
        guide5.setHtmlContent("<html><body><h1>俄罗斯方块攻略</h1><p>暂无详细内容</p></body></html>");
        defaultGuides.add(guide5);

        // Same handoff as in showGuides: the adapter takes defaultGuides and the field gets a copy
        // of its contents.
        adapter.updateData(items, defaultGuides);
        guides.clear();
        guides.addAll(defaultGuides);
    }
}
