/*
 * Binds the activity_log_workout layout, whose root is a CoordinatorLayout, to 17 typed child view
 * references. inflate creates the tree from the layout and may add it to a parent; bind then
 * resolves every child id in turn. Either all 17 views are found and a binding is returned, or the
 * search stops at the first absent id and an exception names it. Once built, the binding never
 * changes; its fields are final and it keeps nothing beyond the views.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sk.dradavel.app.R;

/**
 * A binding can only be built through bind, since the constructor is private, so every instance
 * has all 17 views present.
 */
public final class ActivityLogWorkoutBinding implements ViewBinding {
  /**
   * getRoot exposes this field typed as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field here, this is non-null, because the constructor runs only after
   * bind finds each view.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnAddSet;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnSaveWorkout;

  @NonNull
  public final Button btnSegmentIndoor;

  @NonNull
  public final Button btnSegmentOutdoor;

  @NonNull
  public final MaterialCardView cardGymSpecific;

  /**
   * The four edit fields are typed as TextInputEditText, so their text is read and written on
   * these objects directly.
   */
  @NonNull
  public final TextInputEditText editCalories;

  @NonNull
  public final TextInputEditText editDistance;

  @NonNull
  public final TextInputEditText editDuration;

  @NonNull
  public final TextInputEditText editWeight;

  /**
   * Bound as a TextInputLayout, a separate view from editDistance with its own id; each is looked
   * up on its own.
   */
  @NonNull
  public final TextInputLayout layoutDistance;

  @NonNull
  public final LinearLayout layoutSetsContainer;

  @NonNull
  public final LinearLayout layoutTypesContainer;

  /**
   * Typed as a Spinner, so selection and adapter calls need no cast.
   */
  @NonNull
  public final Spinner spinnerBodyPart;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCategoryLabel;

  /**
   * Parameters map one-to-one to fields in the order bind supplies them; a new view needs a field,
   * a parameter and a lookup to stay in step.
   */
  private ActivityLogWorkoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull Button btnAddSet,
      @NonNull Button btnDatePicker, @NonNull Button btnSaveWorkout,
      @NonNull Button btnSegmentIndoor, @NonNull Button btnSegmentOutdoor,
      @NonNull MaterialCardView cardGymSpecific, @NonNull TextInputEditText editCalories,
      @NonNull TextInputEditText editDistance, @NonNull TextInputEditText editDuration,
      @NonNull TextInputEditText editWeight, @NonNull TextInputLayout layoutDistance,
      @NonNull LinearLayout layoutSetsContainer, @NonNull LinearLayout layoutTypesContainer,
      @NonNull Spinner spinnerBodyPart, @NonNull Toolbar toolbar,
      @NonNull TextView txtCategoryLabel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnAddSet = btnAddSet;
    this.btnDatePicker = btnDatePicker;
    this.btnSaveWorkout = btnSaveWorkout;
    this.btnSegmentIndoor = btnSegmentIndoor;
    this.btnSegmentOutdoor = btnSegmentOutdoor;
    this.cardGymSpecific = cardGymSpecific;
    this.editCalories = editCalories;
    this.editDistance = editDistance;
    this.editDuration = editDuration;
    this.editWeight = editWeight;
    this.layoutDistance = layoutDistance;
    this.layoutSetsContainer = layoutSetsContainer;
    this.layoutTypesContainer = layoutTypesContainer;
    this.spinnerBodyPart = spinnerBodyPart;
    this.toolbar = toolbar;
    this.txtCategoryLabel = txtCategoryLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. For example, inflate(inflater) becomes
    // inflate(inflater, null, false), and the result's getRoot has no parent set by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding root to it, so root remains the layout's own root.
    View root = inflater.inflate(R.layout.activity_log_workout, parent, false);
    // For example, inflate(inflater, container, true) inflates against container, adds the root to
    // it here, then binds. container must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so it sees the same tree either way.
    return bind(root);
  }

  @NonNull
  public static ActivityLogWorkoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnAddSet;
      Button btnAddSet = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSet == null) {
        break missingId;
      }

      id = R.id.btnDatePicker;
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnSaveWorkout;
      Button btnSaveWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWorkout == null) {
        break missingId;
      }

      id = R.id.btnSegmentIndoor;
      Button btnSegmentIndoor = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentIndoor == null) {
        break missingId;
      }

      id = R.id.btnSegmentOutdoor;
      Button btnSegmentOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentOutdoor == null) {
        break missingId;
      }

      id = R.id.cardGymSpecific;
      MaterialCardView cardGymSpecific = ViewBindings.findChildViewById(rootView, id);
      if (cardGymSpecific == null) {
        break missingId;
      }

      id = R.id.editCalories;
      TextInputEditText editCalories = ViewBindings.findChildViewById(rootView, id);
      if (editCalories == null) {
        break missingId;
      }

      id = R.id.editDistance;
      TextInputEditText editDistance = ViewBindings.findChildViewById(rootView, id);
      if (editDistance == null) {
        break missingId;
      }

      id = R.id.editDuration;
      TextInputEditText editDuration = ViewBindings.findChildViewById(rootView, id);
      if (editDuration == null) {
        break missingId;
      }

      id = R.id.editWeight;
      TextInputEditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.layoutDistance;
      TextInputLayout layoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistance == null) {
        break missingId;
      }

      id = R.id.layoutSetsContainer;
      LinearLayout layoutSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetsContainer == null) {
        break missingId;
      }

      id = R.id.layoutTypesContainer;
      LinearLayout layoutTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypesContainer == null) {
        break missingId;
      }

      id = R.id.spinnerBodyPart;
      Spinner spinnerBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBodyPart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup is cast to androidx.appcompat.widget.Toolbar on assignment. A view of
      // another Toolbar class with this id throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCategoryLabel;
      TextView txtCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryLabel == null) {
        break missingId;
      }

      // The root cast runs last, after all children are found. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      return new ActivityLogWorkoutBinding((CoordinatorLayout) rootView, bottomNavigation,
          btnAddSet, btnDatePicker, btnSaveWorkout, btnSegmentIndoor, btnSegmentOutdoor,
          cardGymSpecific, editCalories, editDistance, editDuration, editWeight, layoutDistance,
          layoutSetsContainer, layoutTypesContainer, spinnerBodyPart, toolbar, txtCategoryLabel);
    }
    // This builds a message such as "Missing required view with ID: sk.dradavel.app:id/toolbar". The
    // method never returns null; a missing view always ends in this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
