/*
 * Robolectric tests of DpTool's conversions under xxhdpi, density 3, with the default font scale
 * and with a 1.5 font scale. Results round to the nearest whole value: 10.5 dp is 31.5 px, giving
 * 32, and 31 px is 10.33 dp, giving 10.
 */
package com.brireren.aizuhao.utils;

import static org.junit.Assert.assertEquals;

import com.brireren.aizuhao.ScreenTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class, qualifiers = "xxhdpi")
public class DpToolTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void convertsOnTheApplicationDisplayMetrics() {
        DpTool tool = DpTool.getInstance();
        // xxhdpi: density 3
        assertEquals(30, tool.dpToPx(10));
        assertEquals(32, tool.dpToPx(10.5f));
        assertEquals(10, tool.pxToDp(31));
        assertEquals(11, tool.pxToDp(32));
        assertEquals(30, tool.spToPx(10));
        assertEquals(53.0f, tool.getPixelScale(100), 0.001f);
    }

    @Test
    public void spFollowsTheFontScaleAndDpDoesNot() {
        RuntimeEnvironment.setFontScale(1.5f);
        DpTool tool = DpTool.getInstance();
        // sp scales by both density and font scale, so 10 × 3 × 1.5 = 45; dp ignores the font
        // scale and stays at 30.
        assertEquals(45, tool.spToPx(10));
        assertEquals(45, tool.spToPx(RuntimeEnvironment.getApplication(), 10));
        assertEquals(30, tool.dpToPx(RuntimeEnvironment.getApplication(), 10));
    }
}
