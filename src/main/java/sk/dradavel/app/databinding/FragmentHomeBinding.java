/*
 * Holds a typed, final reference to each of the twenty-nine id-carrying views of the fragment_home
 * layout, plus its root CoordinatorLayout, so screen code reads fields instead of searching the
 * tree. inflate builds the tree from the layout and passes its root to bind, while bind also
 * accepts a tree inflated elsewhere. bind finds each view in turn and only then calls the private
 * constructor, so an instance exists only with every field set and non-null. A layout lacking any
 * of these ids, or using a different widget class under one, makes bind throw rather than return a
 * partial binding.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import sk.dradavel.app.R;

/**
 * Every field is final and public; nothing after construction reassigns them, so a binding keeps
 * pointing at the same widgets for as long as it is held.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to CoordinatorLayout, so binding a
   * tree with another root type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are typed with the exact widget classes bind expects; a Button in the XML replaced by
   * some unrelated view class would make bind throw at that lookup.
   */
  @NonNull
  public final Button btnHomeAddFriend;

  @NonNull
  public final Button btnHomeLogWorkout;

  @NonNull
  public final Button btnHomeOpenBlog;

  @NonNull
  public final ImageButton btnHomeSettings;

  /**
   * The cards and tiles are typed as MaterialCardView from the Material Components library, so the
   * layout must use that class or a subclass under each of these ids.
   */
  @NonNull
  public final MaterialCardView cardTodayBlog;

  @NonNull
  public final MaterialCardView cardTodayFriends;

  @NonNull
  public final MaterialCardView cardTodayProgress;

  @NonNull
  public final MaterialCardView cardTodayWorkout;

  /**
   * Typed as ShapeableImageView, so a plain ImageView under this id is rejected by bind with a
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imgHeaderAvatar;

  @NonNull
  public final LinearLayout layoutBlogContainer;

  @NonNull
  public final LinearLayout layoutFriendsContainer;

  /**
   * The three progress bars are only held here; their ranges and values come from the layout or
   * from whoever sets them through these fields.
   */
  @NonNull
  public final ProgressBar progressSleep;

  @NonNull
  public final ProgressBar progressSteps;

  @NonNull
  public final ProgressBar progressWater;

  @NonNull
  public final MaterialCardView tileFood;

  @NonNull
  public final MaterialCardView tileGoals;

  @NonNull
  public final MaterialCardView tileHealth;

  @NonNull
  public final MaterialCardView tileProfile;

  @NonNull
  public final MaterialCardView tileSleep;

  @NonNull
  public final MaterialCardView tileSteps;

  @NonNull
  public final MaterialCardView tileWater;

  @NonNull
  public final MaterialCardView tileWorkout;

  /**
   * The seven text views are typed as plain TextView, so any TextView subclass in the layout is
   * accepted.
   */
  @NonNull
  public final TextView txtHeaderWelcome;

  @NonNull
  public final TextView txtNoBlogArticles;

  @NonNull
  public final TextView txtNoFriends;

  @NonNull
  public final TextView txtSleepProgress;

  @NonNull
  public final TextView txtStepsProgress;

  @NonNull
  public final TextView txtWaterProgress;

  @NonNull
  public final TextView txtWorkoutStatus;

  /**
   * Private, so instances come only from bind, which reaches this call only after all twenty-nine
   * lookups returned a view; the arguments are stored as given.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnHomeAddFriend, @NonNull Button btnHomeLogWorkout,
      @NonNull Button btnHomeOpenBlog, @NonNull ImageButton btnHomeSettings,
      @NonNull MaterialCardView cardTodayBlog, @NonNull MaterialCardView cardTodayFriends,
      @NonNull MaterialCardView cardTodayProgress, @NonNull MaterialCardView cardTodayWorkout,
      @NonNull ShapeableImageView imgHeaderAvatar, @NonNull LinearLayout layoutBlogContainer,
      @NonNull LinearLayout layoutFriendsContainer, @NonNull ProgressBar progressSleep,
      @NonNull ProgressBar progressSteps, @NonNull ProgressBar progressWater,
      @NonNull MaterialCardView tileFood, @NonNull MaterialCardView tileGoals,
      @NonNull MaterialCardView tileHealth, @NonNull MaterialCardView tileProfile,
      @NonNull MaterialCardView tileSleep, @NonNull MaterialCardView tileSteps,
      @NonNull MaterialCardView tileWater, @NonNull MaterialCardView tileWorkout,
      @NonNull TextView txtHeaderWelcome, @NonNull TextView txtNoBlogArticles,
      @NonNull TextView txtNoFriends, @NonNull TextView txtSleepProgress,
      @NonNull TextView txtStepsProgress, @NonNull TextView txtWaterProgress,
      @NonNull TextView txtWorkoutStatus) {
    this.rootView = rootView;
    this.btnHomeAddFriend = btnHomeAddFriend;
    this.btnHomeLogWorkout = btnHomeLogWorkout;
    this.btnHomeOpenBlog = btnHomeOpenBlog;
    this.btnHomeSettings = btnHomeSettings;
    this.cardTodayBlog = cardTodayBlog;
    this.cardTodayFriends = cardTodayFriends;
    this.cardTodayProgress = cardTodayProgress;
    this.cardTodayWorkout = cardTodayWorkout;
    this.imgHeaderAvatar = imgHeaderAvatar;
    this.layoutBlogContainer = layoutBlogContainer;
    this.layoutFriendsContainer = layoutFriendsContainer;
    this.progressSleep = progressSleep;
    this.progressSteps = progressSteps;
    this.progressWater = progressWater;
    this.tileFood = tileFood;
    this.tileGoals = tileGoals;
    this.tileHealth = tileHealth;
    this.tileProfile = tileProfile;
    this.tileSleep = tileSleep;
    this.tileSteps = tileSteps;
    this.tileWater = tileWater;
    this.tileWorkout = tileWorkout;
    this.txtHeaderWelcome = txtHeaderWelcome;
    this.txtNoBlogArticles = txtNoBlogArticles;
    this.txtNoFriends = txtNoFriends;
    this.txtSleepProgress = txtSleepProgress;
    this.txtStepsProgress = txtStepsProgress;
    this.txtWaterProgress = txtWaterProgress;
    this.txtWorkoutStatus = txtWorkoutStatus;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout type, so callers need no
   * cast to use coordinator features.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes are not turned into LayoutParams and
   * nothing is attached; the caller places getRoot() in a hierarchy.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout root rather than the parent;
    // the parent, when given, only shapes the root's LayoutParams, and attachment happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view whose tree already contains these ids; inflate is just one caller.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that was not found.
    int id;
    // Labeled block serving as a forward jump: a failed lookup breaks straight to the error path
    // below, and the return inside is reached only when every lookup found its view.
    missingId: {
      id = R.id.btnHomeAddFriend;
      // findChildViewById returns null when no descendant of rootView carries the id; a view of
      // the wrong class is not null and throws ClassCastException here instead.
      Button btnHomeAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeAddFriend == null) {
        break missingId;
      }

      id = R.id.btnHomeLogWorkout;
      Button btnHomeLogWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLogWorkout == null) {
        break missingId;
      }

      id = R.id.btnHomeOpenBlog;
      Button btnHomeOpenBlog = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeOpenBlog == null) {
        break missingId;
      }

      id = R.id.btnHomeSettings;
      ImageButton btnHomeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSettings == null) {
        break missingId;
      }

      id = R.id.cardTodayBlog;
      MaterialCardView cardTodayBlog = ViewBindings.findChildViewById(rootView, id);
      if (cardTodayBlog == null) {
        break missingId;
      }

      id = R.id.cardTodayFriends;
      MaterialCardView cardTodayFriends = ViewBindings.findChildViewById(rootView, id);
      if (cardTodayFriends == null) {
        break missingId;
      }

      id = R.id.cardTodayProgress;
      MaterialCardView cardTodayProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardTodayProgress == null) {
        break missingId;
      }

      id = R.id.cardTodayWorkout;
      MaterialCardView cardTodayWorkout = ViewBindings.findChildViewById(rootView, id);
      if (cardTodayWorkout == null) {
        break missingId;
      }

      id = R.id.imgHeaderAvatar;
      ShapeableImageView imgHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBlogContainer;
      LinearLayout layoutBlogContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlogContainer == null) {
        break missingId;
      }

      id = R.id.layoutFriendsContainer;
      LinearLayout layoutFriendsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriendsContainer == null) {
        break missingId;
      }

      id = R.id.progressSleep;
      ProgressBar progressSleep = ViewBindings.findChildViewById(rootView, id);
      if (progressSleep == null) {
        break missingId;
      }

      id = R.id.progressSteps;
      ProgressBar progressSteps = ViewBindings.findChildViewById(rootView, id);
      if (progressSteps == null) {
        break missingId;
      }

      id = R.id.progressWater;
      ProgressBar progressWater = ViewBindings.findChildViewById(rootView, id);
      if (progressWater == null) {
        break missingId;
      }

      // The eight tiles are looked up in the same fixed order as the fields, so if several are
      // absent only the earliest one, starting with tileFood, is reported.
      id = R.id.tileFood;
      MaterialCardView tileFood = ViewBindings.findChildViewById(rootView, id);
      if (tileFood == null) {
        break missingId;
      }

      id = R.id.tileGoals;
      MaterialCardView tileGoals = ViewBindings.findChildViewById(rootView, id);
      if (tileGoals == null) {
        break missingId;
      }

      id = R.id.tileHealth;
      MaterialCardView tileHealth = ViewBindings.findChildViewById(rootView, id);
      if (tileHealth == null) {
        break missingId;
      }

      id = R.id.tileProfile;
      MaterialCardView tileProfile = ViewBindings.findChildViewById(rootView, id);
      if (tileProfile == null) {
        break missingId;
      }

      id = R.id.tileSleep;
      MaterialCardView tileSleep = ViewBindings.findChildViewById(rootView, id);
      if (tileSleep == null) {
        break missingId;
      }

      id = R.id.tileSteps;
      MaterialCardView tileSteps = ViewBindings.findChildViewById(rootView, id);
      if (tileSteps == null) {
        break missingId;
      }

      id = R.id.tileWater;
      MaterialCardView tileWater = ViewBindings.findChildViewById(rootView, id);
      if (tileWater == null) {
        break missingId;
      }

      id = R.id.tileWorkout;
      MaterialCardView tileWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tileWorkout == null) {
        break missingId;
      }

      id = R.id.txtHeaderWelcome;
      TextView txtHeaderWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderWelcome == null) {
        break missingId;
      }

      id = R.id.txtNoBlogArticles;
      TextView txtNoBlogArticles = ViewBindings.findChildViewById(rootView, id);
      if (txtNoBlogArticles == null) {
        break missingId;
      }

      id = R.id.txtNoFriends;
      TextView txtNoFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFriends == null) {
        break missingId;
      }

      id = R.id.txtSleepProgress;
      TextView txtSleepProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtSleepProgress == null) {
        break missingId;
      }

      id = R.id.txtStepsProgress;
      TextView txtStepsProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtStepsProgress == null) {
        break missingId;
      }

      id = R.id.txtWaterProgress;
      TextView txtWaterProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtWaterProgress == null) {
        break missingId;
      }

      // This is the twenty-ninth and last lookup; if it succeeds, no break was taken and
      // construction follows.
      id = R.id.txtWorkoutStatus;
      TextView txtWorkoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkoutStatus == null) {
        break missingId;
      }

      // The root is cast only at this point, so a wrong root type is reported only after every
      // child has been found.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, btnHomeAddFriend,
          btnHomeLogWorkout, btnHomeOpenBlog, btnHomeSettings, cardTodayBlog, cardTodayFriends,
          cardTodayProgress, cardTodayWorkout, imgHeaderAvatar, layoutBlogContainer,
          layoutFriendsContainer, progressSleep, progressSteps, progressWater, tileFood, tileGoals,
          tileHealth, tileProfile, tileSleep, tileSteps, tileWater, tileWorkout, txtHeaderWelcome,
          txtNoBlogArticles, txtNoFriends, txtSleepProgress, txtStepsProgress, txtWaterProgress,
          txtWorkoutStatus);
    }
    // Resolves the stored id to its full resource name of the form package:id/entry; if only the
    // first lookup failed, the message ends in id/btnHomeAddFriend.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException; the local's name matches the label,
    // which is legal because labels and locals occupy separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
