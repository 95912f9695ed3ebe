/*
 * Base for screens driven by a view binding. onCreate passes the intent to getIntentVal, sets the
 * status bar mode, reads the binding class from the subclass's generic type argument, inflates it
 * by reflection and makes its root the content view. It then wires the shared back button and
 * title, and calls initView before initData.
 */
package com.brireren.aizuhao.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.utils.SystemStateTool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public View rootView = null;
    public T mBinding;

    /**
     * 设置标题
     */
    public String getMyTitle(){
        // An empty string still passes the null check in initPublicView, so it clears the title
        // text.
        return "";
    }

    /**
     * 是否使用深色状态栏模式
     */
    public boolean isDarkModeStatus(){
        return true;
    }

    /**
     * 获取上下文
     */
    public BaseActivity getContext(){
        return this;
    }

    /**
     * 获取Intent 值
     */
    public void getIntentVal(Intent intent){

    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 初始化公共变量
     */
    public void initPublicView(){
        // The root exists only once binding inflation has succeeded; without it the shared views
        // cannot be looked up.
        if (rootView == null){
            return;
        }

        View iv_back = rootView.findViewById(R.id.iv_back);
        if (iv_back!=null) {
            iv_back.setOnClickListener(v -> {
                BaseActivity.this.closeActivity(v);
            });
        }
        TextView titleView = rootView.findViewById(R.id.tv_actvity_title);
        if (titleView!=null && getMyTitle() != null) {
            titleView.setText(getMyTitle());
        }
    }

    /**
     * 关闭当前页面
     */
    @SensorsDataInstrumented
    private void closeActivity(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null){
                getIntentVal(intent);
            }
            try {
                SystemStateTool.setStatusBarDarkMode(this, isDarkModeStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Type superClass = getClass().getGenericSuperclass();
                if (superClass instanceof ParameterizedType) {
                    // The binding type comes from the first type argument of the direct
                    // superclass, so a subclass must name it in its extends clause, as
                    // PrivacyPolicyActivity does with its binding.
                    Class<T> entityClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                    // Generated binding classes provide a static inflate(LayoutInflater), and null
                    // is passed as the receiver because the method is static.
                    mBinding = (T) entityClass
                            .getMethod("inflate", LayoutInflater.class)
                            .invoke(null, getLayoutInflater());
                    rootView = mBinding.getRoot();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setContentView(rootView);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);

            initPublicView();
            initView();
            initData();
        } catch (Exception e) {
            // An exception anywhere in setup is printed and swallowed, so the remaining steps,
            // including initView and initData, are skipped.
            e.printStackTrace();
        }
    }

}
