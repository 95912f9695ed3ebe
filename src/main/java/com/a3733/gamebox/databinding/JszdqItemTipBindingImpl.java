/*
 * Concrete binding for the tip card: it maps the layout's views, keeps a TipItem, and copies the
 * item's title and subtitle into two text views. setTipItem, reached directly or through
 * setVariable, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings takes and clears the flags under the lock, then writes both texts if either bit
 * was set. A null item writes null into both text views.
 */
package com.a3733.gamebox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.a3733.gamebox.R;
import com.brireren.aizuhao.ui.tips.TipItem;

public class JszdqItemTipBindingImpl extends JszdqItemTipBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the icon gets an id entry, in slot 3; slots 1 and 2 hold the title and subtitle that
    // executeBindings fills, and they are found without this table.
    sViewsWithIds.put(R.id.iv_icon, 3);
  }
  // views
  @NonNull
  public final CardView rootCardView;

  public JszdqItemTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 4 covers the root card, title, subtitle and icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public JszdqItemTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootCardView = (CardView) bindings[0];
    this.rootCardView.setTag(null);
    // The two text views that receive bound text have their tags cleared in the same way as the
    // root's.
    this.tvSubtitle.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns instead of ORing, so a pending bit 0 is dropped; bit 1 still passes the 0x3
        // mask, so both texts are rewritten anyway.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 11 is handled, the same id setTipItem passes to notifyPropertyChanged; any other id
    // returns false and leaves the state unchanged.
    if (11 == variableId) {
      setTipItem((TipItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTipItem(@Nullable TipItem tipItem) {
    // The field is written before bit 0 is set, so the rebind that follows reads the new item.
    this.mTipItem = tipItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    // The rebind is only scheduled here; the text views change when executeBindings runs.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot is taken and cleared under the lock, so a change that arrives during this
      // pass sets a new bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TipItem tipItem = mTipItem;
    String tipItemSubtitle = null;
    String tipItemTitle = null;

    // For example, after only setTipItem the flags are 0x1, and 0x1 & 0x3 is 1, so both views are
    // updated; with flags 0 nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
        if (tipItem != null) {
          // read tipItem.subtitle
          tipItemSubtitle = tipItem.getSubtitle();
          // read tipItem.title
          tipItemTitle = tipItem.getTitle();
        }
    }
    // Runs even when the item is null, so both views are set to null text instead of keeping the
    // previous item's text.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvSubtitle, tipItemSubtitle);
      TextViewBindingAdapter.setText(this.tvTitle, tipItemTitle);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tipItem
    flag mapping end*/
}
