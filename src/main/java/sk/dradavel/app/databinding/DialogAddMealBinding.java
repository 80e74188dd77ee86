/*
 * Binds the dialog_add_meal layout into nine typed view fields plus its root. inflate builds the
 * tree from the layout resource and passes the root to bind. bind looks up each view by id in a
 * fixed order and constructs the binding only after every lookup returns a view. A missing view
 * stops the search and throws a NullPointerException that names its id. Callers can call bind
 * directly on a tree they inflated themselves.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

public final class DialogAddMealBinding implements ViewBinding {
  /**
   * Root of the dialog tree, typed as LinearLayout because bind casts the given view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelAddMeal;

  @NonNull
  public final Button btnConfirmAddMeal;

  @NonNull
  public final Button btnFoodSearch;

  /**
   * All three text fields share the TextInputEditText class, so a mix-up between their ids in the
   * layout would not fail any cast and would bind the wrong field.
   */
  @NonNull
  public final TextInputEditText editFoodQuantity;

  @NonNull
  public final TextInputEditText editFoodSearch;

  @NonNull
  public final TextInputEditText editFoodUnit;

  /**
   * The binding holds only this container; views added to it later are not tracked here.
   */
  @NonNull
  public final LinearLayout layoutSearchResults;

  @NonNull
  public final TextView txtAddMealTitle;

  @NonNull
  public final TextView txtSelectedFoodName;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private DialogAddMealBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelAddMeal,
      @NonNull Button btnConfirmAddMeal, @NonNull Button btnFoodSearch,
      @NonNull TextInputEditText editFoodQuantity, @NonNull TextInputEditText editFoodSearch,
      @NonNull TextInputEditText editFoodUnit, @NonNull LinearLayout layoutSearchResults,
      @NonNull TextView txtAddMealTitle, @NonNull TextView txtSelectedFoodName) {
    this.rootView = rootView;
    this.btnCancelAddMeal = btnCancelAddMeal;
    this.btnConfirmAddMeal = btnConfirmAddMeal;
    this.btnFoodSearch = btnFoodSearch;
    this.editFoodQuantity = editFoodQuantity;
    this.editFoodSearch = editFoodSearch;
    this.editFoodUnit = editFoodUnit;
    this.layoutSearchResults = layoutSearchResults;
    this.txtAddMealTitle = txtAddMealTitle;
    this.txtSelectedFoodName = txtSelectedFoodName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to resolve layout parameters; attaching here would make inflate return
    // the parent instead of the dialog root that bind needs.
    View root = inflater.inflate(R.layout.dialog_add_meal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMealBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that could not be found.
    int id;
    // The first null lookup breaks out with id on that view. For example, if editFoodSearch is
    // missing, the four lookups before it succeed, id ends as R.id.editFoodSearch, and the four
    // after it are skipped.
    missingId: {
      id = R.id.btnCancelAddMeal;
      Button btnCancelAddMeal = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAddMeal == null) {
        break missingId;
      }

      id = R.id.btnConfirmAddMeal;
      Button btnConfirmAddMeal = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddMeal == null) {
        break missingId;
      }

      id = R.id.btnFoodSearch;
      Button btnFoodSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnFoodSearch == null) {
        break missingId;
      }

      id = R.id.editFoodQuantity;
      TextInputEditText editFoodQuantity = ViewBindings.findChildViewById(rootView, id);
      if (editFoodQuantity == null) {
        break missingId;
      }

      id = R.id.editFoodSearch;
      TextInputEditText editFoodSearch = ViewBindings.findChildViewById(rootView, id);
      if (editFoodSearch == null) {
        break missingId;
      }

      id = R.id.editFoodUnit;
      TextInputEditText editFoodUnit = ViewBindings.findChildViewById(rootView, id);
      if (editFoodUnit == null) {
        break missingId;
      }

      id = R.id.layoutSearchResults;
      LinearLayout layoutSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResults == null) {
        break missingId;
      }

      id = R.id.txtAddMealTitle;
      TextView txtAddMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAddMealTitle == null) {
        break missingId;
      }

      id = R.id.txtSelectedFoodName;
      TextView txtSelectedFoodName = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedFoodName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogAddMealBinding((LinearLayout) rootView, btnCancelAddMeal, btnConfirmAddMeal,
          btnFoodSearch, editFoodQuantity, editFoodSearch, editFoodUnit, layoutSearchResults,
          txtAddMealTitle, txtSelectedFoodName);
    }
    // Maps the failing id to its resource name, in the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
