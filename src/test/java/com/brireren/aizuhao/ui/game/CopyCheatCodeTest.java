/*
 * Checks the copying of cheat codes in their text forms. The first test gives each of three
 * emulator types a game with one code, opens its detail screen, and taps the copy icon once for
 * each choice of the format dialog, reading the clipboard after every choice. The second test
 * binds a row of an adapter made without a type and checks that each code's own type is looked up,
 * that a late lookup never shows on the wrong code, and that the copy dialog uses that type. The
 * third test calls the form conversions directly with values of different widths. NoSeedApp keeps
 * the database empty until each test inserts its own data.
 */
package com.brireren.aizuhao.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.DbTestSupport;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.MainActivity;
import com.glxf.ios.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 7: the copy icon of a cheat code on the game detail, each choice of its format dialog on the
 * clipboard; then the adapter's text forms (job 12) by value width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class CopyCheatCodeTest {

    /**
     * The application, used as context for the database, the layout inflater and the clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Drops the singletons, so each test gets a new DatabaseManager and the ids of a new
        // database.
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void copyIconPutsEachChosenFormOnTheClipboard() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(app);
        // copyEach refers to these types by ids 1, 2 and 3, the order in which they are inserted
        // here.
        for (String[] type : new String[][]{{"FC", "nes"}, {"SFC", "snes"}, {"GBA", "gba"}}) {
            DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) ->
                    db.insertEmulatorType(new EmulatorType(type[0], type[1]), cb));
        }
        DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertCategory(new Category("动作"), cb));

        // The code is stored as "0x<address>#1x<value>"; the text form is "719D:02".
        assertEquals(Arrays.asList("719D:02", "ZEPNIP", "719D-01-02"), copyEach(db, 1, 3));
        // The second type also offers three forms; only the second of them, the encoded one, is
        // checked.
        assertEquals("D45B-070D", copyEach(db, 2, 3).get(1));
        // The third type offers two forms, the second being two eight-digit lower-case hexadecimal
        // words.
        assertEquals(Arrays.asList("719D:02", "0000719d 00000002"), copyEach(db, 3, 2));
    }

    /** Opens the detail of a new game of that emulator type and copies its code in every choice. */
    private List<String> copyEach(DatabaseManager db, int emulatorTypeId, int choices) throws Exception {
        Game game = new Game("魂斗罗" + emulatorTypeId, 1);
        game.setEmulatorTypeId(emulatorTypeId);
        // The id that comes back from the insert goes onto the game, so the cheat code and the
        // detail screen's intent both point at the stored game.
        game.setId(DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertGame(game, cb)).intValue());
        DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) ->
                db.insertCheatCode(new CheatCode("无限生命", "0x719D#1x02", game.getId()), cb));

        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(app, GameDetailActivity.class).putExtra("game", game)).setup().get();
        RecyclerView list = detail.mBinding.rvCheatCodes;
        // The copy forms depend on the adapter's emulator type, which loads apart from the codes,
        // so both are awaited.
        ScreenTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1
                && detail.cheatCodeAdapter.emulatorType != null);
        // Measured and laid out by hand, so the row's copy icon exists without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View copy = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_copy);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        List<String> copied = new ArrayList<>();
        // Each round taps the icon again, since picking a choice closes that dialog.
        for (int i = 0; i < choices; i++) {
            copy.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(choices, dialog.getListView().getAdapter().getCount());
            // Clearing the toasts first means the toast checked below came from this round's copy.
            ShadowToast.reset();
            shadowOf(dialog).clickOnItem(i);
            ScreenTestSupport.idle();
            assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
            copied.add(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        return copied;
    }

    /** Rows of an adapter made without a type (as the detail makes it) look up the type of each code. */
    @Test
    public void rowsWithoutAnAdapterTypeLookUpTheTypeOfTheirCode() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(app);
        long fc = DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertEmulatorType(new EmulatorType("FC", "nes"), cb));
        long gba = DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertEmulatorType(new EmulatorType("GBA", "gba"), cb));
        DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertCategory(new Category("动作"), cb));
        CheatCode fcCode = new CheatCode("无限生命", "0x719D#1x02", insertGame(db, (int) fc));
        CheatCode gbaCode = new CheatCode("无限金钱", "0x7184DC#1x86", insertGame(db, (int) gba));
        CheatCode untyped = new CheatCode("无敌", "0x12#1x34", insertGame(db, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Made with null for both arguments, so the row has no type of its own; the inner
        // ViewHolder is made on that adapter instance.
        CheatCodeAdapter.ViewHolder row = new CheatCodeAdapter(null, null).new ViewHolder(
                LayoutInflater.from(main).inflate(R.layout.jszdq_item_cheat_code, new FrameLayout(main), false));

        row.bind(fcCode);
        // The type is looked up asynchronously, and only then does the row show the colon form.
        ScreenTestSupport.idleUntil(() -> "719D:02".contentEquals(row.codeView.getText()));
        // Bound again before its lookup returns, the row shows its own code, never the last one's.
        row.bind(gbaCode);
        // Until the lookup returns, the row shows the stored code as it is.
        assertEquals("0x7184DC#1x86", row.codeView.getText().toString());
        ScreenTestSupport.idleUntil(() -> "7184DC:86".contentEquals(row.codeView.getText()));
        row.bind(fcCode);
        // Bound to the untyped code straight after fcCode, so the lookup for fcCode may still
        // answer late.
        row.bind(untyped);
        // The sleep and idle give that late answer time to arrive; the row must still show the
        // untyped code's own form.
        Thread.sleep(200);
        ScreenTestSupport.idle();
        assertEquals("12:34", row.codeView.getText().toString());

        // The copy icon offers the forms of the code's own type.
        row.showFormatDialog(fcCode);
        // The dialog is shown only after the code's type has been looked up, so the test waits for
        // it.
        ScreenTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Choice 2 is the dash form, as in the first test.
        shadowOf(dialog).clickOnItem(2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ScreenTestSupport.idleUntil(() -> clipboard.getPrimaryClip() != null);
        assertEquals("719D-01-02", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The Game Genie form is encoded for the code's own type too.
        row.showFormatDialog(fcCode);
        // Waits for a dialog other than the last one, since the latest one is still that old
        // dialog until the lookup ends.
        ScreenTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ScreenTestSupport.idleUntil(() -> "ZEPNIP".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    private static int insertGame(DatabaseManager db, Integer emulatorTypeId) throws Exception {
        Game game = new Game("游戏" + emulatorTypeId, 1);
        game.setEmulatorTypeId(emulatorTypeId);
        return DbTestSupport.await((DatabaseManager.DatabaseCallback<Long> cb) -> db.insertGame(game, cb)).intValue();
    }

    @Test
    public void formsFollowTheValueWidth() {
        EmulatorType gba = new EmulatorType("GBA", "gba");
        // The type gets id 3 directly, with no database.
        gba.setId(3);
        CheatCodeAdapter.ViewHolder row = new CheatCodeAdapter(null, gba).new ViewHolder(
                LayoutInflater.from(app).inflate(R.layout.jszdq_item_cheat_code, new FrameLayout(app), false));

        // The middle field follows the value width: 2 hex digits give 01 (as in the first test), 4
        // give 02 and 8 give 03. Text without a colon has no dash form.
        assertEquals("719D-02-1234", row.toDashFormat("719D:1234"));
        assertEquals("719D-03-12345678", row.toDashFormat("719D:12345678"));
        assertNull(row.toDashFormat("719D"));

        // The address is padded to eight lower-case digits whose top digit follows the value
        // width: 2 digits give 0, 4 give 1, and 6 or 8 give 2. The value is padded to eight
        // digits.
        assertEquals("007184dc 00000086", row.toY8X8Format("7184DC:86"));
        assertEquals("1000719d 00001234", row.toY8X8Format("719D:1234"));
        assertEquals("2000719d 00123456", row.toY8X8Format("719D:123456"));
        assertEquals("2000719d 80000000", row.toY8X8Format("719D:80000000"));
        // Text that is no hexadecimal pair has no such form.
        assertNull(row.toY8X8Format("无效"));

        // Only FC (1) and SFC (2) have a Game Genie form.
        assertNull(row.toGgCode("719D:02", gba));
    }
}
