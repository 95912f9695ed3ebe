/*
 * Holds the guide screen's back button, title text and WebView, found once by id under a
 * LinearLayout root. inflate ends in bind, which fills these three fields or throws naming the
 * first id it could not find.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_guide_detail: its own title bar and the WebView that
 * GuideDetailActivity reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqActivityGuideDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webviewContent;

  private JszdqActivityGuideDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack,
      @NonNull TextView tvTitle,
      @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so inflate never adds the root itself; the parent, if any,
    // still sets its layout params, and adding is done only below.
    View root = inflater.inflate(R.layout.jszdq_activity_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityGuideDetailBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // id is set before each lookup, so that after a break it holds the missing view's id.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Looked up last: with the back button and title present but no webview_content, the message
      // names webview_content.
      id = R.id.webview_content;
      WebView webviewContent = rootView.findViewById(id);
      if (webviewContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws here.
      return new JszdqActivityGuideDetailBinding((LinearLayout) rootView, btnBack, tvTitle,
          webviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
