/*
 * Binds the twenty child views of R.layout.activity_register_setup to typed fields, so callers
 * reach them without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both routes end in bind, which looks
 * each view up by id in a fixed order and passes them all to the private constructor. Because bind
 * either returns a fully filled object or throws, every public field is final and non-null once a
 * caller holds an instance, and the object keeps no other state.
 */
package sk.dradavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import sk.dradavel.app.R;

/**
 * Implements ViewBinding so generic code can ask for getRoot; the class is final and its only
 * constructor is private, so bind is the single way to obtain an instance.
 */
public final class ActivityRegisterSetupBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type ends in ClassCastException, and only after all twenty lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field points into the tree under rootView and is assigned exactly once, in
   * the constructor, from the view bind found for the matching R.id.
   */
  @NonNull
  public final Button btnSetupSave;

  @NonNull
  public final Button btnSetupStep1Next;

  @NonNull
  public final Button btnSetupStep2Back;

  @NonNull
  public final MaterialCardView cardSetupBmi;

  @NonNull
  public final TextInputEditText etSetupAge;

  @NonNull
  public final TextInputEditText etSetupCalorieGoal;

  @NonNull
  public final TextInputEditText etSetupHeight;

  @NonNull
  public final TextInputEditText etSetupTimeGoal;

  @NonNull
  public final TextInputEditText etSetupWeight;

  @NonNull
  public final FrameLayout layoutSetupLoader;

  @NonNull
  public final LinearLayout layoutStep1;

  @NonNull
  public final LinearLayout layoutStep2;

  @NonNull
  public final Spinner spinnerSetupFitnessGoal;

  @NonNull
  public final Spinner spinnerSetupTrainingType;

  @NonNull
  public final Spinner spinnerSetupWeeklyCount;

  @NonNull
  public final View stepLine;

  @NonNull
  public final TextView txtSetupBmiStatus;

  @NonNull
  public final TextView txtSetupBmiValue;

  @NonNull
  public final TextView txtStep1Indicator;

  @NonNull
  public final TextView txtStep2Indicator;

  /**
   * Private so that only bind can call it, after bind has checked every argument against null; the
   * constructor itself only stores them.
   */
  private ActivityRegisterSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetupSave, @NonNull Button btnSetupStep1Next,
      @NonNull Button btnSetupStep2Back, @NonNull MaterialCardView cardSetupBmi,
      @NonNull TextInputEditText etSetupAge, @NonNull TextInputEditText etSetupCalorieGoal,
      @NonNull TextInputEditText etSetupHeight, @NonNull TextInputEditText etSetupTimeGoal,
      @NonNull TextInputEditText etSetupWeight, @NonNull FrameLayout layoutSetupLoader,
      @NonNull LinearLayout layoutStep1, @NonNull LinearLayout layoutStep2,
      @NonNull Spinner spinnerSetupFitnessGoal, @NonNull Spinner spinnerSetupTrainingType,
      @NonNull Spinner spinnerSetupWeeklyCount, @NonNull View stepLine,
      @NonNull TextView txtSetupBmiStatus, @NonNull TextView txtSetupBmiValue,
      @NonNull TextView txtStep1Indicator, @NonNull TextView txtStep2Indicator) {
    this.rootView = rootView;
    this.btnSetupSave = btnSetupSave;
    this.btnSetupStep1Next = btnSetupStep1Next;
    this.btnSetupStep2Back = btnSetupStep2Back;
    this.cardSetupBmi = cardSetupBmi;
    this.etSetupAge = etSetupAge;
    this.etSetupCalorieGoal = etSetupCalorieGoal;
    this.etSetupHeight = etSetupHeight;
    this.etSetupTimeGoal = etSetupTimeGoal;
    this.etSetupWeight = etSetupWeight;
    this.layoutSetupLoader = layoutSetupLoader;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.spinnerSetupFitnessGoal = spinnerSetupFitnessGoal;
    this.spinnerSetupTrainingType = spinnerSetupTrainingType;
    this.spinnerSetupWeeklyCount = spinnerSetupWeeklyCount;
    this.stepLine = stepLine;
    this.txtSetupBmiStatus = txtSetupBmiStatus;
    this.txtSetupBmiValue = txtSetupBmiValue;
    this.txtStep1Indicator = txtStep1Indicator;
    this.txtStep2Indicator = txtStep2Indicator;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout, which narrows the View
   * return type declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the layout is inflated with no parent, so the
   * caller must attach the returned root itself, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityRegisterSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call; parent, when given, serves the inflater while
   * building the root, and attachToParent decides whether the root is then added to it.
   */
  @NonNull
  public static ActivityRegisterSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below is the only attaching step,
    // and the inflated root, not the parent, is what comes back for bind to search.
    View root = inflater.inflate(R.layout.activity_register_setup, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, so true is only
    // valid together with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the twenty views up under rootView one by one and throws at the first that is absent, so
   * a layout missing any of them never yields a partly filled binding.
   */
  @NonNull
  public static ActivityRegisterSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The checks run in field order; if btnSetupSave and the next ten views are present but
      // layoutStep2 is not, id still holds R.id.layoutStep2 at the break and that view is
      // reported, even if later ones are missing too.
      id = R.id.btnSetupSave;
      Button btnSetupSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupSave == null) {
        break missingId;
      }

      id = R.id.btnSetupStep1Next;
      Button btnSetupStep1Next = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupStep1Next == null) {
        break missingId;
      }

      id = R.id.btnSetupStep2Back;
      Button btnSetupStep2Back = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupStep2Back == null) {
        break missingId;
      }

      id = R.id.cardSetupBmi;
      MaterialCardView cardSetupBmi = ViewBindings.findChildViewById(rootView, id);
      if (cardSetupBmi == null) {
        break missingId;
      }

      id = R.id.etSetupAge;
      TextInputEditText etSetupAge = ViewBindings.findChildViewById(rootView, id);
      if (etSetupAge == null) {
        break missingId;
      }

      id = R.id.etSetupCalorieGoal;
      TextInputEditText etSetupCalorieGoal = ViewBindings.findChildViewById(rootView, id);
      if (etSetupCalorieGoal == null) {
        break missingId;
      }

      id = R.id.etSetupHeight;
      TextInputEditText etSetupHeight = ViewBindings.findChildViewById(rootView, id);
      if (etSetupHeight == null) {
        break missingId;
      }

      id = R.id.etSetupTimeGoal;
      TextInputEditText etSetupTimeGoal = ViewBindings.findChildViewById(rootView, id);
      if (etSetupTimeGoal == null) {
        break missingId;
      }

      id = R.id.etSetupWeight;
      TextInputEditText etSetupWeight = ViewBindings.findChildViewById(rootView, id);
      if (etSetupWeight == null) {
        break missingId;
      }

      id = R.id.layoutSetupLoader;
      FrameLayout layoutSetupLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetupLoader == null) {
        break missingId;
      }

      id = R.id.layoutStep1;
      LinearLayout layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }

      id = R.id.layoutStep2;
      LinearLayout layoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2 == null) {
        break missingId;
      }

      id = R.id.spinnerSetupFitnessGoal;
      Spinner spinnerSetupFitnessGoal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSetupFitnessGoal == null) {
        break missingId;
      }

      id = R.id.spinnerSetupTrainingType;
      Spinner spinnerSetupTrainingType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSetupTrainingType == null) {
        break missingId;
      }

      id = R.id.spinnerSetupWeeklyCount;
      Spinner spinnerSetupWeeklyCount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSetupWeeklyCount == null) {
        break missingId;
      }

      id = R.id.stepLine;
      View stepLine = ViewBindings.findChildViewById(rootView, id);
      if (stepLine == null) {
        break missingId;
      }

      id = R.id.txtSetupBmiStatus;
      TextView txtSetupBmiStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSetupBmiStatus == null) {
        break missingId;
      }

      id = R.id.txtSetupBmiValue;
      TextView txtSetupBmiValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSetupBmiValue == null) {
        break missingId;
      }

      id = R.id.txtStep1Indicator;
      TextView txtStep1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1Indicator == null) {
        break missingId;
      }

      id = R.id.txtStep2Indicator;
      TextView txtStep2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2Indicator == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the cast to ConstraintLayout is
      // checked here, at run time.
      return new ActivityRegisterSetupBinding((ConstraintLayout) rootView, btnSetupSave,
          btnSetupStep1Next, btnSetupStep2Back, cardSetupBmi, etSetupAge, etSetupCalorieGoal,
          etSetupHeight, etSetupTimeGoal, etSetupWeight, layoutSetupLoader, layoutStep1,
          layoutStep2, spinnerSetupFitnessGoal, spinnerSetupTrainingType, spinnerSetupWeeklyCount,
          stepLine, txtSetupBmiStatus, txtSetupBmiValue, txtStep1Indicator, txtStep2Indicator);
    }
    // Turns the numeric id into its full resource name for the message, for example
    // "sk.dradavel.app:id/etSetupAge".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no throws clause or
    // try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
