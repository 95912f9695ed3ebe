/*
 * Holds the two text inputs and the submit button of the feedback layout, found once by id under a
 * LinearLayout root. inflate always goes through bind, which checks the ids in the order content,
 * contact, submit and throws on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.a3733.gamebox.R;

/**
 * View binding of R.layout.jszdq_activity_feedback: the two inputs and the submit button that
 * FeedbackActivity reads. It has no variables, so bind() only finds the views once.
 */
public final class JszdqActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final EditText etContactInfo;

  @NonNull
  public final TextView btnSubmit;

  private JszdqActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFeedbackContent,
      @NonNull EditText etContactInfo,
      @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.etFeedbackContent = etFeedbackContent;
    this.etContactInfo = etContactInfo;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JszdqActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JszdqActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done by the
    // next step, which throws on a null parent.
    View root = inflater.inflate(R.layout.jszdq_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JszdqActivityFeedbackBinding bind(@NonNull View rootView) {
    // A view missing from the layout stops here with its id name, not later at its first use.
    int id;
    // The labelled block lets one throw serve all three lookups; id keeps the last id tried.
    missingId: {
      id = R.id.et_feedback_content;
      EditText etFeedbackContent = rootView.findViewById(id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_contact_info;
      EditText etContactInfo = rootView.findViewById(id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast requires a LinearLayout root.
      return new JszdqActivityFeedbackBinding((LinearLayout) rootView, etFeedbackContent,
          etContactInfo, btnSubmit);
    }
    // If et_contact_info is the one missing, id holds R.id.et_contact_info and getResourceName
    // turns it into the package-qualified name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
