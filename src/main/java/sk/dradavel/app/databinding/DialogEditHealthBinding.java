/*
 * Binds the dialog_edit_health layout, whose root is a ScrollView containing eleven
 * TextInputEditText inputs. Callers obtain the binding through inflate, which creates the views
 * and passes the root on to bind, or through bind on an already inflated view. bind searches for
 * each input by id in the order the fields are declared and constructs the object only when none
 * is missing; the first missing id ends the search and is reported in a NullPointerException.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

/**
 * Holds one final reference per input so callers read and write the fields' text through this
 * object instead of repeated findViewById calls.
 */
public final class DialogEditHealthBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText editAge;

  @NonNull
  public final TextInputEditText editBodyFat;

  @NonNull
  public final TextInputEditText editBone;

  @NonNull
  public final TextInputEditText editHeight;

  @NonNull
  public final TextInputEditText editMetabolicAge;

  @NonNull
  public final TextInputEditText editMuscle;

  @NonNull
  public final TextInputEditText editProtein;

  @NonNull
  public final TextInputEditText editSkeletal;

  @NonNull
  public final TextInputEditText editVisceral;

  @NonNull
  public final TextInputEditText editWater;

  @NonNull
  public final TextInputEditText editWeight;

  private DialogEditHealthBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText editAge,
      @NonNull TextInputEditText editBodyFat, @NonNull TextInputEditText editBone,
      @NonNull TextInputEditText editHeight, @NonNull TextInputEditText editMetabolicAge,
      @NonNull TextInputEditText editMuscle, @NonNull TextInputEditText editProtein,
      @NonNull TextInputEditText editSkeletal, @NonNull TextInputEditText editVisceral,
      @NonNull TextInputEditText editWater, @NonNull TextInputEditText editWeight) {
    this.rootView = rootView;
    this.editAge = editAge;
    this.editBodyFat = editBodyFat;
    this.editBone = editBone;
    this.editHeight = editHeight;
    this.editMetabolicAge = editMetabolicAge;
    this.editMuscle = editMuscle;
    this.editProtein = editProtein;
    this.editSkeletal = editSkeletal;
    this.editVisceral = editVisceral;
    this.editWater = editWater;
    this.editWeight = editWeight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching, so the root view gets no layout
   * parameters from a container.
   */
  @NonNull
  public static DialogEditHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the root get layout parameters from
    // parent and still be returned by inflate.
    View root = inflater.inflate(R.layout.dialog_edit_health, parent, false);
    // addView is called on parent without a null check, so callers passing true must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditHealthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // With eleven sequential lookups the reported id depends on order: if editMuscle and
    // editWeight are both missing, editMuscle is checked sixth and is the one named, while
    // editWeight, checked last, is never reached.
    missingId: {
      id = R.id.editAge;
      TextInputEditText editAge = ViewBindings.findChildViewById(rootView, id);
      if (editAge == null) {
        break missingId;
      }

      id = R.id.editBodyFat;
      TextInputEditText editBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (editBodyFat == null) {
        break missingId;
      }

      id = R.id.editBone;
      TextInputEditText editBone = ViewBindings.findChildViewById(rootView, id);
      if (editBone == null) {
        break missingId;
      }

      id = R.id.editHeight;
      TextInputEditText editHeight = ViewBindings.findChildViewById(rootView, id);
      if (editHeight == null) {
        break missingId;
      }

      id = R.id.editMetabolicAge;
      TextInputEditText editMetabolicAge = ViewBindings.findChildViewById(rootView, id);
      if (editMetabolicAge == null) {
        break missingId;
      }

      id = R.id.editMuscle;
      TextInputEditText editMuscle = ViewBindings.findChildViewById(rootView, id);
      if (editMuscle == null) {
        break missingId;
      }

      id = R.id.editProtein;
      TextInputEditText editProtein = ViewBindings.findChildViewById(rootView, id);
      if (editProtein == null) {
        break missingId;
      }

      id = R.id.editSkeletal;
      TextInputEditText editSkeletal = ViewBindings.findChildViewById(rootView, id);
      if (editSkeletal == null) {
        break missingId;
      }

      id = R.id.editVisceral;
      TextInputEditText editVisceral = ViewBindings.findChildViewById(rootView, id);
      if (editVisceral == null) {
        break missingId;
      }

      id = R.id.editWater;
      TextInputEditText editWater = ViewBindings.findChildViewById(rootView, id);
      if (editWater == null) {
        break missingId;
      }

      id = R.id.editWeight;
      TextInputEditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, so a root of another type passes every lookup and
      // then fails with ClassCastException.
      return new DialogEditHealthBinding((ScrollView) rootView, editAge, editBodyFat, editBone,
          editHeight, editMetabolicAge, editMuscle, editProtein, editSkeletal, editVisceral,
          editWater, editWeight);
    }
    // The resource name, not the raw int, goes into the message so the missing view can be
    // identified; an unknown id makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
