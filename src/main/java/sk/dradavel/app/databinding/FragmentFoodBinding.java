/*
 * Holds a typed, final reference to each of the twenty-three id-carrying views of the
 * fragment_food layout, plus its root, so screen code reads fields instead of searching the view
 * tree. inflate builds the tree from the layout and passes its root to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind looks the ids up one by one and calls the
 * private constructor only after all of them are found, so every public field is non-null for the
 * life of the binding. A layout that lacks any id, or uses another widget class under one, makes
 * bind throw instead of returning a partial binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

/**
 * Immutable once built: every field is final and no method ever changes which widget a field
 * refers to.
 */
public final class FragmentFoodBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts whatever view it receives to NestedScrollView, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field's declared class must match the widget class in the layout, because bind assigns
   * the lookup result to exactly this type; changing a widget in the XML means changing both the
   * field and its local in bind.
   */
  @NonNull
  public final ImageButton btnAddBreakfast;

  @NonNull
  public final ImageButton btnAddDinner;

  @NonNull
  public final ImageButton btnAddLunch;

  @NonNull
  public final ImageButton btnAddSnack;

  @NonNull
  public final Button btnApplyTemplate;

  @NonNull
  public final Button btnMySavedFoods;

  @NonNull
  public final ImageButton btnNextDay;

  @NonNull
  public final ImageButton btnPrevDay;

  @NonNull
  public final Button btnSaveAsTemplate;

  /**
   * The per-meal containers are only held here; this class never adds or removes their children.
   */
  @NonNull
  public final LinearLayout layoutBreakfastItems;

  @NonNull
  public final LinearLayout layoutDinnerItems;

  @NonNull
  public final LinearLayout layoutLunchItems;

  @NonNull
  public final LinearLayout layoutSnackItems;

  @NonNull
  public final ProgressBar pbCalories;

  @NonNull
  public final TextView txtBreakfastKcal;

  @NonNull
  public final TextView txtCarbs;

  @NonNull
  public final TextView txtDinnerKcal;

  @NonNull
  public final TextView txtFats;

  @NonNull
  public final TextView txtFoodCalories;

  @NonNull
  public final TextView txtFoodDate;

  @NonNull
  public final TextView txtLunchKcal;

  @NonNull
  public final TextView txtProteins;

  @NonNull
  public final TextView txtSnackKcal;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup succeeded; it stores the references without checking them again.
   */
  private FragmentFoodBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton btnAddBreakfast,
      @NonNull ImageButton btnAddDinner, @NonNull ImageButton btnAddLunch,
      @NonNull ImageButton btnAddSnack, @NonNull Button btnApplyTemplate,
      @NonNull Button btnMySavedFoods, @NonNull ImageButton btnNextDay,
      @NonNull ImageButton btnPrevDay, @NonNull Button btnSaveAsTemplate,
      @NonNull LinearLayout layoutBreakfastItems, @NonNull LinearLayout layoutDinnerItems,
      @NonNull LinearLayout layoutLunchItems, @NonNull LinearLayout layoutSnackItems,
      @NonNull ProgressBar pbCalories, @NonNull TextView txtBreakfastKcal,
      @NonNull TextView txtCarbs, @NonNull TextView txtDinnerKcal, @NonNull TextView txtFats,
      @NonNull TextView txtFoodCalories, @NonNull TextView txtFoodDate,
      @NonNull TextView txtLunchKcal, @NonNull TextView txtProteins,
      @NonNull TextView txtSnackKcal) {
    this.rootView = rootView;
    this.btnAddBreakfast = btnAddBreakfast;
    this.btnAddDinner = btnAddDinner;
    this.btnAddLunch = btnAddLunch;
    this.btnAddSnack = btnAddSnack;
    this.btnApplyTemplate = btnApplyTemplate;
    this.btnMySavedFoods = btnMySavedFoods;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.btnSaveAsTemplate = btnSaveAsTemplate;
    this.layoutBreakfastItems = layoutBreakfastItems;
    this.layoutDinnerItems = layoutDinnerItems;
    this.layoutLunchItems = layoutLunchItems;
    this.layoutSnackItems = layoutSnackItems;
    this.pbCalories = pbCalories;
    this.txtBreakfastKcal = txtBreakfastKcal;
    this.txtCarbs = txtCarbs;
    this.txtDinnerKcal = txtDinnerKcal;
    this.txtFats = txtFats;
    this.txtFoodCalories = txtFoodCalories;
    this.txtFoodDate = txtFoodDate;
    this.txtLunchKcal = txtLunchKcal;
    this.txtProteins = txtProteins;
    this.txtSnackKcal = txtSnackKcal;
  }

  /**
   * Declared with the narrower NestedScrollView return type, so callers get the scroll container
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to become LayoutParams, and
   * the view is not attached anywhere; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, even when attachToParent is true: with true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the root.
    // The parent, if given, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_food, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out it still holds the id of the first view
    // that was not found.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks to the error path after the
    // block, and only a run where all twenty-three lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.btnAddBreakfast;
      // findChildViewById yields null when rootView has no descendant with this id; a view of a
      // different class under the id is not null, so it throws ClassCastException at this
      // assignment instead of breaking out.
      ImageButton btnAddBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBreakfast == null) {
        break missingId;
      }

      id = R.id.btnAddDinner;
      ImageButton btnAddDinner = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDinner == null) {
        break missingId;
      }

      id = R.id.btnAddLunch;
      ImageButton btnAddLunch = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLunch == null) {
        break missingId;
      }

      id = R.id.btnAddSnack;
      ImageButton btnAddSnack = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSnack == null) {
        break missingId;
      }

      id = R.id.btnApplyTemplate;
      Button btnApplyTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyTemplate == null) {
        break missingId;
      }

      id = R.id.btnMySavedFoods;
      Button btnMySavedFoods = ViewBindings.findChildViewById(rootView, id);
      if (btnMySavedFoods == null) {
        break missingId;
      }

      id = R.id.btnNextDay;
      ImageButton btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }

      id = R.id.btnPrevDay;
      ImageButton btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }

      id = R.id.btnSaveAsTemplate;
      Button btnSaveAsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAsTemplate == null) {
        break missingId;
      }

      // Lookups run in field order, so if several ids are absent only the first one in this
      // sequence is reported.
      id = R.id.layoutBreakfastItems;
      LinearLayout layoutBreakfastItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreakfastItems == null) {
        break missingId;
      }

      id = R.id.layoutDinnerItems;
      LinearLayout layoutDinnerItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutDinnerItems == null) {
        break missingId;
      }

      id = R.id.layoutLunchItems;
      LinearLayout layoutLunchItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutLunchItems == null) {
        break missingId;
      }

      id = R.id.layoutSnackItems;
      LinearLayout layoutSnackItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutSnackItems == null) {
        break missingId;
      }

      id = R.id.pbCalories;
      ProgressBar pbCalories = ViewBindings.findChildViewById(rootView, id);
      if (pbCalories == null) {
        break missingId;
      }

      id = R.id.txtBreakfastKcal;
      TextView txtBreakfastKcal = ViewBindings.findChildViewById(rootView, id);
      if (txtBreakfastKcal == null) {
        break missingId;
      }

      id = R.id.txtCarbs;
      TextView txtCarbs = ViewBindings.findChildViewById(rootView, id);
      if (txtCarbs == null) {
        break missingId;
      }

      id = R.id.txtDinnerKcal;
      TextView txtDinnerKcal = ViewBindings.findChildViewById(rootView, id);
      if (txtDinnerKcal == null) {
        break missingId;
      }

      id = R.id.txtFats;
      TextView txtFats = ViewBindings.findChildViewById(rootView, id);
      if (txtFats == null) {
        break missingId;
      }

      id = R.id.txtFoodCalories;
      TextView txtFoodCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtFoodCalories == null) {
        break missingId;
      }

      id = R.id.txtFoodDate;
      TextView txtFoodDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFoodDate == null) {
        break missingId;
      }

      id = R.id.txtLunchKcal;
      TextView txtLunchKcal = ViewBindings.findChildViewById(rootView, id);
      if (txtLunchKcal == null) {
        break missingId;
      }

      id = R.id.txtProteins;
      TextView txtProteins = ViewBindings.findChildViewById(rootView, id);
      if (txtProteins == null) {
        break missingId;
      }

      id = R.id.txtSnackKcal;
      TextView txtSnackKcal = ViewBindings.findChildViewById(rootView, id);
      if (txtSnackKcal == null) {
        break missingId;
      }

      // The root cast happens only here, after all children were found, so a wrong root type
      // surfaces as ClassCastException even when every child exists.
      return new FragmentFoodBinding((NestedScrollView) rootView, btnAddBreakfast, btnAddDinner,
          btnAddLunch, btnAddSnack, btnApplyTemplate, btnMySavedFoods, btnNextDay, btnPrevDay,
          btnSaveAsTemplate, layoutBreakfastItems, layoutDinnerItems, layoutLunchItems,
          layoutSnackItems, pbCalories, txtBreakfastKcal, txtCarbs, txtDinnerKcal, txtFats,
          txtFoodCalories, txtFoodDate, txtLunchKcal, txtProteins, txtSnackKcal);
    }
    // Converts the numeric id into its full resource name of the form package:id/entry, so that
    // when only the last view is absent the message ends in id/txtSnackKcal rather than showing a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The local reuses the label's name, which Java allows because labels and variables live in
    // separate namespaces; a missing view is reported as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
