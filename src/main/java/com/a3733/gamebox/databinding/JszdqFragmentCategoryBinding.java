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
 * View binding of R.layout.jszdq_fragment_category: the search bar and the emulator type grid that
 * CategoryFragment reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqFragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvEmulatorTypes;

  private JszdqFragmentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvEmulatorTypes) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.rvEmulatorTypes = rvEmulatorTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jszdq_fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqFragmentCategoryBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    missingId: {
      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_emulator_types;
      RecyclerView rvEmulatorTypes = rootView.findViewById(id);
      if (rvEmulatorTypes == null) {
        break missingId;
      }

      return new JszdqFragmentCategoryBinding((LinearLayout) rootView, llSearch, rvEmulatorTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
