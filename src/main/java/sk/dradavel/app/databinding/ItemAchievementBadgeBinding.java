/*
 * Binds one item_achievement_badge layout, a LinearLayout root with a card and two text views.
 * inflate creates the view tree and passes it to bind, or a caller supplies an existing root
 * directly. bind either returns a binding holding all three child views or throws on the first
 * missing id.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sk.dradavel.app.R;

public final class ItemAchievementBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A MaterialCardView, so callers can use card methods on it without a cast.
   */
  @NonNull
  public final MaterialCardView cardBadgeCircle;

  @NonNull
  public final TextView txtBadgeIcon;

  @NonNull
  public final TextView txtBadgeTitle;

  private ItemAchievementBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardBadgeCircle, @NonNull TextView txtBadgeIcon,
      @NonNull TextView txtBadgeTitle) {
    this.rootView = rootView;
    this.cardBadgeCircle = cardBadgeCircle;
    this.txtBadgeIcon = txtBadgeIcon;
    this.txtBadgeTitle = txtBadgeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent is used only to build layout params for the root; when
    // attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_achievement_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementBadgeBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order shown; a missing txtBadgeIcon breaks out here with id
    // still set to it, and txtBadgeTitle is never searched.
    missingId: {
      id = R.id.cardBadgeCircle;
      MaterialCardView cardBadgeCircle = ViewBindings.findChildViewById(rootView, id);
      if (cardBadgeCircle == null) {
        break missingId;
      }

      id = R.id.txtBadgeIcon;
      TextView txtBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeIcon == null) {
        break missingId;
      }

      id = R.id.txtBadgeTitle;
      TextView txtBadgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new ItemAchievementBadgeBinding((LinearLayout) rootView, cardBadgeCircle, txtBadgeIcon,
          txtBadgeTitle);
    }
    // Converts the failed id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
