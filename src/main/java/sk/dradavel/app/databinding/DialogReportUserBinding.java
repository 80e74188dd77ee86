/*
 * Binds the dialog_report_user layout: a LinearLayout root with one EditText and one Spinner.
 * inflate builds the views and passes the root to bind, which finds both children by id and throws
 * if either is absent.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

public final class DialogReportUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReportNote;

  @NonNull
  public final Spinner spinnerReportReason;

  private DialogReportUserBinding(@NonNull LinearLayout rootView, @NonNull EditText etReportNote,
      @NonNull Spinner spinnerReportReason) {
    this.rootView = rootView;
    this.etReportNote = etReportNote;
    this.spinnerReportReason = spinnerReportReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is handled below so that root is the
    // layout's root.
    View root = inflater.inflate(R.layout.dialog_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The EditText is checked before the Spinner, so when both are missing only etReportNote is
    // named.
    missingId: {
      id = R.id.etReportNote;
      EditText etReportNote = ViewBindings.findChildViewById(rootView, id);
      if (etReportNote == null) {
        break missingId;
      }

      id = R.id.spinnerReportReason;
      Spinner spinnerReportReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReportReason == null) {
        break missingId;
      }

      return new DialogReportUserBinding((LinearLayout) rootView, etReportNote,
          spinnerReportReason);
    }
    // An id unknown to rootView's resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
