/*
 * Wraps item_plan_exercise, whose MaterialCardView root holds text views for the exercise name,
 * details and focus tag, plus a focus indicator view. inflate builds the tree and passes its root
 * to bind, which resolves the four children and either returns the binding or throws. Every
 * instance is built only through that path because the constructor is private. Field order follows
 * the lookup order in bind, details first.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sk.dradavel.app.R;

public final class ItemPlanExerciseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtExerciseDetails;

  @NonNull
  public final TextView txtExerciseName;

  @NonNull
  public final TextView txtFocusTag;

  @NonNull
  public final View viewFocusIndicator;

  private ItemPlanExerciseBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView txtExerciseDetails, @NonNull TextView txtExerciseName,
      @NonNull TextView txtFocusTag, @NonNull View viewFocusIndicator) {
    this.rootView = rootView;
    this.txtExerciseDetails = txtExerciseDetails;
    this.txtExerciseName = txtExerciseName;
    this.txtFocusTag = txtFocusTag;
    this.viewFocusIndicator = viewFocusIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent.
    // Attachment, if asked for, follows, and parent must then be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_plan_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before the lookup so that a break leaves the failing id behind for the
    // message built after the block.
    missingId: {
      id = R.id.txtExerciseDetails;
      TextView txtExerciseDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseDetails == null) {
        break missingId;
      }

      id = R.id.txtExerciseName;
      TextView txtExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (txtExerciseName == null) {
        break missingId;
      }

      id = R.id.txtFocusTag;
      TextView txtFocusTag = ViewBindings.findChildViewById(rootView, id);
      if (txtFocusTag == null) {
        break missingId;
      }

      id = R.id.viewFocusIndicator;
      View viewFocusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusIndicator == null) {
        break missingId;
      }

      return new ItemPlanExerciseBinding((MaterialCardView) rootView, txtExerciseDetails,
          txtExerciseName, txtFocusTag, viewFocusIndicator);
    }
    // Reached only through a break; the message is the fixed prefix followed by the resource name
    // of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
