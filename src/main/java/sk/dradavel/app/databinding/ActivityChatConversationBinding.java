/*
 * Gives typed access to the activity_chat_conversation layout: a root ConstraintLayout and eleven
 * child views, among them a message list, a text input, a send button and a toolbar layout.
 * Inflation always finishes in bind, which resolves every child once, in a fixed order, and passes
 * them to the private constructor. The first missing id aborts binding with an exception, so a
 * returned instance holds no null view.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import sk.dradavel.app.R;

public final class ActivityChatConversationBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root is a ConstraintLayout, so getRoot returns
   * that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnChatBack;

  @NonNull
  public final ImageButton btnChatMenu;

  @NonNull
  public final ImageButton btnChatSend;

  /**
   * A container is bound like any leaf view; findChildViewById searches whole subtrees below the
   * root, so how deep a view sits does not affect the lookup.
   */
  @NonNull
  public final RelativeLayout chatToolbar;

  @NonNull
  public final ProgressBar convProgressBar;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final ShapeableImageView imgConvFriendAvatar;

  @NonNull
  public final LinearLayout layoutInputArea;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final TextView txtConvFriendName;

  @NonNull
  public final TextView txtConvFriendStatus;

  /**
   * Private: only bind builds instances, once each of the eleven views is known to be non-null.
   */
  private ActivityChatConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnChatBack, @NonNull ImageButton btnChatMenu,
      @NonNull ImageButton btnChatSend, @NonNull RelativeLayout chatToolbar,
      @NonNull ProgressBar convProgressBar, @NonNull EditText etChatMessage,
      @NonNull ShapeableImageView imgConvFriendAvatar, @NonNull LinearLayout layoutInputArea,
      @NonNull RecyclerView rvConversation, @NonNull TextView txtConvFriendName,
      @NonNull TextView txtConvFriendStatus) {
    this.rootView = rootView;
    this.btnChatBack = btnChatBack;
    this.btnChatMenu = btnChatMenu;
    this.btnChatSend = btnChatSend;
    this.chatToolbar = chatToolbar;
    this.convProgressBar = convProgressBar;
    this.etChatMessage = etChatMessage;
    this.imgConvFriendAvatar = imgConvFriendAvatar;
    this.layoutInputArea = layoutInputArea;
    this.rvConversation = rvConversation;
    this.txtConvFriendName = txtConvFriendName;
    this.txtConvFriendStatus = txtConvFriendStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; false defers attaching to the next step. A null
    // parent with attachToParent true fails in addView before bind.
    View root = inflater.inflate(R.layout.activity_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConversationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // The first miss ends the block. Example: if the layout lacks etChatMessage and
    // rvConversation, the search stops at etChatMessage, the sixth lookup, and the message names
    // only it.
    missingId: {
      id = R.id.btnChatBack;
      ImageButton btnChatBack = ViewBindings.findChildViewById(rootView, id);
      if (btnChatBack == null) {
        break missingId;
      }

      id = R.id.btnChatMenu;
      ImageButton btnChatMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnChatMenu == null) {
        break missingId;
      }

      id = R.id.btnChatSend;
      ImageButton btnChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSend == null) {
        break missingId;
      }

      id = R.id.chatToolbar;
      RelativeLayout chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.convProgressBar;
      ProgressBar convProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (convProgressBar == null) {
        break missingId;
      }

      id = R.id.etChatMessage;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.imgConvFriendAvatar;
      ShapeableImageView imgConvFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgConvFriendAvatar == null) {
        break missingId;
      }

      id = R.id.layoutInputArea;
      LinearLayout layoutInputArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputArea == null) {
        break missingId;
      }

      id = R.id.rvConversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      id = R.id.txtConvFriendName;
      TextView txtConvFriendName = ViewBindings.findChildViewById(rootView, id);
      if (txtConvFriendName == null) {
        break missingId;
      }

      id = R.id.txtConvFriendStatus;
      TextView txtConvFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConvFriendStatus == null) {
        break missingId;
      }

      // The bound root must itself be a ConstraintLayout; a root of another type can pass every
      // child lookup and then throw ClassCastException here.
      return new ActivityChatConversationBinding((ConstraintLayout) rootView, btnChatBack,
          btnChatMenu, btnChatSend, chatToolbar, convProgressBar, etChatMessage, imgConvFriendAvatar,
          layoutInputArea, rvConversation, txtConvFriendName, txtConvFriendStatus);
    }
    // id holds the failed lookup's value; getResourceName gives package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
