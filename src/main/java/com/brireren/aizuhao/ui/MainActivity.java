/*
 * Hosts four tabbed fragments in one container and switches between them by hiding and showing, so
 * an added fragment is hidden rather than removed. selectTab is the entry point: it records
 * currentTab, repaints every tab to normal, highlights the chosen one and passes a lazily created
 * fragment to showFragment. Fragments are tagged with their class name, which initView uses to
 * pick up restored instances before selecting tab 0.
 */
package com.brireren.aizuhao.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.a3733.gamebox.databinding.JszdqActivityMainBinding;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.ui.base.BaseActivity;
import com.brireren.aizuhao.ui.category.CategoryFragment;
import com.brireren.aizuhao.ui.favorite.FavoriteFragment;
import com.brireren.aizuhao.ui.home.HomeFragment;
import com.brireren.aizuhao.ui.tips.TipsFragment;

public class MainActivity extends BaseActivity<JszdqActivityMainBinding> {

    /**
     * -1 matches no tab, so the first selectTab call always gets past the early return.
     */
    public int currentTab = -1;
    /**
     * Label colours for the highlighted and normal states, resolved once in initView; they are 0
     * before that.
     */
    public int selectedColor;
    public int normalColor;

    /**
     * Null until first selected or restored by tag; the getters create them and showFragment skips
     * null ones when hiding.
     */
    public HomeFragment homeFragment;
    public CategoryFragment categoryFragment;
    public FavoriteFragment favoriteFragment;
    public TipsFragment tipsFragment;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // 初始化颜色资源
        selectedColor = ContextCompat.getColor(this, R.color.colorPrimary);
        normalColor = ContextCompat.getColor(this, android.R.color.darker_gray);

        // 设置标签点击监听（通过数据绑定对象访问视图）
        mBinding.tabHome.setOnClickListener(this::onHomeTabClick);
        mBinding.tabCategory.setOnClickListener(this::onCategoryTabClick);
        mBinding.tabFavorite.setOnClickListener(this::onFavoriteTabClick);
        mBinding.tabTips.setOnClickListener(this::onTipsTabClick);

        // After a recreation the fragment manager has put back the fragments it had: take them, so
        // they are shown and hidden rather than added a second time.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName());
        favoriteFragment = (FavoriteFragment) getSupportFragmentManager().findFragmentByTag(FavoriteFragment.class.getName());
        // The casts hold because each tag is the class name of the fragment showFragment added
        // under it; a tag not found leaves the field null for lazy creation.
        tipsFragment = (TipsFragment) getSupportFragmentManager().findFragmentByTag(TipsFragment.class.getName());

        // 默认显示首页
        selectTab(0);
    }

    /**
     * Each tab handler selects its index, then reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onHomeTabClick(View v) {
        selectTab(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCategoryTabClick(View v) {
        selectTab(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFavoriteTabClick(View v) {
        selectTab(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTipsTabClick(View v) {
        selectTab(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取分类Fragment实例（懒加载）
     */
    public final CategoryFragment getCategoryFragment() {
        // Creates the fragment only on first request; later calls return the same instance,
        // whether created here or restored in initView.
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
        }
        return categoryFragment;
    }

    /**
     * 获取收藏Fragment实例（懒加载）
     */
    public final FavoriteFragment getFavoriteFragment() {
        if (favoriteFragment == null) {
            favoriteFragment = new FavoriteFragment();
        }
        return favoriteFragment;
    }

    /**
     * 获取首页Fragment实例（懒加载）
     */
    public final HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    /**
     * 获取攻略Fragment实例（懒加载）
     */
    public final TipsFragment getTipsFragment() {
        if (tipsFragment == null) {
            tipsFragment = new TipsFragment();
        }
        return tipsFragment;
    }

    /**
     * 重置所有标签图标为普通状态
     */
    public final void resetTabIcons() {
        // Puts all four tabs in the unselected look, so selectTab only has to highlight one
        // afterwards.
        mBinding.ivHome.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_home);
        mBinding.tvHome.setTextColor(normalColor);
        mBinding.ivCategory.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_category);
        mBinding.tvCategory.setTextColor(normalColor);
        mBinding.ivFavorite.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_collection);
        mBinding.tvFavorite.setTextColor(normalColor);
        mBinding.ivTips.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_strategy);
        mBinding.tvTips.setTextColor(normalColor);
    }

    /**
     * 显示指定的Fragment，隐藏其他Fragment
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏所有已添加的Fragment
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.hide(homeFragment);
        }
        if (categoryFragment != null && categoryFragment.isAdded()) {
            transaction.hide(categoryFragment);
        }
        if (favoriteFragment != null && favoriteFragment.isAdded()) {
            transaction.hide(favoriteFragment);
        }
        if (tipsFragment != null && tipsFragment.isAdded()) {
            transaction.hide(tipsFragment);
        }

        // 如果Fragment未添加，则添加，否则显示
        if (!fragment.isAdded()) {
            transaction.add(com.glxf.ios.app.R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }

        // commit schedules the transaction on the main thread rather than applying it at once.
        transaction.commit();
    }

    /**
     * 选择标签并显示对应的Fragment
     */
    public final void selectTab(int tabIndex) {
        // Re-selecting the current tab does nothing, avoiding a redundant transaction; a recreated
        // activity starts again at -1, so tab 0 is still shown.
        if (currentTab == tabIndex) return;

        currentTab = tabIndex;
        resetTabIcons();

        // 根据选中的标签设置图标和颜色，并显示对应的Fragment
        switch (tabIndex) {
            case 0:
                mBinding.ivHome.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_home_red);
                mBinding.tvHome.setTextColor(selectedColor);
                showFragment(getHomeFragment());
                break;
            case 1:
                mBinding.ivCategory.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_category_red);
                mBinding.tvCategory.setTextColor(selectedColor);
                showFragment(getCategoryFragment());
                break;
            case 2:
                mBinding.ivFavorite.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_collection_red);
                mBinding.tvFavorite.setTextColor(selectedColor);
                showFragment(getFavoriteFragment());
                break;
            case 3:
                mBinding.ivTips.setImageResource(com.glxf.ios.app.R.mipmap.jszdq_ic_tab_strategy_red);
                mBinding.tvTips.setTextColor(selectedColor);
                showFragment(getTipsFragment());
                break;
        }
    }
}
