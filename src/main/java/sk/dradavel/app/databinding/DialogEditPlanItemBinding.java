/*
 * Binds the dialog_edit_plan_item layout: a LinearLayout root with three TextInputEditText inputs,
 * a Spinner and a TextView. inflate creates the tree and delegates to bind, which resolves all
 * five children by id before building the object. Any missing child makes bind throw, so a
 * returned binding has every field set.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

public final class DialogEditPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editReps;

  @NonNull
  public final TextInputEditText editSets;

  @NonNull
  public final TextInputEditText editWeight;

  @NonNull
  public final Spinner spinnerExercises;

  @NonNull
  public final TextView txtDialogTitle;

  private DialogEditPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editReps, @NonNull TextInputEditText editSets,
      @NonNull TextInputEditText editWeight, @NonNull Spinner spinnerExercises,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.editReps = editReps;
    this.editSets = editSets;
    this.editWeight = editWeight;
    this.spinnerExercises = spinnerExercises;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout's root; when requested, attaching
    // happens in the next step through addView.
    View root = inflater.inflate(R.layout.dialog_edit_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPlanItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups follow field order, so with both editReps and txtDialogTitle missing, editReps,
    // checked first, is reported and txtDialogTitle, checked fifth, is never looked up.
    missingId: {
      id = R.id.editReps;
      TextInputEditText editReps = ViewBindings.findChildViewById(rootView, id);
      if (editReps == null) {
        break missingId;
      }

      id = R.id.editSets;
      TextInputEditText editSets = ViewBindings.findChildViewById(rootView, id);
      if (editSets == null) {
        break missingId;
      }

      id = R.id.editWeight;
      TextInputEditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.spinnerExercises;
      Spinner spinnerExercises = ViewBindings.findChildViewById(rootView, id);
      if (spinnerExercises == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the LinearLayout cast throws
      // ClassCastException if the root has another type.
      return new DialogEditPlanItemBinding((LinearLayout) rootView, editReps, editSets, editWeight,
          spinnerExercises, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
