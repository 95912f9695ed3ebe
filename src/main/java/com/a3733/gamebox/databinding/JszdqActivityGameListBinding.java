package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_game_list: the game grid that GameListActivity reads. It
 * has no variables, so bind() only finds the views once.
 */
public final class JszdqActivityGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGames;

  private JszdqActivityGameListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGames) {
    this.rootView = rootView;
    this.rvGames = rvGames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jszdq_activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityGameListBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    missingId: {
      id = R.id.rv_games;
      RecyclerView rvGames = rootView.findViewById(id);
      if (rvGames == null) {
        break missingId;
      }

      return new JszdqActivityGameListBinding((LinearLayout) rootView, rvGames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
