/*
 * Gives typed access to item_search_friend_result, a RelativeLayout row with a result avatar, a
 * name and an add button. A caller inflates it, or binds an existing root, and then reads the
 * three public fields, for example to set the name text or register a click listener on the
 * button. bind checks the button first, then the avatar, then the name, and fails with a
 * NullPointerException on the first absent id.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import sk.dradavel.app.R;

public final class ItemSearchFriendResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnResultAdd;

  @NonNull
  public final ShapeableImageView imgResultAvatar;

  @NonNull
  public final TextView txtResultName;

  private ItemSearchFriendResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnResultAdd, @NonNull ShapeableImageView imgResultAvatar,
      @NonNull TextView txtResultName) {
    this.rootView = rootView;
    this.btnResultAdd = btnResultAdd;
    this.imgResultAvatar = imgResultAvatar;
    this.txtResultName = txtResultName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row itself. With attachToParent true the
    // row is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_search_friend_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnResultAdd;
      Button btnResultAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnResultAdd == null) {
        break missingId;
      }

      id = R.id.imgResultAvatar;
      ShapeableImageView imgResultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgResultAvatar == null) {
        break missingId;
      }

      id = R.id.txtResultName;
      TextView txtResultName = ViewBindings.findChildViewById(rootView, id);
      if (txtResultName == null) {
        break missingId;
      }

      // Hands the same rootView object to the constructor, cast as RelativeLayout; a different
      // root type would throw ClassCastException here.
      return new ItemSearchFriendResultBinding((RelativeLayout) rootView, btnResultAdd,
          imgResultAvatar, txtResultName);
    }
    // On the failure path the numeric id becomes a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
