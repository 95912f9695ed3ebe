/*
 * Holds the delete button text view and the keyword text view of layout jszdq_item_search_history,
 * with static inflate and bind entry points. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads attach to a view that is
 * already inflated. No bindable variables exist, so the two public fields are what callers use.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.a3733.gamebox.R;

public abstract class JszdqItemSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView tvKeyword;

  /**
   * Keeps the two views found by the subclass; both fields are final and are set only here.
   */
  public JszdqItemSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnDelete, TextView tvKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.tvKeyword = tvKeyword;
  }

  @NonNull
  public static JszdqItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload with the default component, which inflates with a
    // null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JszdqItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through, supplying only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JszdqItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only contributes layout parameters; the new view is
    // not added to it.
    return ViewDataBinding.<JszdqItemSearchHistoryBinding>inflateInternal(inflater, R.layout.jszdq_item_search_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static JszdqItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JszdqItemSearchHistoryBinding>inflateInternal(inflater, R.layout.jszdq_item_search_history, null, false, component);
  }

  public static JszdqItemSearchHistoryBinding bind(@NonNull View view) {
    // Adds the default component; the view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JszdqItemSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given this layout id to match the view against before the cast.
    return (JszdqItemSearchHistoryBinding)bind(component, view, R.layout.jszdq_item_search_history);
  }
}
