/*
 * Maps R.layout.activity_sleep onto ten typed view fields rooted in a LinearLayout. The inflate
 * methods build the layout and pass its root to bind, which finds each view by id in field order
 * and either returns a complete binding or throws naming the first missing view. Callers read the
 * public final fields afterwards, and the binding itself holds no state beyond them.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sk.dradavel.app.R;

/**
 * Final and with a private constructor, so bind is the only way in.
 */
public final class ActivitySleepBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a layout whose root is any other type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSaveSleep;

  /**
   * editSleepHoursManual and layoutSleepHoursManual have separate ids and are looked up
   * independently, so the binding holds both the TextInputEditText and the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText editSleepHoursManual;

  @NonNull
  public final LinearLayout layoutSleepHistory;

  @NonNull
  public final TextInputLayout layoutSleepHoursManual;

  @NonNull
  public final RatingBar ratingSleep;

  @NonNull
  public final Spinner spinnerSleepHours;

  @NonNull
  public final TextView txtTodayQuality;

  @NonNull
  public final TextView txtTodaySleep;

  /**
   * Stores the views bind has already checked; it is private so no unchecked instance can exist.
   */
  private ActivitySleepBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton btnBack,
      @NonNull Button btnSaveSleep, @NonNull TextInputEditText editSleepHoursManual,
      @NonNull LinearLayout layoutSleepHistory,
      @NonNull TextInputLayout layoutSleepHoursManual, @NonNull RatingBar ratingSleep,
      @NonNull Spinner spinnerSleepHours, @NonNull TextView txtTodayQuality,
      @NonNull TextView txtTodaySleep) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnSaveSleep = btnSaveSleep;
    this.editSleepHoursManual = editSleepHoursManual;
    this.layoutSleepHistory = layoutSleepHistory;
    this.layoutSleepHoursManual = layoutSleepHoursManual;
    this.ratingSleep = ratingSleep;
    this.spinnerSleepHours = spinnerSleepHours;
    this.txtTodayQuality = txtTodayQuality;
    this.txtTodaySleep = txtTodaySleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent, so the caller attaches getRoot
   * itself.
   */
  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the sleep layout's root and any
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.activity_sleep, parent, false);
    // attachToParent true needs a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all ten views before constructing anything, so callers never get a binding with a
   * missing view.
   */
  @NonNull
  public static ActivitySleepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // bottomNavigation is checked first, so a layout lacking it fails before any other view is
      // looked up, with id equal to R.id.bottomNavigation.
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveSleep;
      Button btnSaveSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSleep == null) {
        break missingId;
      }

      id = R.id.editSleepHoursManual;
      TextInputEditText editSleepHoursManual = ViewBindings.findChildViewById(rootView, id);
      if (editSleepHoursManual == null) {
        break missingId;
      }

      id = R.id.layoutSleepHistory;
      LinearLayout layoutSleepHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepHistory == null) {
        break missingId;
      }

      id = R.id.layoutSleepHoursManual;
      TextInputLayout layoutSleepHoursManual = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepHoursManual == null) {
        break missingId;
      }

      id = R.id.ratingSleep;
      RatingBar ratingSleep = ViewBindings.findChildViewById(rootView, id);
      if (ratingSleep == null) {
        break missingId;
      }

      id = R.id.spinnerSleepHours;
      Spinner spinnerSleepHours = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSleepHours == null) {
        break missingId;
      }

      id = R.id.txtTodayQuality;
      TextView txtTodayQuality = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayQuality == null) {
        break missingId;
      }

      id = R.id.txtTodaySleep;
      TextView txtTodaySleep = ViewBindings.findChildViewById(rootView, id);
      if (txtTodaySleep == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ActivitySleepBinding((LinearLayout) rootView, bottomNavigation, btnBack,
          btnSaveSleep, editSleepHoursManual, layoutSleepHistory, layoutSleepHoursManual,
          ratingSleep, spinnerSleepHours, txtTodayQuality, txtTodaySleep);
    }
    // Gives the full resource name, for example "sk.dradavel.app:id/ratingSleep", in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the missing view surfaces as a crash in whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
