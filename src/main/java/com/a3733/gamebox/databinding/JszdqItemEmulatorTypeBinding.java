/*
 * Holds the two text views of layout jszdq_item_emulator_type and provides static inflate and bind
 * entry points. All inflate overloads lead to ViewDataBinding.inflateInternal with this layout id.
 * The bind overloads attach to a view that is already inflated. No variables are declared, so the
 * public view fields are the whole interface.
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

public abstract class JszdqItemEmulatorTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEmulatorCode;

  @NonNull
  public final TextView tvEmulatorName;

  /**
   * Stores the two views found by the subclass; the fields are final and are set only here.
   */
  public JszdqItemEmulatorTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEmulatorCode, TextView tvEmulatorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmulatorCode = tvEmulatorCode;
    this.tvEmulatorName = tvEmulatorName;
  }

  @NonNull
  public static JszdqItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, which inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JszdqItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JszdqItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false is used only for layout parameters; the inflated
    // view is not added to it.
    return ViewDataBinding.<JszdqItemEmulatorTypeBinding>inflateInternal(inflater, R.layout.jszdq_item_emulator_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static JszdqItemEmulatorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JszdqItemEmulatorTypeBinding>inflateInternal(inflater, R.layout.jszdq_item_emulator_type, null, false, component);
  }

  public static JszdqItemEmulatorTypeBinding bind(@NonNull View view) {
    // Adds the default component; the view must come from this layout for the cast in the next
    // overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JszdqItemEmulatorTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given this layout id to check against, and the result is cast to this type.
    return (JszdqItemEmulatorTypeBinding)bind(component, view, R.layout.jszdq_item_emulator_type);
  }
}
