/*
 * Holds the icon, title and subtitle views of layout jszdq_item_tip together with a bindable
 * TipItem, and offers static inflate and bind entry points. The item can be changed only through
 * the abstract setTipItem; the subclass stores it and schedules a rebind that copies its text into
 * the views. getTipItem returns whatever was stored last. The inflate overloads all reach
 * inflateInternal with the tip layout id.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.a3733.gamebox.R;
import com.brireren.aizuhao.ui.tips.TipItem;

public abstract class JszdqItemTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass's setTipItem writes this field; assigning it directly skips the dirty flag and
   * the rebind, so the views would not change.
   */
  @Bindable
  public TipItem mTipItem;

  /**
   * Stores the three views found by the subclass; mTipItem starts null until setTipItem is called.
   */
  public JszdqItemTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation sets the field, marks its dirty bit and requests a rebind; null is allowed
   * and clears both texts.
   */
  public abstract void setTipItem(@Nullable TipItem tipItem);

  @Nullable
  public TipItem getTipItem() {
    return mTipItem;
  }

  @NonNull
  public static JszdqItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, inflating without a
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JszdqItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JszdqItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A parent given with attachToRoot false supplies only layout parameters; the inflated view is
    // not added to it.
    return ViewDataBinding.<JszdqItemTipBinding>inflateInternal(inflater, R.layout.jszdq_item_tip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static JszdqItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JszdqItemTipBinding>inflateInternal(inflater, R.layout.jszdq_item_tip, null, false, component);
  }

  public static JszdqItemTipBinding bind(@NonNull View view) {
    // The view must be the root of jszdq_item_tip for the cast that follows to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JszdqItemTipBinding bind(@NonNull View view, @Nullable Object component) {
    // bind checks the view against this layout id before the result is cast.
    return (JszdqItemTipBinding)bind(component, view, R.layout.jszdq_item_tip);
  }
}
