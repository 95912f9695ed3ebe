/*
 * Robolectric tests of the tips tab and the guide page it opens. The tab's fragment loads guides
 * into a TipsAdapter. Tapping a row starts GuideDetailActivity, which puts the guide's HTML in a
 * WebView; the tests read that HTML back through the WebView's shadow. They cover the seeded list,
 * the five default tips after a failed load, and the rewriting of image tags.
 */
package com.brireren.aizuhao.ui.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.Guide;
import com.brireren.aizuhao.ui.MainActivity;
import com.brireren.aizuhao.ui.guide.GuideDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void tipsTabListsSeededGuidesAndOpensTheGuidePage() throws Exception {
        // Waits for all eight seeded guides before the activity is built.
        ScreenTestSupport.awaitGuides(8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBinding.tabTips.performClick();
        // The list fills asynchronously after the tab click, so polling runs until the adapter
        // holds eight rows.
        ScreenTestSupport.idleUntil(() -> main.tipsFragment.adapter != null
                && main.tipsFragment.adapter.getItemCount() == 8);

        TipsAdapter adapter = main.tipsFragment.adapter;
        assertEquals("重装机兵攻略", adapter.tipItems.get(0).getTitle());
        assertEquals("西游记攻略", adapter.tipItems.get(7).getTitle());

        // 未挂到列表上的行：Glide 等不到尺寸，不会去下载图标
        TipsAdapter.TipViewHolder row = adapter.createViewHolder(main.tipsFragment.binding.rvTips, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("吞食天地2攻略", row.binding.tvTitle.getText().toString());
        assertEquals(adapter.guides.get(1).getSubtitle(), row.binding.tvSubtitle.getText().toString());
        row.itemView.performClick();
        GuideDetailActivity detail = ScreenTestSupport.next(main, GuideDetailActivity.class);
        assertEquals("吞食天地2攻略", detail.mBinding.tvTitle.getText().toString());
        // 种子攻略没有正文：显示占位页
        assertTrue(lastHtml(detail).contains("暂无攻略内容"));
        detail.mBinding.btnBack.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void failedLoadShowsTheFiveDefaultTips() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the database executor shut down before the tab opens, the guide load fails and the
        // fragment falls back to its defaults.
        DatabaseManager.getInstance(main).executor.shutdown();
        main.mBinding.tabTips.performClick();
        ScreenTestSupport.idle();

        TipsFragment tips = main.tipsFragment;
        assertEquals(5, tips.adapter.getItemCount());
        assertEquals(5, tips.guides.size());
        // Position 4 is the last default tip; holderAt lays the list out so its holder exists.
        holderAt(tips.binding.rvTips, 4).itemView.performClick();
        GuideDetailActivity detail = ScreenTestSupport.next(main, GuideDetailActivity.class);
        assertEquals("俄罗斯方块攻略", detail.mBinding.tvTitle.getText().toString());
        assertTrue(lastHtml(detail).contains("<h1>俄罗斯方块攻略</h1><p>暂无详细内容</p>"));
    }

    @Test
    @Config(application = ScreenTestSupport.NoSeedApp.class)
    public void guidePageFixesImageUrlsAndSizesAndClosesWithoutGuide() {
        Guide guide = new Guide();
        guide.setTitle("攻略");
        // The first image has a protocol-relative data-src, a width attribute and a width style;
        // the second has a placeholder src beside its data-src.
        guide.setHtmlContent("<img data-src=\"//img.example/a.png\" width=\"640\" style=\"width: 640px;\">"
                + "<img src=\"/loading.gif\" data-src=\"//img.example/b.png\">");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailActivity.class)
                .putExtra("guide", guide);
        String html = lastHtml(Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get());
        // data-src becomes src with https: added, the width attribute goes, leaving two spaces,
        // and the style loses its width.
        assertTrue(html, html.contains("<img src=\"https://img.example/a.png\"  style=\"\">"));
        // A lazy image's real address replaces its placeholder.
        assertTrue(html, html.contains("<img src=\"https://img.example/b.png\">"));
        assertTrue(html.startsWith("<html><head><style>img{max-width: 100%"));

        // Without a guide extra in its intent, the page finishes at once.
        assertTrue(Robolectric.buildActivity(GuideDetailActivity.class).setup().get().isFinishing());
    }

    /**
     * findViewHolderForAdapterPosition finds only laid-out rows, so the list is first measured and
     * laid out at 1080 by 4000 pixels.
     */
    private static TipsAdapter.TipViewHolder holderAt(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return (TipsAdapter.TipViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Data of the WebView's latest loadDataWithBaseURL call.
     */
    private static String lastHtml(GuideDetailActivity detail) {
        return shadowOf(detail.mBinding.webviewContent).getLastLoadDataWithBaseURL().data;
    }
}
