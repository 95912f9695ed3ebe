/*
 * Robolectric tests of the about screens, run under ScreenTestSupport.NoSeedApp, with
 * resetSingletons called after every test. One path goes from MainActivity's favourite tab through
 * the about button to AboutUsActivity. Each of its three buttons starts a page whose title, loaded
 * web address and back button are checked. The other test drives the feedback form's submit with
 * blank and then filled content.
 */
package com.brireren.aizuhao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.a3733.gamebox.api.ApiUrl;
import com.brireren.aizuhao.ScreenTestSupport;
import com.brireren.aizuhao.ui.favorite.FavoriteFragment;
import com.glxf.ios.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenTestSupport.NoSeedApp.class)
public class AboutUsTest {

    @After
    public void tearDown() throws Exception {
        ScreenTestSupport.resetSingletons();
    }

    @Test
    public void favouriteTabOpensAboutUsAndItsPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBinding.tabFavorite.performClick();
        // Runs pending main-thread work so the tab switch has taken effect before favoriteFragment
        // and its binding are used.
        ScreenTestSupport.idle();
        FavoriteFragment favorite = main.favoriteFragment;
        favorite.binding.btnAboutUs.performClick();
        AboutUsActivity about = ScreenTestSupport.next(main, AboutUsActivity.class);
        assertTitle(about, "关于我们");

        // All three pages are started from about, which stays open between them until its own back
        // check at the end.
        about.mBinding.btnPrivacyPolicy.performClick();
        PrivacyPolicyActivity privacy = ScreenTestSupport.next(about, PrivacyPolicyActivity.class);
        assertTitle(privacy, "隐私政策");
        // The web view must have loaded the same address that ApiUrl gives, so the test follows
        // that value rather than a fixed string.
        assertEquals(ApiUrl.App.getPrivacyPolicyUrl(), shadowOf(privacy.mBinding.webview).getLastLoadedUrl());
        assertBackCloses(privacy);

        about.mBinding.btnUserAgreement.performClick();
        UserAgreementActivity agreement = ScreenTestSupport.next(about, UserAgreementActivity.class);
        assertTitle(agreement, "用户协议");
        assertEquals(ApiUrl.App.getUserAgreementUrl(), shadowOf(agreement.mBinding.webview).getLastLoadedUrl());
        assertBackCloses(agreement);

        about.mBinding.btnFeedback.performClick();
        FeedbackActivity feedback = ScreenTestSupport.next(about, FeedbackActivity.class);
        assertTitle(feedback, "意见反馈");
        assertBackCloses(feedback);
        assertBackCloses(about);
    }

    @Test
    public void feedbackNeedsContentAndClearsBothFieldsWhenSent() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Content of spaces only counts as empty; the rejected submit must leave the contact field
        // untouched.
        feedback.mBinding.etFeedbackContent.setText("   ");
        feedback.mBinding.etContactInfo.setText("qq 12345");
        feedback.mBinding.btnSubmit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals("qq 12345", feedback.mBinding.etContactInfo.getText().toString());

        // With content present, a successful submit clears both fields, including the contact text
        // kept from the rejected attempt.
        feedback.mBinding.etFeedbackContent.setText("搜索不到魂斗罗");
        feedback.mBinding.btnSubmit.performClick();
        assertEquals("反馈提交成功，感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertEquals("", feedback.mBinding.etFeedbackContent.getText().toString());
        assertEquals("", feedback.mBinding.etContactInfo.getText().toString());
    }

    /**
     * Both helpers look up shared ids, the title text and the back icon, so they work for any
     * screen whose layout has that title bar.
     */
    private static void assertTitle(Activity activity, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_actvity_title)).getText().toString());
    }

    private static void assertBackCloses(Activity activity) {
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
