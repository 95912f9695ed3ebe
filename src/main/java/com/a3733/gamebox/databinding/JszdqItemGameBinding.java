/*
 * Holds the cover image and two text views of layout jszdq_item_game, plus static entry points for
 * getting a binding. The inflate overloads all reach ViewDataBinding.inflateInternal with this
 * layout id. The bind overloads wrap a view that was inflated earlier. No variables are declared,
 * so callers fill the views themselves through the public fields.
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

public abstract class JszdqItemGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final TextView tvEmulatorType;

  @NonNull
  public final TextView tvGameName;

  /**
   * Stores the three views supplied by the subclass; the fields are final and are assigned only
   * here.
   */
  public JszdqItemGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGameCover, TextView tvEmulatorType, TextView tvGameName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGameCover = ivGameCover;
    this.tvEmulatorType = tvEmulatorType;
    this.tvGameName = tvGameName;
  }

  @NonNull
  public static JszdqItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and the two-argument overload, so the view is inflated without a
    // parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JszdqItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards parent and attach choice unchanged, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JszdqItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only shapes layout parameters and the new
    // view is not added to it.
    return ViewDataBinding.<JszdqItemGameBinding>inflateInternal(inflater, R.layout.jszdq_item_game, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static JszdqItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JszdqItemGameBinding>inflateInternal(inflater, R.layout.jszdq_item_game, null, false, component);
  }

  public static JszdqItemGameBinding bind(@NonNull View view) {
    // Uses the default component; the view passed in must be the root of jszdq_item_game.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JszdqItemGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on bind matching the view against this layout id.
    return (JszdqItemGameBinding)bind(component, view, R.layout.jszdq_item_game);
  }
}
