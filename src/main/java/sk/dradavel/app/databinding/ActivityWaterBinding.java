/*
 * Binds the activity_water layout's thirteen views into final fields. inflate builds the tree from
 * the layout resource and hands the root to bind. bind searches for each view by id in a fixed
 * order and calls the private constructor only after every lookup has succeeded. The first missing
 * view stops the search and raises a NullPointerException that names it. A caller that already has
 * the tree can call bind directly.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

public final class ActivityWaterBinding implements ViewBinding {
  /**
   * Root of the tree, typed as LinearLayout because bind casts the received view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnManualWater;

  /**
   * The three quick buttons are separate fields found by separate ids; the binding sets no amount,
   * text or listener on them.
   */
  @NonNull
  public final Button btnQuick1000;

  @NonNull
  public final Button btnQuick250;

  @NonNull
  public final Button btnQuick500;

  @NonNull
  public final Button btnRecommendWater;

  @NonNull
  public final Button btnSaveWater;

  @NonNull
  public final TextInputEditText editWaterAmount;

  /**
   * Material circular indicator; the binding only finds it, and its range and value are left as
   * the layout defines them.
   */
  @NonNull
  public final CircularProgressIndicator progressWater;

  @NonNull
  public final TextView txtWaterGoal;

  @NonNull
  public final TextView txtWaterGoalSetting;

  @NonNull
  public final TextView txtWaterIntake;

  /**
   * Private, so a binding can only come from bind after all thirteen lookups were checked for
   * null.
   */
  private ActivityWaterBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull Button btnManualWater, @NonNull Button btnQuick1000, @NonNull Button btnQuick250,
      @NonNull Button btnQuick500, @NonNull Button btnRecommendWater, @NonNull Button btnSaveWater,
      @NonNull TextInputEditText editWaterAmount, @NonNull CircularProgressIndicator progressWater,
      @NonNull TextView txtWaterGoal, @NonNull TextView txtWaterGoalSetting,
      @NonNull TextView txtWaterIntake) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnManualWater = btnManualWater;
    this.btnQuick1000 = btnQuick1000;
    this.btnQuick250 = btnQuick250;
    this.btnQuick500 = btnQuick500;
    this.btnRecommendWater = btnRecommendWater;
    this.btnSaveWater = btnSaveWater;
    this.editWaterAmount = editWaterAmount;
    this.progressWater = progressWater;
    this.txtWaterGoal = txtWaterGoal;
    this.txtWaterGoalSetting = txtWaterGoalSetting;
    this.txtWaterIntake = txtWaterIntake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameter resolution only, so inflate returns the layout root that
    // bind expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_water, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaterBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that could not be found.
    int id;
    // Each null lookup breaks out of this labeled block with id left on the failing id. The search
    // follows the order below, not the numbers in the names: if btnQuick250 is missing,
    // btnQuick1000 has already been found, id ends as R.id.btnQuick250, and btnQuick500 and the
    // later views are never searched.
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

      id = R.id.btnManualWater;
      Button btnManualWater = ViewBindings.findChildViewById(rootView, id);
      if (btnManualWater == null) {
        break missingId;
      }

      id = R.id.btnQuick1000;
      Button btnQuick1000 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1000 == null) {
        break missingId;
      }

      id = R.id.btnQuick250;
      Button btnQuick250 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick250 == null) {
        break missingId;
      }

      id = R.id.btnQuick500;
      Button btnQuick500 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick500 == null) {
        break missingId;
      }

      id = R.id.btnRecommendWater;
      Button btnRecommendWater = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommendWater == null) {
        break missingId;
      }

      id = R.id.btnSaveWater;
      Button btnSaveWater = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWater == null) {
        break missingId;
      }

      id = R.id.editWaterAmount;
      TextInputEditText editWaterAmount = ViewBindings.findChildViewById(rootView, id);
      if (editWaterAmount == null) {
        break missingId;
      }

      id = R.id.progressWater;
      CircularProgressIndicator progressWater = ViewBindings.findChildViewById(rootView, id);
      if (progressWater == null) {
        break missingId;
      }

      id = R.id.txtWaterGoal;
      TextView txtWaterGoal = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterGoal == null) {
        break missingId;
      }

      id = R.id.txtWaterGoalSetting;
      TextView txtWaterGoalSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterGoalSetting == null) {
        break missingId;
      }

      id = R.id.txtWaterIntake;
      TextView txtWaterIntake = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterIntake == null) {
        break missingId;
      }

      // Runs only when all thirteen views were found; it throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityWaterBinding((LinearLayout) rootView, bottomNavigation, btnBack,
          btnManualWater, btnQuick1000, btnQuick250, btnQuick500, btnRecommendWater, btnSaveWater,
          editWaterAmount, progressWater, txtWaterGoal, txtWaterGoalSetting, txtWaterIntake);
    }
    // Resolves the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning a binding with
    // empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
