/*
 * Holds direct references to the views of the item_chat_friend layout, whose root is a
 * MaterialCardView holding an avatar, a name, a last-message preview, its time and an unread
 * count. Callers get an instance through inflate, which builds the tree from the layout resource
 * and delegates to bind, or through bind on an existing root. bind looks up the five children in
 * declaration order and either returns a fully populated binding or throws, so no partially filled
 * instance is produced.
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
import com.google.android.material.imageview.ShapeableImageView;

import sk.dradavel.app.R;

public final class ItemChatFriendBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView imgFriendAvatar;

  @NonNull
  public final TextView txtFriendName;

  @NonNull
  public final TextView txtLastMsgPreview;

  @NonNull
  public final TextView txtLastMsgTime;

  @NonNull
  public final TextView txtUnreadCount;

  private ItemChatFriendBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView imgFriendAvatar, @NonNull TextView txtFriendName,
      @NonNull TextView txtLastMsgPreview, @NonNull TextView txtLastMsgTime,
      @NonNull TextView txtUnreadCount) {
    this.rootView = rootView;
    this.imgFriendAvatar = imgFriendAvatar;
    this.txtFriendName = txtFriendName;
    this.txtLastMsgPreview = txtLastMsgPreview;
    this.txtLastMsgTime = txtLastMsgTime;
    this.txtUnreadCount = txtUnreadCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes have no container to build params
   * from, and nothing is attached; the caller adds the returned root itself.
   */
  @NonNull
  public static ItemChatFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the view that was not
    // found, so the code after the block reports exactly that id. A successful run returns from
    // inside the block and never reaches the throw.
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

      id = R.id.txtLastMsgPreview;
      TextView txtLastMsgPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtLastMsgPreview == null) {
        break missingId;
      }

      id = R.id.txtLastMsgTime;
      TextView txtLastMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLastMsgTime == null) {
        break missingId;
      }

      id = R.id.txtUnreadCount;
      TextView txtUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (txtUnreadCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; a root of another type fails
      // here with ClassCastException instead of the missing-view error.
      return new ItemChatFriendBinding((MaterialCardView) rootView, imgFriendAvatar, txtFriendName,
          txtLastMsgPreview, txtLastMsgTime, txtUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
