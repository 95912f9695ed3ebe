/*
 * Inflates five generated list-item bindings and checks that each one gives the expected root view
 * type and exposes its child views under the right resource ids. The inflate(inflater), the
 * three-argument inflate and bind on an already-inflated view are each used at least once. Last,
 * the tip binding gets a TipItem and then null, to show the bound text follows the item.
 */
package com.a3733.gamebox.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.a3733.gamebox.R;
import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.ui.tips.TipItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class ItemBindingsTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void itemBindingsInflateTheirLayoutsAndTheTipShowsItsItem() {
        // Inflating from the application context works because no parent view or activity theme is
        // needed for these rows.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        JszdqItemGameBinding game = JszdqItemGameBinding.inflate(inflater);
        assertTrue(game.getRoot() instanceof FrameLayout);
        assertEquals(R.id.iv_game_cover, game.ivGameCover.getId());
        assertEquals(R.id.tv_emulator_type, game.tvEmulatorType.getId());
        assertEquals(R.id.tv_game_name, game.tvGameName.getId());

        // With a null parent and attach set to false, the row is returned on its own, not added to
        // any container.
        JszdqItemCheatCodeBinding cheat = JszdqItemCheatCodeBinding.inflate(inflater, null, false);
        assertTrue(cheat.getRoot() instanceof LinearLayout);
        assertEquals(R.id.tv_cheat_name, cheat.tvCheatName.getId());
        assertEquals(R.id.tv_cheat_code, cheat.tvCheatCode.getId());
        assertEquals(R.id.tv_cheat_description, cheat.tvCheatDescription.getId());
        assertEquals(R.id.iv_copy, cheat.ivCopy.getId());

        JszdqItemEmulatorTypeBinding type = JszdqItemEmulatorTypeBinding.inflate(inflater);
        assertEquals(R.id.tv_emulator_name, type.tvEmulatorName.getId());
        assertEquals(R.id.tv_emulator_code, type.tvEmulatorCode.getId());

        // bind takes a view that is already inflated and finds its children by id, which would
        // fail if the layout lacked those ids.
        JszdqItemSearchHistoryBinding history = JszdqItemSearchHistoryBinding.bind(
                inflater.inflate(R.layout.jszdq_item_search_history, null));
        assertEquals(R.id.tv_keyword, history.tvKeyword.getId());
        assertEquals(R.id.btn_delete, history.btnDelete.getId());

        JszdqItemTipBinding tip = JszdqItemTipBinding.inflate(inflater);
        assertTrue(tip.getRoot() instanceof CardView);
        assertEquals(R.id.iv_icon, tip.ivIcon.getId());
        // The second and third constructor arguments are shown as title and subtitle. The first is
        // left empty here.
        tip.setTipItem(new TipItem("", "魂斗罗攻略", "完美通关秘籍"));
        // Data binding applies variable changes later, so without executePendingBindings the text
        // views would still hold their old text.
        tip.executePendingBindings();
        assertEquals("魂斗罗攻略", tip.tvTitle.getText().toString());
        assertEquals("完美通关秘籍", tip.tvSubtitle.getText().toString());
        // A null item is expected to blank the title rather than keep the last text or throw.
        tip.setTipItem(null);
        tip.executePendingBindings();
        assertEquals("", tip.tvTitle.getText().toString());
    }
}
