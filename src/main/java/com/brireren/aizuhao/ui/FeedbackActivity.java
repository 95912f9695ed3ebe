/*
 * Collects feedback text and optional contact info. Submitting trims both fields; if the feedback
 * is empty it shows a short toast and stops, otherwise onFeedbackSubmitted shows a long success
 * toast and clears both inputs.
 */
package com.brireren.aizuhao.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.a3733.gamebox.databinding.JszdqActivityFeedbackBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<JszdqActivityFeedbackBinding> {

    /**
     * 启动Activity
     */
    public static void start(Context context) {
        // Opened by an explicit Intent with no extras, like the other screens.
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMyTitle() {
        return "意见反馈";
    }

    @Override
    public void initData() {
        // 暂无需要加载的数据
    }

    @Override
    public void initView() {
        // 设置提交按钮点击监听
        mBinding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 处理提交按钮点击事件
     */
    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        submitFeedback();
        // Tracking runs after submitFeedback, including when the empty-input check rejects the
        // submission.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交反馈信息
     */
    public final void submitFeedback() {
        // 获取输入内容
        String feedbackContent = mBinding.etFeedbackContent.getText().toString().trim();
        // Contact info may be empty; only the feedback text is checked.
        String contactInfo = mBinding.etContactInfo.getText().toString().trim();

        // 验证输入内容
        if (feedbackContent.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            // Returning here keeps the fields as typed, since they are cleared only after success.
            return;
        }

        // 模拟提交反馈
        onFeedbackSubmitted(feedbackContent, contactInfo);
    }

    /**
     * 反馈提交成功回调
     */
    public final void onFeedbackSubmitted(String feedback, String contact) {
        // 显示提交成功提示
        Toast.makeText(this, "反馈提交成功，感谢您的宝贵意见！", Toast.LENGTH_LONG).show();

        // 清空输入内容
        mBinding.etFeedbackContent.setText("");
        mBinding.etContactInfo.setText("");
    }
}
