/*
 * Collects the views of item_home_friend, a LinearLayout root with an avatar, a name, a status
 * text and a status dot, into one object. Creation flows from inflate to bind to the private
 * constructor. bind rejects a tree lacking any of the four ids with a NullPointerException
 * carrying the missing id's resource name.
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

import com.google.android.material.imageview.ShapeableImageView;

import sk.dradavel.app.R;

public final class ItemHomeFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgFriendAvatar;

  @NonNull
  public final TextView txtFriendName;

  @NonNull
  public final TextView txtFriendStatus;

  /**
   * Typed as plain View, so only generic View operations such as background or visibility are
   * available without a cast.
   */
  @NonNull
  public final View viewFriendStatusDot;

  private ItemHomeFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgFriendAvatar, @NonNull TextView txtFriendName,
      @NonNull TextView txtFriendStatus, @NonNull View viewFriendStatusDot) {
    this.rootView = rootView;
    this.imgFriendAvatar = imgFriendAvatar;
    this.txtFriendName = txtFriendName;
    this.txtFriendStatus = txtFriendStatus;
    this.viewFriendStatusDot = viewFriendStatusDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is done separately, so the
    // returned root is the item itself even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgFriendAvatar;
      ShapeableImageView imgFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgFriendAvatar == null) {
        break missingId;
      }

      id = R.id.txtFriendName;
      TextView txtFriendName = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendName == null) {
        break missingId;
      }

      id = R.id.txtFriendStatus;
      TextView txtFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendStatus == null) {
        break missingId;
      }

      id = R.id.viewFriendStatusDot;
      // Looked up as View, so any widget type under this id satisfies the check.
      View viewFriendStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewFriendStatusDot == null) {
        break missingId;
      }

      return new ItemHomeFriendBinding((LinearLayout) rootView, imgFriendAvatar, txtFriendName,
          txtFriendStatus, viewFriendStatusDot);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
