/*
 * Shows an about screen and wires three buttons that open the privacy-policy, user-agreement and
 * feedback screens. Each click handler starts its target activity first and then reports the
 * clicked view to the Sensors Data auto-track helper.
 */
package com.brireren.aizuhao.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.a3733.gamebox.databinding.JszdqActivityAboutUsBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.ui.base.BaseActivity;

public class AboutUsActivity extends BaseActivity<JszdqActivityAboutUsBinding> {

    /**
     * 启动Activity
     */
    public static void start(Context context) {
        // An explicit Intent with no extras, so the screen needs nothing from its caller.
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMyTitle() {
        return "关于我们";
    }

    /**
     * Left empty: this screen loads no data.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // 隐私政策点击事件
        mBinding.btnPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);

        // 用户协议点击事件
        mBinding.btnUserAgreement.setOnClickListener(this::onUserAgreementClick);

        // 意见反馈点击事件
        mBinding.btnFeedback.setOnClickListener(this::onFeedbackClick);
    }

    /**
     * 隐私政策点击事件
     */
    @SensorsDataInstrumented
    private void onPrivacyPolicyClick(View v) {
        PrivacyPolicyActivity.start(this);
        // Tracking runs after the new screen is requested, passing the clicked view to the
        // analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 用户协议点击事件
     */
    @SensorsDataInstrumented
    private void onUserAgreementClick(View v) {
        UserAgreementActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 意见反馈点击事件
     */
    @SensorsDataInstrumented
    private void onFeedbackClick(View v) {
        FeedbackActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
