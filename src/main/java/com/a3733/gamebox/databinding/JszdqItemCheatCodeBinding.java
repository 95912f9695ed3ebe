/*
 * Holds the four child views of layout jszdq_item_cheat_code (one image and three text views) and
 * offers static ways to get an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in the library's
 * bind for a view that is already inflated. Callers work through the public view fields, since
 * this layout declares no variables.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.a3733.gamebox.R;

public abstract class JszdqItemCheatCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvCheatCode;

  @NonNull
  public final TextView tvCheatDescription;

  @NonNull
  public final TextView tvCheatName;

  /**
   * Receives views the subclass has already located and stores each one once; the fields are
   * final, so a binding stays tied to a single view tree.
   */
  public JszdqItemCheatCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCopy, TextView tvCheatCode, TextView tvCheatDescription, TextView tvCheatName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopy = ivCopy;
    this.tvCheatCode = tvCheatCode;
    this.tvCheatDescription = tvCheatDescription;
    this.tvCheatName = tvCheatName;
  }

  @NonNull
  public static JszdqItemCheatCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and goes through the two-argument overload, which inflates with a
    // null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JszdqItemCheatCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JszdqItemCheatCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, the parent only provides layout parameters
    // and the inflated root is not added to it.
    return ViewDataBinding.<JszdqItemCheatCodeBinding>inflateInternal(inflater, R.layout.jszdq_item_cheat_code, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static JszdqItemCheatCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JszdqItemCheatCodeBinding>inflateInternal(inflater, R.layout.jszdq_item_cheat_code, null, false, component);
  }

  public static JszdqItemCheatCodeBinding bind(@NonNull View view) {
    // Supplies the default component; the view must already be inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JszdqItemCheatCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of jszdq_item_cheat_code, since that layout
    // id is what bind is given to match.
    return (JszdqItemCheatCodeBinding)bind(component, view, R.layout.jszdq_item_cheat_code);
  }
}
