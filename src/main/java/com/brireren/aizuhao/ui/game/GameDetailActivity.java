/*
 * Shows one game passed in the launch intent: its cover, name, description, rating, emulator type
 * code and favorite state, plus its cheat codes in a CheatCodeAdapter. initData starts independent
 * DatabaseManager loads for all emulator types, for the game with its type and favorite state, and
 * for the cheat codes. Each callback updates shared fields and then moves view work onto the UI
 * thread. populateViews runs once the type list loads and again when the game's type lookup ends,
 * so the screen shows whatever data has arrived by each call. The favorite flag, and with it the
 * icon, changes only when a database call succeeds.
 */
package com.brireren.aizuhao.ui.game;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.a3733.gamebox.databinding.JszdqActivityGameDetailBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.glxf.ios.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏详情页面
 * 显示游戏封面、描述、金手指列表等信息
 */
public class GameDetailActivity extends BaseActivity<JszdqActivityGameDetailBinding> {

    public static final String TAG = "GameDetailActivity";

    /**
     * Starts as the intent's copy and is replaced by the database row once getGame succeeds.
     */
    public Game game;
    public List<CheatCode> cheatCodes;
    public CheatCodeAdapter cheatCodeAdapter;
    public DatabaseManager databaseManager;
    /**
     * Maps type id to type code. loadEmulatorTypes fills it and populateViews reads it for the
     * type label.
     */
    public Map<Integer, String> emulatorTypeCodes;
    /**
     * Mirrors the stored favorite state and decides whether a tap removes or adds.
     */
    public boolean favorite;

    @Override
    public void getIntentVal(Intent intent) {
        // With no intent, game stays null: initData then loads nothing and the title uses the
        // default. A null game in the intent finishes the activity, but the lines after this block
        // still run.
        if (intent != null) {
            game = (Game) intent.getSerializableExtra("game");
            if (game == null) {
                Log.e(TAG, "game is null");
                finish();
            } else {
                Log.d(TAG, "getIntentVal: 游戏 " + game.getName());
            }
        }

        databaseManager = DatabaseManager.getInstance(this);
        emulatorTypeCodes = new HashMap<>();
    }

    @Override
    public String getMyTitle() {
        return game != null ? game.getName() : "游戏详情";
    }

    @Override
    public void initData() {
        // Without a game nothing is loaded, which also keeps the loads below from reading the id
        // of null.
        if (game == null) {
            return;
        }

        // Created before the loads start, so the cheat code callback has a list to fill.
        cheatCodes = new ArrayList<>();

        // 加载模拟器类型
        loadEmulatorTypes();

        // 加载游戏详细数据
        loadGameDetail();

        // 加载金手指数据
        loadCheatCodes();
    }

    @Override
    public void initPublicView() {
        super.initPublicView();

        // 设置收藏按钮点击事件
        mBinding.ivFavorite.setOnClickListener(this::onFavoriteClicked);
    }

    @Override
    public void initView() {
        // 设置金手指列表
        setupCheatCodeList();
    }

    public final void loadEmulatorTypes() {
        databaseManager.getAllEmulatorTypes(new DatabaseManager.DatabaseCallback<List<EmulatorType>>() {
            @Override
            public void onSuccess(List<EmulatorType> result) {
                // If an id appears twice, the code listed last wins.
                for (EmulatorType emulatorType : result) {
                    emulatorTypeCodes.put(emulatorType.getId(), emulatorType.getCode());
                }
                // Redraws so the type label can appear once the codes are known, whichever load
                // finishes first.
                populateViewsOnUiThread();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadEmulatorTypes: 加载模拟器类型失败", e);
            }
        });
    }

    public final void loadGameDetail() {
        // 加载封面图
        if (game.getCoverImage() != null && !game.getCoverImage().trim().isEmpty()) {
            // The cover loads only for a non-blank URL; otherwise the image view keeps its layout
            // default.
            Glide.with(getContext())
                    .load(game.getCoverImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mBinding.ivGameCover);
        }

        // 获取游戏详情
        databaseManager.getGame(game.getId(), new DatabaseManager.DatabaseCallback<Game>() {
            @Override
            public void onSuccess(Game result) {
                // Later reads of game, including the views and the type lookup below, use this
                // fresh row.
                game = result;
                // 获取模拟器类型
                databaseManager.getEmulatorTypeOfGame(game.getId(), new DatabaseManager.DatabaseCallback<EmulatorType>() {
                    @Override
                    public void onSuccess(EmulatorType emulatorType) {
                        // The adapter may not exist yet; then its type stays null and rows keep
                        // looking up their own types. A null type from the lookup has the same
                        // effect.
                        if (cheatCodeAdapter != null) {
                            cheatCodeAdapter.updateEmulatorType(emulatorType);
                        }
                        populateViewsOnUiThread();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "loadGameDetail: 获取模拟器类型失败", e);
                        // The views are still filled, from the game and the type map as they
                        // stand.
                        populateViewsOnUiThread();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadGameDetail: 加载游戏详情失败", e);
            }
        });

        // 检查是否已收藏
        databaseManager.isFavorite(game.getId(), new DatabaseManager.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                favorite = result;
                // The flag is set here and the icon is redrawn on the UI thread.
                runOnUiThread(() -> updateFavoriteIcon());
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadGameDetail: 检查收藏状态失败", e);
            }
        });
    }

    public final void loadCheatCodes() {
        databaseManager.getCheatCodesByGame(game.getId(), new DatabaseManager.DatabaseCallback<List<CheatCode>>() {
            @Override
            public void onSuccess(List<CheatCode> result) {
                cheatCodes.clear();
                cheatCodes.addAll(result);
                // The list is refilled in place first, so the UI-thread update sees the new codes.
                runOnUiThread(() -> updateCheatCodeViews());
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "loadCheatCodes: 加载金手指失败", e);
            }
        });
    }

    public final void setupCheatCodeList() {
        // Starts with no type, so each row looks up its own type by game id until loadGameDetail
        // passes one in. If cheatCodes has not been created yet, the adapter receives null and
        // keeps an empty list of its own.
        cheatCodeAdapter = new CheatCodeAdapter(cheatCodes, null);
        mBinding.rvCheatCodes.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvCheatCodes.setAdapter(cheatCodeAdapter);
    }

    @SensorsDataInstrumented
    private void onFavoriteClicked(View v) {
        toggleFavorite();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void toggleFavorite() {
        // Taps do nothing while there is no game.
        if (game == null) return;

        // The current flag picks remove or add. It flips only in a success callback, so the icon
        // shows the stored outcome, and a failure leaves both unchanged with a toast.
        if (favorite) {
            // 取消收藏
            databaseManager.removeFavorite(game.getId(), new DatabaseManager.DatabaseCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    favorite = false;
                    runOnUiThread(() -> {
                        updateFavoriteIcon();
                        Toast.makeText(GameDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "toggleFavorite: 取消收藏失败", e);
                    runOnUiThread(() -> {
                        Toast.makeText(GameDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } else {
            // 添加收藏
            databaseManager.addFavorite(game.getId(), new DatabaseManager.DatabaseCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    favorite = true;
                    runOnUiThread(() -> {
                        updateFavoriteIcon();
                        Toast.makeText(GameDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "toggleFavorite: 收藏失败", e);
                    runOnUiThread(() -> {
                        Toast.makeText(GameDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    public final void updateFavoriteIcon() {
        if (favorite) {
            mBinding.ivFavorite.setImageResource(R.drawable.jszdq_ic_favorite_selected);
        } else {
            mBinding.ivFavorite.setImageResource(R.drawable.jszdq_ic_favorite_normal);
        }
    }

    private void updateCheatCodeViews() {
        // Runs only from the cheat code callback, so the adapter must exist by then.
        cheatCodeAdapter.updateData(cheatCodes);

        // 如果没有数据，显示空状态
        if (cheatCodes.isEmpty()) {
            mBinding.tvNoCheatCodes.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvNoCheatCodes.setVisibility(View.GONE);
        }
    }

    public final void populateViewsOnUiThread() {
        // Skips all view work while there is no game, since populateViews reads its fields
        // directly.
        if (game == null) {
            return;
        }
        runOnUiThread(this::populateViews);
    }

    private void populateViews() {
        // 基本信息
        mBinding.tvGameName.setText(game.getName());

        // 描述
        if (game.getDescription() != null) {
            mBinding.tvGameDescription.setText(game.getDescription());
        } else {
            mBinding.tvGameDescription.setText("暂无描述");
        }

        // 评分（如果有）
        if (game.getRating() != null) {
            mBinding.tvGameRating.setText("评分: " + game.getRating());
        } else {
            // A missing rating hides the view instead of showing an empty label.
            mBinding.tvGameRating.setVisibility(View.GONE);
        }

        // 模拟器类型（如果有）
        String emulatorTypeCode = emulatorTypeCodes.get(game.getEmulatorTypeId());
        // Holds the type's code from emulatorTypeCodes. The view is hidden while no code is known
        // for the game's type id, and shown again once one is.
        if (emulatorTypeCode != null) {
            mBinding.tvEmulatorType.setText(emulatorTypeCode);
            mBinding.tvEmulatorType.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvEmulatorType.setVisibility(View.GONE);
        }


        // 更新收藏图标
        updateFavoriteIcon();
    }
}
