/*
 * Binds the item_chat_message layout, a RelativeLayout that contains both an incoming and an
 * outgoing message container, each with its own text and time views. Both containers exist in
 * every instance; nothing here picks which one is shown, which is left to the caller. Construction
 * goes from inflate to bind to the private constructor. bind fails with a NullPointerException if
 * any of the six child ids is missing from the given tree.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.dradavel.app.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutMsgIncoming;

  @NonNull
  public final LinearLayout layoutMsgOutgoing;

  @NonNull
  public final TextView txtMsgIncoming;

  @NonNull
  public final TextView txtMsgOutgoing;

  @NonNull
  public final TextView txtTimeIncoming;

  @NonNull
  public final TextView txtTimeOutgoing;

  /**
   * Stores references only and does no checks of its own; bind has already verified every id
   * before calling it.
   */
  private ItemChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutMsgIncoming, @NonNull LinearLayout layoutMsgOutgoing,
      @NonNull TextView txtMsgIncoming, @NonNull TextView txtMsgOutgoing,
      @NonNull TextView txtTimeIncoming, @NonNull TextView txtTimeOutgoing) {
    this.rootView = rootView;
    this.layoutMsgIncoming = layoutMsgIncoming;
    this.layoutMsgOutgoing = layoutMsgOutgoing;
    this.txtMsgIncoming = txtMsgIncoming;
    this.txtMsgOutgoing = txtMsgOutgoing;
    this.txtTimeIncoming = txtTimeIncoming;
    this.txtTimeOutgoing = txtTimeOutgoing;
  }

  /**
   * Declared as RelativeLayout through a covariant override, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the error names the first
      // missing one. For example, if both layoutMsgOutgoing and txtTimeIncoming are absent, the
      // message names layoutMsgOutgoing.
      id = R.id.layoutMsgIncoming;
      LinearLayout layoutMsgIncoming = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgIncoming == null) {
        break missingId;
      }

      id = R.id.layoutMsgOutgoing;
      LinearLayout layoutMsgOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgOutgoing == null) {
        break missingId;
      }

      id = R.id.txtMsgIncoming;
      TextView txtMsgIncoming = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgIncoming == null) {
        break missingId;
      }

      id = R.id.txtMsgOutgoing;
      TextView txtMsgOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgOutgoing == null) {
        break missingId;
      }

      id = R.id.txtTimeIncoming;
      TextView txtTimeIncoming = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeIncoming == null) {
        break missingId;
      }

      id = R.id.txtTimeOutgoing;
      TextView txtTimeOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOutgoing == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((RelativeLayout) rootView, layoutMsgIncoming,
          layoutMsgOutgoing, txtMsgIncoming, txtMsgOutgoing, txtTimeIncoming, txtTimeOutgoing);
    }
    // getResourceName turns the numeric id back into its resource name for the message; it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
