/*
 * Holds the eight views of the game detail layout: the cover and favourite images, the name,
 * rating, emulator type and description texts, the empty-list text and the cheat code
 * RecyclerView. Both inflate overloads lead into bind, which looks the views up in a fixed order
 * and builds the binding only when every one is present. The first absent id, not a later one,
 * ends up in the thrown message.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_game_detail: the game header, the favourite icon and the
 * cheat code list that GameDetailActivity reads. It has no variables, so bind() only finds the
 * views once.
 */
public final class JszdqActivityGameDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameRating;

  @NonNull
  public final TextView tvEmulatorType;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvGameDescription;

  @NonNull
  public final TextView tvNoCheatCodes;

  @NonNull
  public final RecyclerView rvCheatCodes;

  /**
   * Private so that instances come only from bind, which has already proven every argument
   * non-null.
   */
  private JszdqActivityGameDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGameCover,
      @NonNull TextView tvGameName,
      @NonNull TextView tvGameRating,
      @NonNull TextView tvEmulatorType,
      @NonNull ImageView ivFavorite,
      @NonNull TextView tvGameDescription,
      @NonNull TextView tvNoCheatCodes,
      @NonNull RecyclerView rvCheatCodes) {
    this.rootView = rootView;
    this.ivGameCover = ivGameCover;
    this.tvGameName = tvGameName;
    this.tvGameRating = tvGameRating;
    this.tvEmulatorType = tvEmulatorType;
    this.ivFavorite = ivFavorite;
    this.tvGameDescription = tvGameDescription;
    this.tvNoCheatCodes = tvNoCheatCodes;
    this.rvCheatCodes = rvCheatCodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets layout params from it even though attaching is left to the
    // check below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.jszdq_activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityGameDetailBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // The order of lookups decides which missing view is reported when several are absent.
    missingId: {
      id = R.id.iv_game_cover;
      ImageView ivGameCover = rootView.findViewById(id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_rating;
      TextView tvGameRating = rootView.findViewById(id);
      if (tvGameRating == null) {
        break missingId;
      }

      id = R.id.tv_emulator_type;
      TextView tvEmulatorType = rootView.findViewById(id);
      if (tvEmulatorType == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of the root, so the favourite icon need not be a
      // direct child.
      id = R.id.iv_favorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tv_game_description;
      TextView tvGameDescription = rootView.findViewById(id);
      if (tvGameDescription == null) {
        break missingId;
      }

      id = R.id.tv_no_cheat_codes;
      TextView tvNoCheatCodes = rootView.findViewById(id);
      if (tvNoCheatCodes == null) {
        break missingId;
      }

      // The RecyclerView is checked last, so a layout lacking both it and tv_no_cheat_codes
      // reports tv_no_cheat_codes.
      id = R.id.rv_cheat_codes;
      RecyclerView rvCheatCodes = rootView.findViewById(id);
      if (rvCheatCodes == null) {
        break missingId;
      }

      // All eight are found; the root is cast to LinearLayout, so a layout with another root type
      // fails here with a ClassCastException.
      return new JszdqActivityGameDetailBinding((LinearLayout) rootView, ivGameCover, tvGameName,
          tvGameRating, tvEmulatorType, ivFavorite, tvGameDescription, tvNoCheatCodes,
          rvCheatCodes);
    }
    // Example: iv_game_cover present but tv_game_name absent breaks on the second lookup, so id is
    // R.id.tv_game_name and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
