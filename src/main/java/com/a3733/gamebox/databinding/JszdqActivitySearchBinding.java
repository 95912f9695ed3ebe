/*
 * Holds the search layout's views: the query box and search button, the history container with its
 * clear button and list, and the result count text and result list. Both inflate overloads end in
 * bind, which finds all seven by id in layout order and throws naming the first one that is
 * absent.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_search: the search box, the history block and the result
 * list that SearchActivity reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final RecyclerView rvSearchResults;

  /**
   * Private, so every instance comes from bind with all seven views found.
   */
  private JszdqActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull TextView tvSearch,
      @NonNull LinearLayout layoutHistory,
      @NonNull TextView tvClearHistory,
      @NonNull RecyclerView rvSearchHistory,
      @NonNull TextView tvResultCount,
      @NonNull RecyclerView rvSearchResults) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvSearch = tvSearch;
    this.layoutHistory = layoutHistory;
    this.tvClearHistory = tvClearHistory;
    this.rvSearchHistory = rvSearchHistory;
    this.tvResultCount = tvResultCount;
    this.rvSearchResults = rvSearchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root; adding it is left to the flag below, and
    // attachToParent true with no parent throws.
    View root = inflater.inflate(R.layout.jszdq_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivitySearchBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // The block is exited early by the first failed lookup; id then holds that lookup's id.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // layout_history is fetched as a LinearLayout, so the view with this id must be one, or this
      // assignment throws a ClassCastException.
      id = R.id.layout_history;
      LinearLayout layoutHistory = rootView.findViewById(id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = rootView.findViewById(id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = rootView.findViewById(id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      TextView tvResultCount = rootView.findViewById(id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The result list is checked last; if both lists are missing, rv_search_history is reported.
      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = rootView.findViewById(id);
      if (rvSearchResults == null) {
        break missingId;
      }

      // Reached only with all seven found; the root itself is cast to LinearLayout.
      return new JszdqActivitySearchBinding((LinearLayout) rootView, etSearch, tvSearch,
          layoutHistory, tvClearHistory, rvSearchHistory, tvResultCount, rvSearchResults);
    }
    // Example: with et_search and tv_search present but no layout_history, id is
    // R.id.layout_history and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
