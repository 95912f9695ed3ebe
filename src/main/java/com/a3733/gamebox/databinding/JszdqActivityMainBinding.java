/*
 * Holds the four tab cells of the main layout, each a LinearLayout with its icon and label, twelve
 * views in all under a LinearLayout root. inflate always goes through bind, which looks the views
 * up tab by tab (cell, then icon, then label) and builds the binding only when all twelve are
 * found. When one is missing, bind throws with that id's resource name before any binding is
 * built.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_main: the tab bar and its icons and labels that
 * MainActivity reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final LinearLayout tabCategory;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final LinearLayout tabFavorite;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final LinearLayout tabTips;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Private: bind is the only caller, and it passes views already checked for null.
   */
  private JszdqActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabHome,
      @NonNull ImageView ivHome,
      @NonNull TextView tvHome,
      @NonNull LinearLayout tabCategory,
      @NonNull ImageView ivCategory,
      @NonNull TextView tvCategory,
      @NonNull LinearLayout tabFavorite,
      @NonNull ImageView ivFavorite,
      @NonNull TextView tvFavorite,
      @NonNull LinearLayout tabTips,
      @NonNull ImageView ivTips,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tabHome = tabHome;
    this.ivHome = ivHome;
    this.tvHome = tvHome;
    this.tabCategory = tabCategory;
    this.ivCategory = ivCategory;
    this.tvCategory = tvCategory;
    this.tabFavorite = tabFavorite;
    this.ivFavorite = ivFavorite;
    this.tvFavorite = tvFavorite;
    this.tabTips = tabTips;
    this.ivTips = ivTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params at this step; attaching waits for the flag
    // below and fails with a NullPointerException if no parent was given.
    View root = inflater.inflate(R.layout.jszdq_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityMainBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // Checks run in the order home, category, favourite, tips; within a tab the cell comes before
    // its icon and label.
    missingId: {
      id = R.id.tab_home;
      LinearLayout tabHome = rootView.findViewById(id);
      // A break leaves the labelled block with id still set to the view just looked up.
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tab_category;
      LinearLayout tabCategory = rootView.findViewById(id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tab_favorite;
      LinearLayout tabFavorite = rootView.findViewById(id);
      if (tabFavorite == null) {
        break missingId;
      }

      // iv_favorite is also an id in the game detail layout; here it is searched only under this
      // root.
      id = R.id.iv_favorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tab_tips;
      LinearLayout tabTips = rootView.findViewById(id);
      if (tabTips == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // All twelve are found; the cast requires the layout root to be a LinearLayout.
      return new JszdqActivityMainBinding((LinearLayout) rootView, tabHome, ivHome, tvHome,
          tabCategory, ivCategory, tvCategory, tabFavorite, ivFavorite, tvFavorite, tabTips, ivTips,
          tvTips);
    }
    // For example, if tab_tips exists but iv_tips does not, the first nine lookups and tab_tips
    // succeed, id is R.id.iv_tips, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
