/*
 * Gives typed access to the views of item_home_blog_article: a LinearLayout root with an article
 * image and text views for category, rating and title. inflate builds the tree, and bind verifies
 * and collects the four children before the private constructor stores them. The fields are final
 * and are set only there. bind may be given any view whose root is a LinearLayout containing those
 * ids, such as one inflated by other code.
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

public final class ItemHomeBlogArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgArticleImage;

  @NonNull
  public final TextView txtArticleCategory;

  @NonNull
  public final TextView txtArticleRating;

  @NonNull
  public final TextView txtArticleTitle;

  private ItemHomeBlogArticleBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgArticleImage, @NonNull TextView txtArticleCategory,
      @NonNull TextView txtArticleRating, @NonNull TextView txtArticleTitle) {
    this.rootView = rootView;
    this.imgArticleImage = imgArticleImage;
    this.txtArticleCategory = txtArticleCategory;
    this.txtArticleRating = txtArticleRating;
    this.txtArticleTitle = txtArticleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBlogArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns whatever bind returns, so a layout missing a required id surfaces as an exception
   * here, after inflation and any attachment to parent have already happened.
   */
  @NonNull
  public static ItemHomeBlogArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_blog_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the LinearLayout root of this layout; both the lookups and the final
   * cast depend on it.
   */
  @NonNull
  public static ItemHomeBlogArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgArticleImage;
      ShapeableImageView imgArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (imgArticleImage == null) {
        break missingId;
      }

      id = R.id.txtArticleCategory;
      TextView txtArticleCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleCategory == null) {
        break missingId;
      }

      id = R.id.txtArticleRating;
      TextView txtArticleRating = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleRating == null) {
        break missingId;
      }

      id = R.id.txtArticleTitle;
      TextView txtArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what backs the NonNull
      // annotations on the fields.
      return new ItemHomeBlogArticleBinding((LinearLayout) rootView, imgArticleImage,
          txtArticleCategory, txtArticleRating, txtArticleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
