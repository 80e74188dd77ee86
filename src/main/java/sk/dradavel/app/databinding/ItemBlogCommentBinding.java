/*
 * Wraps the inflated item_blog_comment layout, a LinearLayout root with an avatar image and three
 * text views, and exposes those views as final fields so callers skip repeated id lookups. Either
 * inflate overload creates the view tree and hands its root to bind, which resolves each child by
 * id in a fixed order and builds the instance through the private constructor. bind can also be
 * called directly on a view inflated elsewhere. A missing child stops construction with a
 * NullPointerException naming the absent id, so every field is non-null once an instance exists.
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

public final class ItemBlogCommentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is kept private so callers reach it through the ViewBinding
   * contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgCommentAvatar;

  @NonNull
  public final TextView txtCommentAuthor;

  @NonNull
  public final TextView txtCommentContent;

  @NonNull
  public final TextView txtCommentDate;

  private ItemBlogCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgCommentAvatar, @NonNull TextView txtCommentAuthor,
      @NonNull TextView txtCommentContent, @NonNull TextView txtCommentDate) {
    this.rootView = rootView;
    this.imgCommentAvatar = imgCommentAvatar;
    this.txtCommentAuthor = txtCommentAuthor;
    this.txtCommentContent = txtCommentContent;
    this.txtCommentDate = txtCommentDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent so the root gets layout params suited to it, but with attachToRoot false
   * so the returned view is the layout root rather than parent. The root is added afterwards only
   * when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static ItemBlogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlogCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgCommentAvatar;
      ShapeableImageView imgCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentAvatar == null) {
        break missingId;
      }

      id = R.id.txtCommentAuthor;
      TextView txtCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentAuthor == null) {
        break missingId;
      }

      id = R.id.txtCommentContent;
      TextView txtCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentContent == null) {
        break missingId;
      }

      id = R.id.txtCommentDate;
      TextView txtCommentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentDate == null) {
        break missingId;
      }

      return new ItemBlogCommentBinding((LinearLayout) rootView, imgCommentAvatar,
          txtCommentAuthor, txtCommentContent, txtCommentDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
