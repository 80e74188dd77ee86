/*
 * Gives typed access to the activity_goals layout: a root LinearLayout and twelve child views,
 * among them a weekly progress bar, several text fields, a badges container and an edit button.
 * The inflate overloads create the view tree and always end in bind, which looks each child up
 * once, in field-name order, and passes the set to the private constructor. A missing id stops
 * binding with an exception, so no instance exists with a null field.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sk.dradavel.app.R;

public final class ActivityGoalsBinding implements ViewBinding {
  /**
   * Same view that was passed to bind; getRoot returns this instance on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnEditGoals;

  @NonNull
  public final LinearLayout layoutBadges;

  @NonNull
  public final ProgressBar progressWeeklyTrainings;

  @NonNull
  public final TextView txtBadgesCount;

  @NonNull
  public final TextView txtDailyCalories;

  @NonNull
  public final TextView txtDailyTime;

  @NonNull
  public final TextView txtFitnessGoal;

  @NonNull
  public final TextView txtTrainingType;

  @NonNull
  public final TextView txtWeeklyCount;

  @NonNull
  public final TextView txtWeeklyProgressLabel;

  /**
   * Private: each argument has already passed a null check in bind, so the fields are set without
   * checks.
   */
  private ActivityGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull Button btnEditGoals, @NonNull LinearLayout layoutBadges,
      @NonNull ProgressBar progressWeeklyTrainings, @NonNull TextView txtBadgesCount,
      @NonNull TextView txtDailyCalories, @NonNull TextView txtDailyTime,
      @NonNull TextView txtFitnessGoal, @NonNull TextView txtTrainingType,
      @NonNull TextView txtWeeklyCount, @NonNull TextView txtWeeklyProgressLabel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnEditGoals = btnEditGoals;
    this.layoutBadges = layoutBadges;
    this.progressWeeklyTrainings = progressWeeklyTrainings;
    this.txtBadgesCount = txtBadgesCount;
    this.txtDailyCalories = txtDailyCalories;
    this.txtDailyTime = txtDailyTime;
    this.txtFitnessGoal = txtFitnessGoal;
    this.txtTrainingType = txtTrainingType;
    this.txtWeeklyCount = txtWeeklyCount;
    this.txtWeeklyProgressLabel = txtWeeklyProgressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below on request and requires parent
    // to be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Success returns inside this block; any break lands on the error path after it.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null here, so binding fails at
      // this first lookup and the message names bottomNavigation.
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditGoals;
      Button btnEditGoals = ViewBindings.findChildViewById(rootView, id);
      if (btnEditGoals == null) {
        break missingId;
      }

      id = R.id.layoutBadges;
      LinearLayout layoutBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadges == null) {
        break missingId;
      }

      // Lookups follow name order, not screen order: if both progressWeeklyTrainings and
      // txtWeeklyCount are missing, the error names progressWeeklyTrainings.
      id = R.id.progressWeeklyTrainings;
      ProgressBar progressWeeklyTrainings = ViewBindings.findChildViewById(rootView, id);
      if (progressWeeklyTrainings == null) {
        break missingId;
      }

      id = R.id.txtBadgesCount;
      TextView txtBadgesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgesCount == null) {
        break missingId;
      }

      id = R.id.txtDailyCalories;
      TextView txtDailyCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyCalories == null) {
        break missingId;
      }

      id = R.id.txtDailyTime;
      TextView txtDailyTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTime == null) {
        break missingId;
      }

      id = R.id.txtFitnessGoal;
      TextView txtFitnessGoal = ViewBindings.findChildViewById(rootView, id);
      if (txtFitnessGoal == null) {
        break missingId;
      }

      id = R.id.txtTrainingType;
      TextView txtTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (txtTrainingType == null) {
        break missingId;
      }

      id = R.id.txtWeeklyCount;
      TextView txtWeeklyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtWeeklyCount == null) {
        break missingId;
      }

      id = R.id.txtWeeklyProgressLabel;
      TextView txtWeeklyProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtWeeklyProgressLabel == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass; the root must itself be a LinearLayout for this
      // cast.
      return new ActivityGoalsBinding((LinearLayout) rootView, bottomNavigation, btnBack,
          btnEditGoals, layoutBadges, progressWeeklyTrainings, txtBadgesCount, txtDailyCalories,
          txtDailyTime, txtFitnessGoal, txtTrainingType, txtWeeklyCount, txtWeeklyProgressLabel);
    }
    // id keeps the value from the lookup that failed; getResourceName renders it as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, not the number, so a layout missing txtDailyTime
    // reports package:id/txtDailyTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
