/*
 * Holds typed references to the twenty-two child views of the fragment_stats layout, whose root is
 * a NestedScrollView. The two inflate overloads create the layout and pass the root to bind, and
 * bind also accepts a root that was inflated elsewhere. bind resolves each id in a fixed sequence
 * and returns a binding only when every view was found. Otherwise it throws with the resource name
 * of the first id that failed, so holders of an instance can use every field without null checks.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.dradavel.app.R;
import sk.dradavel.app.views.HealthLineChart;
import sk.dradavel.app.views.StepsBarChart;

/**
 * Instances come only from bind, through the private constructor, so each field is set once and is
 * never null.
 */
public final class FragmentStatsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView to match the cast in bind; getRoot returns this same object on every
   * call.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnNextMonth;

  @NonNull
  public final ImageButton btnPrevMonth;

  @NonNull
  public final MaterialButton btnViewFullHistory;

  /**
   * Declared as StepsBarChart, the same view class as chartStepsHistory, so the two fields expose
   * the same methods.
   */
  @NonNull
  public final StepsBarChart chartCaloriesHistory;

  /**
   * The only HealthLineChart in this binding; bind fails if the view under this id is missing.
   */
  @NonNull
  public final HealthLineChart chartSleepHistory;

  @NonNull
  public final StepsBarChart chartStepsHistory;

  @NonNull
  public final CheckBox chkIncludeGym;

  /**
   * The platform android.widget.GridLayout, not the androidx version; bind names the class in full
   * as well, so a layout change to another GridLayout must update both places.
   */
  @NonNull
  public final GridLayout gridCalendarDays;

  @NonNull
  public final LinearLayout layoutRecentActivities;

  /**
   * spinnerMonth and spinnerYear are two separate views, each looked up under its own id, and bind
   * needs both.
   */
  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYear;

  @NonNull
  public final ProgressBar statsProgressBar;

  @NonNull
  public final TextView txtCalendarMonth;

  @NonNull
  public final TextView txtNoActivities;

  @NonNull
  public final TextView txtStatMonthlyCalories;

  @NonNull
  public final TextView txtStatStreak;

  @NonNull
  public final TextView txtStatTotalCalories;

  @NonNull
  public final TextView txtStatTotalDistance;

  @NonNull
  public final TextView txtStatTotalDuration;

  @NonNull
  public final TextView txtStatTotalWorkouts;

  @NonNull
  public final TextView txtStatWeeklyCalories;

  @NonNull
  public final TextView txtStatWeeklyDuration;

  /**
   * Many parameters share the type TextView, so the compiler cannot catch two of them passed in
   * swapped order. The argument list in bind must follow this parameter order exactly.
   */
  private FragmentStatsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnNextMonth, @NonNull ImageButton btnPrevMonth,
      @NonNull MaterialButton btnViewFullHistory, @NonNull StepsBarChart chartCaloriesHistory,
      @NonNull HealthLineChart chartSleepHistory, @NonNull StepsBarChart chartStepsHistory,
      @NonNull CheckBox chkIncludeGym, @NonNull GridLayout gridCalendarDays,
      @NonNull LinearLayout layoutRecentActivities, @NonNull Spinner spinnerMonth,
      @NonNull Spinner spinnerYear, @NonNull ProgressBar statsProgressBar,
      @NonNull TextView txtCalendarMonth, @NonNull TextView txtNoActivities,
      @NonNull TextView txtStatMonthlyCalories, @NonNull TextView txtStatStreak,
      @NonNull TextView txtStatTotalCalories, @NonNull TextView txtStatTotalDistance,
      @NonNull TextView txtStatTotalDuration, @NonNull TextView txtStatTotalWorkouts,
      @NonNull TextView txtStatWeeklyCalories, @NonNull TextView txtStatWeeklyDuration) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.btnViewFullHistory = btnViewFullHistory;
    this.chartCaloriesHistory = chartCaloriesHistory;
    this.chartSleepHistory = chartSleepHistory;
    this.chartStepsHistory = chartStepsHistory;
    this.chkIncludeGym = chkIncludeGym;
    this.gridCalendarDays = gridCalendarDays;
    this.layoutRecentActivities = layoutRecentActivities;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.statsProgressBar = statsProgressBar;
    this.txtCalendarMonth = txtCalendarMonth;
    this.txtNoActivities = txtNoActivities;
    this.txtStatMonthlyCalories = txtStatMonthlyCalories;
    this.txtStatStreak = txtStatStreak;
    this.txtStatTotalCalories = txtStatTotalCalories;
    this.txtStatTotalDistance = txtStatTotalDistance;
    this.txtStatTotalDuration = txtStatTotalDuration;
    this.txtStatTotalWorkouts = txtStatTotalWorkouts;
    this.txtStatWeeklyCalories = txtStatWeeklyCalories;
    this.txtStatWeeklyDuration = txtStatWeeklyDuration;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving placement of the root to the caller.
   */
  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater derive layout params for the
    // root from it without adding the root yet.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the lookup that failed is still readable after
    // the break.
    int id;
    // Every lookup assigns id before searching and leaves this block on the first null. For
    // example, a layout without txtStatStreak ends the block there, and the eight ids that follow
    // are never searched.
    missingId: {
      id = R.id.btnNextMonth;
      ImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPrevMonth;
      ImageButton btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.btnViewFullHistory;
      MaterialButton btnViewFullHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewFullHistory == null) {
        break missingId;
      }

      id = R.id.chartCaloriesHistory;
      // findChildViewById is generic, so the view type comes from this declared type. A view of
      // another class under this id would fail with ClassCastException rather than null.
      StepsBarChart chartCaloriesHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartCaloriesHistory == null) {
        break missingId;
      }

      id = R.id.chartSleepHistory;
      HealthLineChart chartSleepHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartSleepHistory == null) {
        break missingId;
      }

      id = R.id.chartStepsHistory;
      StepsBarChart chartStepsHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartStepsHistory == null) {
        break missingId;
      }

      id = R.id.chkIncludeGym;
      CheckBox chkIncludeGym = ViewBindings.findChildViewById(rootView, id);
      if (chkIncludeGym == null) {
        break missingId;
      }

      id = R.id.gridCalendarDays;
      // Spelled with its full package to match the field type; the import brings in the same
      // platform class.
      android.widget.GridLayout gridCalendarDays = ViewBindings.findChildViewById(rootView, id);
      if (gridCalendarDays == null) {
        break missingId;
      }

      id = R.id.layoutRecentActivities;
      LinearLayout layoutRecentActivities = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentActivities == null) {
        break missingId;
      }

      id = R.id.spinnerMonth;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinnerYear;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.statsProgressBar;
      ProgressBar statsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (statsProgressBar == null) {
        break missingId;
      }

      id = R.id.txtCalendarMonth;
      TextView txtCalendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarMonth == null) {
        break missingId;
      }

      id = R.id.txtNoActivities;
      TextView txtNoActivities = ViewBindings.findChildViewById(rootView, id);
      if (txtNoActivities == null) {
        break missingId;
      }

      id = R.id.txtStatMonthlyCalories;
      TextView txtStatMonthlyCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtStatMonthlyCalories == null) {
        break missingId;
      }

      id = R.id.txtStatStreak;
      TextView txtStatStreak = ViewBindings.findChildViewById(rootView, id);
      if (txtStatStreak == null) {
        break missingId;
      }

      id = R.id.txtStatTotalCalories;
      TextView txtStatTotalCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtStatTotalCalories == null) {
        break missingId;
      }

      id = R.id.txtStatTotalDistance;
      TextView txtStatTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtStatTotalDistance == null) {
        break missingId;
      }

      id = R.id.txtStatTotalDuration;
      TextView txtStatTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtStatTotalDuration == null) {
        break missingId;
      }

      id = R.id.txtStatTotalWorkouts;
      TextView txtStatTotalWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (txtStatTotalWorkouts == null) {
        break missingId;
      }

      id = R.id.txtStatWeeklyCalories;
      TextView txtStatWeeklyCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtStatWeeklyCalories == null) {
        break missingId;
      }

      id = R.id.txtStatWeeklyDuration;
      TextView txtStatWeeklyDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtStatWeeklyDuration == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups returned views; the cast throws ClassCastException
      // if the root passed to bind is not a NestedScrollView.
      return new FragmentStatsBinding((NestedScrollView) rootView, btnNextMonth, btnPrevMonth,
          btnViewFullHistory, chartCaloriesHistory, chartSleepHistory, chartStepsHistory,
          chkIncludeGym, gridCalendarDays, layoutRecentActivities, spinnerMonth, spinnerYear,
          statsProgressBar, txtCalendarMonth, txtNoActivities, txtStatMonthlyCalories,
          txtStatStreak, txtStatTotalCalories, txtStatTotalDistance, txtStatTotalDuration,
          txtStatTotalWorkouts, txtStatWeeklyCalories, txtStatWeeklyDuration);
    }
    // getResourceName gives the full package:id/entry form of the failed id, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so no throws clause is needed; both inflate overloads let it
    // propagate to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
