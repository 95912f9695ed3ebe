/*
 * Holds the three clickable text views of the about screen's layout, found once by id under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up each id in turn and either
 * builds the binding or throws naming the first missing id.
 */
package com.a3733.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_about_us: the three link buttons that AboutUsActivity
 * reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnUserAgreement;

  @NonNull
  public final TextView btnFeedback;

  private JszdqActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPrivacyPolicy,
      @NonNull TextView btnUserAgreement,
      @NonNull TextView btnFeedback) {
    this.rootView = rootView;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
    this.btnFeedback = btnFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params for the root; the add
    // below happens only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.jszdq_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityAboutUsBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // Each lookup sets id first, so on a break it still names the view that was not found.
    missingId: {
      id = R.id.btn_privacy_policy;
      TextView btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_user_agreement;
      TextView btnUserAgreement = rootView.findViewById(id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new JszdqActivityAboutUsBinding((LinearLayout) rootView, btnPrivacyPolicy,
          btnUserAgreement, btnFeedback);
    }
    // For example, with btn_user_agreement absent the block breaks after the first lookup has
    // succeeded; id is R.id.btn_user_agreement, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
