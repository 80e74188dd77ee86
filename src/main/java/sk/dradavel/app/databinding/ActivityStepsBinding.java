/*
 * Holds typed references to the views of the activity_steps layout, so callers need no
 * findViewById lookups. The usual path is inflate, which builds the view tree from the layout
 * resource and passes its root to bind. bind looks up all twelve child views by id and only then
 * calls the private constructor, so a binding exists only when every view was found. A caller can
 * also call bind directly on a tree it inflated itself. Every field is final and set once, so a
 * binding always refers to the single tree it was built from.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sk.dradavel.app.R;
import sk.dradavel.app.views.StepsBarChart;

public final class ActivityStepsBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * class; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as TextView rather than Button, so only TextView members are reachable through this
   * field.
   */
  @NonNull
  public final TextView btnEditStepsGoal;

  @NonNull
  public final Button btnSaveSteps;

  /**
   * The lookup for this app view class is cast when it is assigned in bind, so a view of another
   * class under this id throws ClassCastException there.
   */
  @NonNull
  public final StepsBarChart chartSteps;

  @NonNull
  public final TextInputEditText editStepCount;

  @NonNull
  public final TextInputLayout layoutStepsManual;

  @NonNull
  public final LinearProgressIndicator progressStepsGoal;

  @NonNull
  public final Spinner spinnerSteps;

  @NonNull
  public final TextView txtStepsGoalProgress;

  @NonNull
  public final TextView txtStepsPercentage;

  @NonNull
  public final TextView txtTodaySteps;

  /**
   * Private, so instances come only from bind, after each reference has been checked for null.
   */
  private ActivityStepsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull TextView btnEditStepsGoal, @NonNull Button btnSaveSteps,
      @NonNull StepsBarChart chartSteps, @NonNull TextInputEditText editStepCount,
      @NonNull TextInputLayout layoutStepsManual, @NonNull LinearProgressIndicator progressStepsGoal,
      @NonNull Spinner spinnerSteps, @NonNull TextView txtStepsGoalProgress,
      @NonNull TextView txtStepsPercentage, @NonNull TextView txtTodaySteps) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnEditStepsGoal = btnEditStepsGoal;
    this.btnSaveSteps = btnSaveSteps;
    this.chartSteps = chartSteps;
    this.editStepCount = editStepCount;
    this.layoutStepsManual = layoutStepsManual;
    this.progressStepsGoal = progressStepsGoal;
    this.spinnerSteps = spinnerSteps;
    this.txtStepsGoalProgress = txtStepsGoalProgress;
    this.txtStepsPercentage = txtStepsPercentage;
    this.txtTodaySteps = txtTodaySteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for that container, but never
    // attaches here: attaching inside inflate would make it return the parent rather than the
    // layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_steps, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepsBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that could not be found.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the labeled block, which
    // skips the constructor and leaves id on that view's id. For example, if chartSteps is absent,
    // the four earlier lookups succeed, id ends as R.id.chartSteps, and the seven later views are
    // never searched.
    missingId: {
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

      id = R.id.btnEditStepsGoal;
      TextView btnEditStepsGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnEditStepsGoal == null) {
        break missingId;
      }

      id = R.id.btnSaveSteps;
      Button btnSaveSteps = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSteps == null) {
        break missingId;
      }

      id = R.id.chartSteps;
      StepsBarChart chartSteps = ViewBindings.findChildViewById(rootView, id);
      if (chartSteps == null) {
        break missingId;
      }

      id = R.id.editStepCount;
      TextInputEditText editStepCount = ViewBindings.findChildViewById(rootView, id);
      if (editStepCount == null) {
        break missingId;
      }

      id = R.id.layoutStepsManual;
      TextInputLayout layoutStepsManual = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepsManual == null) {
        break missingId;
      }

      id = R.id.progressStepsGoal;
      LinearProgressIndicator progressStepsGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsGoal == null) {
        break missingId;
      }

      id = R.id.spinnerSteps;
      Spinner spinnerSteps = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSteps == null) {
        break missingId;
      }

      id = R.id.txtStepsGoalProgress;
      TextView txtStepsGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtStepsGoalProgress == null) {
        break missingId;
      }

      id = R.id.txtStepsPercentage;
      TextView txtStepsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtStepsPercentage == null) {
        break missingId;
      }

      id = R.id.txtTodaySteps;
      TextView txtTodaySteps = ViewBindings.findChildViewById(rootView, id);
      if (txtTodaySteps == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the cast throws ClassCastException
      // if the given root is not a LinearLayout.
      return new ActivityStepsBinding((LinearLayout) rootView, bottomNavigation, btnBack,
          btnEditStepsGoal, btnSaveSteps, chartSteps, editStepCount, layoutStepsManual,
          progressStepsGoal, spinnerSteps, txtStepsGoalProgress, txtStepsPercentage, txtTodaySteps);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends here as a NullPointerException, so callers of bind or inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
