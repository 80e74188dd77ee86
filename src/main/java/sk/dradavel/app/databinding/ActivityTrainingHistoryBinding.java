/*
 * Gives typed access to the four views of the activity_training_history layout. inflate builds the
 * tree and passes its root to bind, which finds each view by id and constructs the binding only
 * when all four are present. If any view is absent, a NullPointerException naming that id is
 * thrown instead.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

public final class ActivityTrainingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnHistoryBack;

  @NonNull
  public final ProgressBar historyProgressBar;

  /**
   * Holds only the container itself; views that are added to it later are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayout layoutHistoryContainer;

  @NonNull
  public final TextView txtHistoryEmpty;

  private ActivityTrainingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHistoryBack, @NonNull ProgressBar historyProgressBar,
      @NonNull LinearLayout layoutHistoryContainer, @NonNull TextView txtHistoryEmpty) {
    this.rootView = rootView;
    this.btnHistoryBack = btnHistoryBack;
    this.historyProgressBar = historyProgressBar;
    this.layoutHistoryContainer = layoutHistoryContainer;
    this.txtHistoryEmpty = txtHistoryEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the root's layout parameters against parent but attaches separately below, so the
    // value handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_training_history, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingHistoryBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that could not be found.
    int id;
    // Stops at the first view not found and skips the constructor. For example, if
    // historyProgressBar is missing, id stays R.id.historyProgressBar and the last two views are
    // not searched.
    missingId: {
      id = R.id.btnHistoryBack;
      ImageButton btnHistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryBack == null) {
        break missingId;
      }

      id = R.id.historyProgressBar;
      ProgressBar historyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (historyProgressBar == null) {
        break missingId;
      }

      id = R.id.layoutHistoryContainer;
      LinearLayout layoutHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryContainer == null) {
        break missingId;
      }

      id = R.id.txtHistoryEmpty;
      TextView txtHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryEmpty == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityTrainingHistoryBinding((LinearLayout) rootView, btnHistoryBack,
          historyProgressBar, layoutHistoryContainer, txtHistoryEmpty);
    }
    // Converts the id that failed into its resource name so the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
