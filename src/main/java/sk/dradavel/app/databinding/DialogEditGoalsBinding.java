/*
 * Binds the dialog_edit_goals layout: a LinearLayout root holding three TextInputEditText inputs
 * and two Spinners. The inflate overloads produce the view tree and hand its root to bind, which
 * looks up the five children by id and builds the binding only if all of them exist. A layout
 * without one of them makes bind throw rather than return a partly filled object.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

public final class DialogEditGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editDailyCalorieGoal;

  @NonNull
  public final TextInputEditText editDailyTimeGoal;

  @NonNull
  public final TextInputEditText editWeeklyTrainingCount;

  @NonNull
  public final Spinner spinnerFitnessGoal;

  @NonNull
  public final Spinner spinnerTrainingType;

  /**
   * Private so that bind, after its null checks, is the only path that can supply these views,
   * which keeps every field non-null.
   */
  private DialogEditGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editDailyCalorieGoal,
      @NonNull TextInputEditText editDailyTimeGoal,
      @NonNull TextInputEditText editWeeklyTrainingCount, @NonNull Spinner spinnerFitnessGoal,
      @NonNull Spinner spinnerTrainingType) {
    this.rootView = rootView;
    this.editDailyCalorieGoal = editDailyCalorieGoal;
    this.editDailyTimeGoal = editDailyTimeGoal;
    this.editWeeklyTrainingCount = editWeeklyTrainingCount;
    this.spinnerFitnessGoal = spinnerFitnessGoal;
    this.spinnerTrainingType = spinnerTrainingType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call; attaching is done separately below so that root
    // stays the layout's own root view.
    View root = inflater.inflate(R.layout.dialog_edit_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditGoalsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The Spinners are looked up after the three inputs, so if editDailyTimeGoal and
    // spinnerTrainingType are both missing, the exception names editDailyTimeGoal.
    missingId: {
      id = R.id.editDailyCalorieGoal;
      TextInputEditText editDailyCalorieGoal = ViewBindings.findChildViewById(rootView, id);
      if (editDailyCalorieGoal == null) {
        break missingId;
      }

      id = R.id.editDailyTimeGoal;
      TextInputEditText editDailyTimeGoal = ViewBindings.findChildViewById(rootView, id);
      if (editDailyTimeGoal == null) {
        break missingId;
      }

      id = R.id.editWeeklyTrainingCount;
      TextInputEditText editWeeklyTrainingCount = ViewBindings.findChildViewById(rootView, id);
      if (editWeeklyTrainingCount == null) {
        break missingId;
      }

      id = R.id.spinnerFitnessGoal;
      Spinner spinnerFitnessGoal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFitnessGoal == null) {
        break missingId;
      }

      id = R.id.spinnerTrainingType;
      Spinner spinnerTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTrainingType == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens last, after every child lookup has passed.
      return new DialogEditGoalsBinding((LinearLayout) rootView, editDailyCalorieGoal,
          editDailyTimeGoal, editWeeklyTrainingCount, spinnerFitnessGoal, spinnerTrainingType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
