/*
 * Binds the fragment_chat layout: a LinearLayout root holding a Button, a ProgressBar, a nested
 * LinearLayout and a RecyclerView. Both inflate overloads create the tree and end in bind, which
 * resolves the four children by id and builds the binding only if every one is found. A missing
 * child makes bind throw a NullPointerException naming the first missing id.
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

import sk.dradavel.app.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChatAddFriend;

  @NonNull
  public final ProgressBar chatProgressBar;

  @NonNull
  public final LinearLayout layoutNoChats;

  @NonNull
  public final RecyclerView rvChats;

  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull Button btnChatAddFriend,
      @NonNull ProgressBar chatProgressBar, @NonNull LinearLayout layoutNoChats,
      @NonNull RecyclerView rvChats) {
    this.rootView = rootView;
    this.btnChatAddFriend = btnChatAddFriend;
    this.chatProgressBar = chatProgressBar;
    this.layoutNoChats = layoutNoChats;
    this.rvChats = rvChats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btnChatAddFriend;
      Button btnChatAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnChatAddFriend == null) {
        break missingId;
      }

      id = R.id.chatProgressBar;
      ProgressBar chatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatProgressBar == null) {
        break missingId;
      }

      id = R.id.layoutNoChats;
      // The lookup matches by id only; if the view with this id is not a LinearLayout, the
      // assignment throws ClassCastException instead of the missing-view exception.
      LinearLayout layoutNoChats = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoChats == null) {
        break missingId;
      }

      id = R.id.rvChats;
      RecyclerView rvChats = ViewBindings.findChildViewById(rootView, id);
      if (rvChats == null) {
        break missingId;
      }

      // Built only after all four lookups pass; the root cast to LinearLayout is the last check
      // that can fail.
      return new FragmentChatBinding((LinearLayout) rootView, btnChatAddFriend, chatProgressBar,
          layoutNoChats, rvChats);
    }
    // If both chatProgressBar and rvChats were missing, this names chatProgressBar, because it is
    // checked second and rvChats fourth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
