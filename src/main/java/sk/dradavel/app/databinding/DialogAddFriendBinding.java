/*
 * Binds the dialog_add_friend layout, which has a query field and a results container. inflate
 * builds the tree and passes its root to bind, which finds both views by id before constructing
 * the binding. If either view is missing, a NullPointerException naming it is thrown instead.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

public final class DialogAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchFriendQuery;

  /**
   * The binding holds only this container; any rows added to it are not tracked here.
   */
  @NonNull
  public final LinearLayout layoutSearchFriendResults;

  private DialogAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchFriendQuery,
      @NonNull LinearLayout layoutSearchFriendResults) {
    this.rootView = rootView;
    this.etSearchFriendQuery = etSearchFriendQuery;
    this.layoutSearchFriendResults = layoutSearchFriendResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves layout parameters against parent without attaching, so bind receives the dialog's
    // root view.
    View root = inflater.inflate(R.layout.dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that could not be found.
    int id;
    // etSearchFriendQuery is looked up first; if it is missing, id stays on its id and
    // layoutSearchFriendResults is never searched.
    missingId: {
      id = R.id.etSearchFriendQuery;
      EditText etSearchFriendQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchFriendQuery == null) {
        break missingId;
      }

      id = R.id.layoutSearchFriendResults;
      LinearLayout layoutSearchFriendResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFriendResults == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogAddFriendBinding((LinearLayout) rootView, etSearchFriendQuery,
          layoutSearchFriendResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
