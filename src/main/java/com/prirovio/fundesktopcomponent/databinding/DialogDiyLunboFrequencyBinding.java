/*
 * Binds the views of the dialog_diy_lunbo_frequency layout, where seven option rows come from an
 * included layout and are each wrapped in their own ItemDiyLunboFrequencyBinding. inflate builds
 * the tree and passes it to bind. bind finds each plain child by id, finds each included row's
 * root view and binds it, then hands the results to the private constructor. Besides the rows, it
 * exposes a panel with a minutes input and a confirm text for entering a custom value.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogDiyLunboFrequencyBinding implements ViewBinding {
  /**
   * Root of the inflated tree as a LinearLayout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the custom-minutes input and its confirm text, exposed as its own field so
   * callers can address the panel as a whole.
   */
  @NonNull
  public final LinearLayout customPanel;

  /**
   * The EditText where custom minutes are typed; this binding holds no value or parsing rules for
   * it.
   */
  @NonNull
  public final EditText etCustomMinutes;

  /**
   * Each option field is a nested binding over one included row, not a bare view, so its inner
   * views are reached through the row's own fields.
   */
  @NonNull
  public final ItemDiyLunboFrequencyBinding optionCustom;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionDay1;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionHour1;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionHour3;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionMin15;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionMin5;

  @NonNull
  public final ItemDiyLunboFrequencyBinding optionUnlock;

  @NonNull
  public final TextView tvConfirmCustom;

  /**
   * Private; bind passes the nested row bindings here, not the raw included views.
   */
  private DialogDiyLunboFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customPanel, @NonNull EditText etCustomMinutes,
      @NonNull ItemDiyLunboFrequencyBinding optionCustom,
      @NonNull ItemDiyLunboFrequencyBinding optionDay1,
      @NonNull ItemDiyLunboFrequencyBinding optionHour1,
      @NonNull ItemDiyLunboFrequencyBinding optionHour3,
      @NonNull ItemDiyLunboFrequencyBinding optionMin15,
      @NonNull ItemDiyLunboFrequencyBinding optionMin5,
      @NonNull ItemDiyLunboFrequencyBinding optionUnlock, @NonNull TextView tvConfirmCustom) {
    this.rootView = rootView;
    this.customPanel = customPanel;
    this.etCustomMinutes = etCustomMinutes;
    this.optionCustom = optionCustom;
    this.optionDay1 = optionDay1;
    this.optionHour1 = optionHour1;
    this.optionHour3 = optionHour3;
    this.optionMin15 = optionMin15;
    this.optionMin5 = optionMin5;
    this.optionUnlock = optionUnlock;
    this.tvConfirmCustom = tvConfirmCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout params.
   */
  @NonNull
  public static DialogDiyLunboFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added afterwards when attachToParent is true;
   * parent must then be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogDiyLunboFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_lunbo_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyLunboFrequencyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in this order, and id is set before each one, so the first absent view in the
    // order is the one named. If option_hour_1 and tv_confirm_custom are both missing, the break
    // at option_hour_1 comes first and only that id is reported.
    missingId: {
      id = R.id.custom_panel;
      LinearLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.et_custom_minutes;
      EditText etCustomMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etCustomMinutes == null) {
        break missingId;
      }

      id = R.id.option_custom;
      // Looked up as a plain View because the id marks an included layout's root; its typed
      // children come from the nested bind below.
      View optionCustom = ViewBindings.findChildViewById(rootView, id);
      if (optionCustom == null) {
        break missingId;
      }
      // The row is bound only after the null check, so the nested bind never receives a null root.
      ItemDiyLunboFrequencyBinding binding_optionCustom = ItemDiyLunboFrequencyBinding.bind(optionCustom);

      id = R.id.option_day_1;
      View optionDay1 = ViewBindings.findChildViewById(rootView, id);
      if (optionDay1 == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionDay1 = ItemDiyLunboFrequencyBinding.bind(optionDay1);

      id = R.id.option_hour_1;
      View optionHour1 = ViewBindings.findChildViewById(rootView, id);
      if (optionHour1 == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionHour1 = ItemDiyLunboFrequencyBinding.bind(optionHour1);

      id = R.id.option_hour_3;
      View optionHour3 = ViewBindings.findChildViewById(rootView, id);
      if (optionHour3 == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionHour3 = ItemDiyLunboFrequencyBinding.bind(optionHour3);

      id = R.id.option_min_15;
      View optionMin15 = ViewBindings.findChildViewById(rootView, id);
      if (optionMin15 == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionMin15 = ItemDiyLunboFrequencyBinding.bind(optionMin15);

      id = R.id.option_min_5;
      View optionMin5 = ViewBindings.findChildViewById(rootView, id);
      if (optionMin5 == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionMin5 = ItemDiyLunboFrequencyBinding.bind(optionMin5);

      id = R.id.option_unlock;
      View optionUnlock = ViewBindings.findChildViewById(rootView, id);
      if (optionUnlock == null) {
        break missingId;
      }
      ItemDiyLunboFrequencyBinding binding_optionUnlock = ItemDiyLunboFrequencyBinding.bind(optionUnlock);

      id = R.id.tv_confirm_custom;
      TextView tvConfirmCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCustom == null) {
        break missingId;
      }

      // Built only after all nine lookups and seven nested binds have completed; the root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new DialogDiyLunboFrequencyBinding((LinearLayout) rootView, customPanel, etCustomMinutes,
          binding_optionCustom, binding_optionDay1, binding_optionHour1, binding_optionHour3,
          binding_optionMin15, binding_optionMin5, binding_optionUnlock, tvConfirmCustom);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
