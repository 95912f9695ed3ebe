/*
 * Binds the favourite screen's layout to typed view references. inflate() builds the view tree and
 * hands its root to bind(), which looks up each required child by id and returns an instance
 * holding them. Callers keep that instance, read its final fields and install the view from
 * getRoot(). A missing child makes bind() throw before any instance exists, so every field is
 * non-null once one is built.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_fragment_favorite: the about-us button, the favourite grid and the
 * empty layout that FavoriteFragment reads. It has no variables, so bind() only finds the views
 * once.
 */
public final class JszdqFragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAboutUs;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final LinearLayout layoutEmpty;

  private JszdqFragmentFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAboutUs,
      @NonNull RecyclerView rvFavorites,
      @NonNull LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.rvFavorites = rvFavorites;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqFragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqFragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when there is a parent: the parent only supplies layout params here,
    // and attaching is done explicitly below when asked.
    View root = inflater.inflate(R.layout.jszdq_fragment_favorite, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqFragmentFavoriteBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // Each lookup stores its id before searching. After a break, id therefore holds the first
    // child not found, checked in declaration order.
    missingId: {
      id = R.id.btn_about_us;
      TextView btnAboutUs = rootView.findViewById(id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.rv_favorites;
      RecyclerView rvFavorites = rootView.findViewById(id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new JszdqFragmentFavoriteBinding((LinearLayout) rootView, btnAboutUs, rvFavorites,
          layoutEmpty);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
