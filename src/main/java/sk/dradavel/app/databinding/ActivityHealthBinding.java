/*
 * Binds the activity_health layout to typed references, so callers reach its views without
 * searching by id or casting each time. inflate builds the view tree, attaches it to a parent if
 * asked, and passes the root to bind. bind looks up 16 child views by id in a fixed order. It
 * either builds a binding holding all of them or throws an exception that names the first view it
 * could not find. A binding holds no other state: every field is set once in the constructor and
 * never changes.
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

import sk.dradavel.app.R;
import sk.dradavel.app.views.HealthLineChart;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * a binding that exists therefore always has every view filled in.
 */
public final class ActivityHealthBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null: bind calls the constructor only after all 16 lookups have
   * returned a view.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnEditHealth;

  @NonNull
  public final HealthLineChart chartBmi;

  @NonNull
  public final HealthLineChart chartBodyFat;

  @NonNull
  public final HealthLineChart chartWeight;

  @NonNull
  public final LinearLayout layoutHealthHistory;

  @NonNull
  public final TextView txtBmi;

  @NonNull
  public final TextView txtBmr;

  @NonNull
  public final TextView txtBodyFat;

  @NonNull
  public final TextView txtBone;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtMuscle;

  @NonNull
  public final TextView txtSkeletal;

  @NonNull
  public final TextView txtWaterPercent;

  @NonNull
  public final TextView txtWeight;

  /**
   * Arguments are stored in the same order bind passes them. Adding a view means adding a field, a
   * parameter here and a lookup in bind.
   */
  private ActivityHealthBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull Button btnEditHealth, @NonNull HealthLineChart chartBmi,
      @NonNull HealthLineChart chartBodyFat, @NonNull HealthLineChart chartWeight,
      @NonNull LinearLayout layoutHealthHistory, @NonNull TextView txtBmi, @NonNull TextView txtBmr,
      @NonNull TextView txtBodyFat, @NonNull TextView txtBone, @NonNull TextView txtHeight,
      @NonNull TextView txtMuscle, @NonNull TextView txtSkeletal,
      @NonNull TextView txtWaterPercent, @NonNull TextView txtWeight) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnEditHealth = btnEditHealth;
    this.chartBmi = chartBmi;
    this.chartBodyFat = chartBodyFat;
    this.chartWeight = chartWeight;
    this.layoutHealthHistory = layoutHealthHistory;
    this.txtBmi = txtBmi;
    this.txtBmr = txtBmr;
    this.txtBodyFat = txtBodyFat;
    this.txtBone = txtBone;
    this.txtHeight = txtHeight;
    this.txtMuscle = txtMuscle;
    this.txtSkeletal = txtSkeletal;
    this.txtWaterPercent = txtWaterPercent;
    this.txtWeight = txtWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // With this overload there is no parent and nothing is attached. For example,
    // inflate(inflater) runs inflate(inflater, null, false) and returns an unattached binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still passes parent, so the inflater can use it for the
    // root's layout params. Attaching is then done explicitly below, which keeps root pointing at
    // the layout's own root rather than at parent.
    View root = inflater.inflate(R.layout.activity_health, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was attached, so getRoot never returns
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHealthBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // The result is cast to the assigned type. If the view with this id is not a
      // BottomNavigationView, a ClassCastException is thrown here instead of the missing-view
      // exception.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditHealth;
      Button btnEditHealth = ViewBindings.findChildViewById(rootView, id);
      if (btnEditHealth == null) {
        break missingId;
      }

      id = R.id.chartBmi;
      HealthLineChart chartBmi = ViewBindings.findChildViewById(rootView, id);
      if (chartBmi == null) {
        break missingId;
      }

      id = R.id.chartBodyFat;
      HealthLineChart chartBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (chartBodyFat == null) {
        break missingId;
      }

      id = R.id.chartWeight;
      HealthLineChart chartWeight = ViewBindings.findChildViewById(rootView, id);
      if (chartWeight == null) {
        break missingId;
      }

      id = R.id.layoutHealthHistory;
      LinearLayout layoutHealthHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthHistory == null) {
        break missingId;
      }

      id = R.id.txtBmi;
      TextView txtBmi = ViewBindings.findChildViewById(rootView, id);
      if (txtBmi == null) {
        break missingId;
      }

      id = R.id.txtBmr;
      TextView txtBmr = ViewBindings.findChildViewById(rootView, id);
      if (txtBmr == null) {
        break missingId;
      }

      id = R.id.txtBodyFat;
      TextView txtBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (txtBodyFat == null) {
        break missingId;
      }

      id = R.id.txtBone;
      TextView txtBone = ViewBindings.findChildViewById(rootView, id);
      if (txtBone == null) {
        break missingId;
      }

      id = R.id.txtHeight;
      TextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txtMuscle;
      TextView txtMuscle = ViewBindings.findChildViewById(rootView, id);
      if (txtMuscle == null) {
        break missingId;
      }

      id = R.id.txtSkeletal;
      TextView txtSkeletal = ViewBindings.findChildViewById(rootView, id);
      if (txtSkeletal == null) {
        break missingId;
      }

      id = R.id.txtWaterPercent;
      TextView txtWaterPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterPercent == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      TextView txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child lookup succeeds. A root of any other
      // type throws ClassCastException even when all child views exist.
      return new ActivityHealthBinding((LinearLayout) rootView, bottomNavigation, btnBack,
          btnEditHealth, chartBmi, chartBodyFat, chartWeight, layoutHealthHistory, txtBmi, txtBmr,
          txtBodyFat, txtBone, txtHeight, txtMuscle, txtSkeletal, txtWaterPercent, txtWeight);
    }
    // getResourceName gives the full name. For example, a missing txtBmi is reported as
    // "sk.dradavel.app:id/txtBmi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
