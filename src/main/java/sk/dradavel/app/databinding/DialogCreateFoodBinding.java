/*
 * Wraps the views of the dialog_create_food layout in one object: the ScrollView root, two Buttons
 * and seven TextInputEditText inputs, each held in a final field. Both inflate overloads end in
 * bind, and bind can also be called on a view tree inflated elsewhere. bind resolves every child
 * by id before it calls the private constructor, so an instance exists only when all nine views
 * were found; otherwise it throws and no object is built.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

/**
 * Instances come only from bind because the constructor is private, and each field is assigned
 * once, so a binding always points at the views of one inflated tree.
 */
public final class DialogCreateFoodBinding implements ViewBinding {
  /**
   * Kept as ScrollView rather than View so getRoot can return the narrower type and callers need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancelCreateFood;

  @NonNull
  public final Button btnConfirmCreateFood;

  @NonNull
  public final TextInputEditText editNewFoodCalories;

  @NonNull
  public final TextInputEditText editNewFoodCarbs;

  @NonNull
  public final TextInputEditText editNewFoodFat;

  @NonNull
  public final TextInputEditText editNewFoodName;

  @NonNull
  public final TextInputEditText editNewFoodProtein;

  @NonNull
  public final TextInputEditText editNewFoodServingQty;

  @NonNull
  public final TextInputEditText editNewFoodServingUnit;

  private DialogCreateFoodBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCancelCreateFood, @NonNull Button btnConfirmCreateFood,
      @NonNull TextInputEditText editNewFoodCalories, @NonNull TextInputEditText editNewFoodCarbs,
      @NonNull TextInputEditText editNewFoodFat, @NonNull TextInputEditText editNewFoodName,
      @NonNull TextInputEditText editNewFoodProtein, @NonNull TextInputEditText editNewFoodServingQty,
      @NonNull TextInputEditText editNewFoodServingUnit) {
    this.rootView = rootView;
    this.btnCancelCreateFood = btnCancelCreateFood;
    this.btnConfirmCreateFood = btnConfirmCreateFood;
    this.editNewFoodCalories = editNewFoodCalories;
    this.editNewFoodCarbs = editNewFoodCarbs;
    this.editNewFoodFat = editNewFoodFat;
    this.editNewFoodName = editNewFoodName;
    this.editNewFoodProtein = editNewFoodProtein;
    this.editNewFoodServingQty = editNewFoodServingQty;
    this.editNewFoodServingUnit = editNewFoodServingUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters on the layout's root are
   * not resolved against any container.
   */
  @NonNull
  public static DialogCreateFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the step below, because attaching here would make inflate return the
    // parent instead of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_create_food, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateFoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Checks run in field order, so only the first missing view is reported: with editNewFoodCarbs
    // and editNewFoodFat both absent, the first break leaves the block before the fat lookup runs
    // and the message names only the carbs id.
    missingId: {
      id = R.id.btnCancelCreateFood;
      Button btnCancelCreateFood = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCreateFood == null) {
        break missingId;
      }

      id = R.id.btnConfirmCreateFood;
      Button btnConfirmCreateFood = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCreateFood == null) {
        break missingId;
      }

      id = R.id.editNewFoodCalories;
      TextInputEditText editNewFoodCalories = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodCalories == null) {
        break missingId;
      }

      id = R.id.editNewFoodCarbs;
      TextInputEditText editNewFoodCarbs = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodCarbs == null) {
        break missingId;
      }

      id = R.id.editNewFoodFat;
      TextInputEditText editNewFoodFat = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodFat == null) {
        break missingId;
      }

      id = R.id.editNewFoodName;
      TextInputEditText editNewFoodName = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodName == null) {
        break missingId;
      }

      id = R.id.editNewFoodProtein;
      TextInputEditText editNewFoodProtein = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodProtein == null) {
        break missingId;
      }

      id = R.id.editNewFoodServingQty;
      TextInputEditText editNewFoodServingQty = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodServingQty == null) {
        break missingId;
      }

      id = R.id.editNewFoodServingUnit;
      TextInputEditText editNewFoodServingUnit = ViewBindings.findChildViewById(rootView, id);
      if (editNewFoodServingUnit == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a ScrollView
      // fails with ClassCastException rather than the missing-view message.
      return new DialogCreateFoodBinding((ScrollView) rootView, btnCancelCreateFood,
          btnConfirmCreateFood, editNewFoodCalories, editNewFoodCarbs, editNewFoodFat,
          editNewFoodName, editNewFoodProtein, editNewFoodServingQty, editNewFoodServingUnit);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException instead if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
