/*
 * Holds typed references to the views of the fragment_plan layout so callers can use them without
 * their own findViewById calls. Either inflate overload creates the layout and hands the new root
 * to bind, or a caller passes an already inflated root straight to bind. bind looks up all
 * thirteen child views by id in a fixed order. It either builds the binding or throws on the first
 * id it cannot find, so a returned instance never carries a null field.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.dradavel.app.R;

/**
 * Final with a private constructor, so the static bind method is the only way to get an instance.
 */
public final class FragmentPlanBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout because bind casts the root to that type; callers reach it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCompletePlanDay;

  @NonNull
  public final Chip chipFriday;

  /**
   * bind requires this group and each of the seven day chips to be found, so a layout missing any
   * one of them fails binding.
   */
  @NonNull
  public final ChipGroup chipGroupDays;

  @NonNull
  public final Chip chipMonday;

  @NonNull
  public final Chip chipSaturday;

  @NonNull
  public final Chip chipSunday;

  @NonNull
  public final Chip chipThursday;

  @NonNull
  public final Chip chipTuesday;

  @NonNull
  public final Chip chipWednesday;

  @NonNull
  public final FloatingActionButton fabAddPlanItem;

  @NonNull
  public final LinearLayout layoutRestDay;

  @NonNull
  public final ProgressBar planProgressBar;

  @NonNull
  public final RecyclerView rvExercises;

  private FragmentPlanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCompletePlanDay, @NonNull Chip chipFriday,
      @NonNull ChipGroup chipGroupDays, @NonNull Chip chipMonday, @NonNull Chip chipSaturday,
      @NonNull Chip chipSunday, @NonNull Chip chipThursday, @NonNull Chip chipTuesday,
      @NonNull Chip chipWednesday, @NonNull FloatingActionButton fabAddPlanItem,
      @NonNull LinearLayout layoutRestDay, @NonNull ProgressBar planProgressBar,
      @NonNull RecyclerView rvExercises) {
    this.rootView = rootView;
    this.btnCompletePlanDay = btnCompletePlanDay;
    this.chipFriday = chipFriday;
    this.chipGroupDays = chipGroupDays;
    this.chipMonday = chipMonday;
    this.chipSaturday = chipSaturday;
    this.chipSunday = chipSunday;
    this.chipThursday = chipThursday;
    this.chipTuesday = chipTuesday;
    this.chipWednesday = chipWednesday;
    this.fabAddPlanItem = fabAddPlanItem;
    this.layoutRestDay = layoutRestDay;
    this.planProgressBar = planProgressBar;
    this.rvExercises = rvExercises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that add the root to a hierarchy
   * themselves.
   */
  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root from it; any attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_plan, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break.
    int id;
    // Each lookup sets id first, then breaks out of this block on null. If chipFriday were
    // missing, the loop would stop there, the message would name chipFriday, and chipGroupDays and
    // later ids would never be searched.
    missingId: {
      id = R.id.btnCompletePlanDay;
      Button btnCompletePlanDay = ViewBindings.findChildViewById(rootView, id);
      if (btnCompletePlanDay == null) {
        break missingId;
      }

      id = R.id.chipFriday;
      Chip chipFriday = ViewBindings.findChildViewById(rootView, id);
      if (chipFriday == null) {
        break missingId;
      }

      id = R.id.chipGroupDays;
      ChipGroup chipGroupDays = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDays == null) {
        break missingId;
      }

      id = R.id.chipMonday;
      Chip chipMonday = ViewBindings.findChildViewById(rootView, id);
      if (chipMonday == null) {
        break missingId;
      }

      id = R.id.chipSaturday;
      Chip chipSaturday = ViewBindings.findChildViewById(rootView, id);
      if (chipSaturday == null) {
        break missingId;
      }

      id = R.id.chipSunday;
      Chip chipSunday = ViewBindings.findChildViewById(rootView, id);
      if (chipSunday == null) {
        break missingId;
      }

      id = R.id.chipThursday;
      Chip chipThursday = ViewBindings.findChildViewById(rootView, id);
      if (chipThursday == null) {
        break missingId;
      }

      id = R.id.chipTuesday;
      Chip chipTuesday = ViewBindings.findChildViewById(rootView, id);
      if (chipTuesday == null) {
        break missingId;
      }

      id = R.id.chipWednesday;
      Chip chipWednesday = ViewBindings.findChildViewById(rootView, id);
      if (chipWednesday == null) {
        break missingId;
      }

      id = R.id.fabAddPlanItem;
      FloatingActionButton fabAddPlanItem = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPlanItem == null) {
        break missingId;
      }

      id = R.id.layoutRestDay;
      LinearLayout layoutRestDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestDay == null) {
        break missingId;
      }

      id = R.id.planProgressBar;
      ProgressBar planProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (planProgressBar == null) {
        break missingId;
      }

      id = R.id.rvExercises;
      RecyclerView rvExercises = ViewBindings.findChildViewById(rootView, id);
      if (rvExercises == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root given to bind is not a LinearLayout.
      return new FragmentPlanBinding((LinearLayout) rootView, btnCompletePlanDay, chipFriday,
          chipGroupDays, chipMonday, chipSaturday, chipSunday, chipThursday, chipTuesday,
          chipWednesday, fabAddPlanItem, layoutRestDay, planProgressBar, rvExercises);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
