/*
 * Binds the item_blog_article_list layout, whose root is a MaterialCardView holding one image and
 * five text views. Both inflate overloads create the layout and delegate to bind, and bind also
 * takes a root inflated elsewhere. bind searches the six ids in a fixed order and builds the
 * binding only if all of them resolve. Otherwise it throws NullPointerException with the resource
 * name of the first missing id.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sk.dradavel.app.R;

/**
 * The private constructor leaves bind as the only source of instances, so every field of a
 * returned binding is non-null.
 */
public final class ItemBlogArticleListBinding implements ViewBinding {
  /**
   * The root itself is the card, so getRoot returns the MaterialCardView, not a plain layout.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The only ImageView here; the other five views are bound as TextView.
   */
  @NonNull
  public final ImageView imgListArticleFeatured;

  @NonNull
  public final TextView txtListArticleCategory;

  @NonNull
  public final TextView txtListArticleDate;

  @NonNull
  public final TextView txtListArticleExcerpt;

  @NonNull
  public final TextView txtListArticleRating;

  @NonNull
  public final TextView txtListArticleTitle;

  private ItemBlogArticleListBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgListArticleFeatured, @NonNull TextView txtListArticleCategory,
      @NonNull TextView txtListArticleDate, @NonNull TextView txtListArticleExcerpt,
      @NonNull TextView txtListArticleRating, @NonNull TextView txtListArticleTitle) {
    this.rootView = rootView;
    this.imgListArticleFeatured = imgListArticleFeatured;
    this.txtListArticleCategory = txtListArticleCategory;
    this.txtListArticleDate = txtListArticleDate;
    this.txtListArticleExcerpt = txtListArticleExcerpt;
    this.txtListArticleRating = txtListArticleRating;
    this.txtListArticleTitle = txtListArticleTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlogArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlogArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attach false lets it shape the root's layout params, and attaching
    // waits for the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_blog_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlogArticleListBinding bind(@NonNull View rootView) {
    // Declared before the block so it still names the failed lookup after a break.
    int id;
    // Each step stores the id, then leaves the block if no view is found. A layout lacking
    // txtListArticleDate stops at that id, and the excerpt, rating and title ids are not checked.
    missingId: {
      id = R.id.imgListArticleFeatured;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      ImageView imgListArticleFeatured = ViewBindings.findChildViewById(rootView, id);
      if (imgListArticleFeatured == null) {
        break missingId;
      }

      id = R.id.txtListArticleCategory;
      TextView txtListArticleCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtListArticleCategory == null) {
        break missingId;
      }

      id = R.id.txtListArticleDate;
      TextView txtListArticleDate = ViewBindings.findChildViewById(rootView, id);
      if (txtListArticleDate == null) {
        break missingId;
      }

      id = R.id.txtListArticleExcerpt;
      TextView txtListArticleExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (txtListArticleExcerpt == null) {
        break missingId;
      }

      id = R.id.txtListArticleRating;
      TextView txtListArticleRating = ViewBindings.findChildViewById(rootView, id);
      if (txtListArticleRating == null) {
        break missingId;
      }

      id = R.id.txtListArticleTitle;
      TextView txtListArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtListArticleTitle == null) {
        break missingId;
      }

      // Runs only once all six views were found; the cast throws ClassCastException unless the
      // root given to bind is a MaterialCardView.
      return new ItemBlogArticleListBinding((MaterialCardView) rootView, imgListArticleFeatured,
          txtListArticleCategory, txtListArticleDate, txtListArticleExcerpt, txtListArticleRating,
          txtListArticleTitle);
    }
    // getResourceName gives the full package:id/entry name of the missing view for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
