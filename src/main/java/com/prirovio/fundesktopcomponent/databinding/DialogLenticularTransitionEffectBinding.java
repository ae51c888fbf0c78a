/*
 * Binds dialog_lenticular_transition_effect, a LinearLayout root with four option rows and three
 * TextViews. Each option row is found as a plain View and wrapped in its own
 * ItemLenticularTransitionEffectBinding through that class's bind. Callers therefore reach a row's
 * inner views through the nested binding rather than directly. bind checks ids in a fixed order
 * and throws a NullPointerException naming the first one missing. A row's nested binding is built
 * as soon as the row is found, before the later ids are looked up.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * The constructor is private, so only bind creates instances.
 */
public final class DialogLenticularTransitionEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four option fields share one binding type, each built from a different row view found
   * under the root.
   */
  @NonNull
  public final ItemLenticularTransitionEffectBinding optionCrossfade;

  @NonNull
  public final ItemLenticularTransitionEffectBinding optionScale;

  @NonNull
  public final ItemLenticularTransitionEffectBinding optionSlide;

  @NonNull
  public final ItemLenticularTransitionEffectBinding optionVerticalGlass;

  /**
   * tvCancel, tvConfirm and tvSelectedEffect are plain TextViews found directly by id under the
   * root.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectedEffect;

  private DialogLenticularTransitionEffectBinding(@NonNull LinearLayout rootView,
      @NonNull ItemLenticularTransitionEffectBinding optionCrossfade,
      @NonNull ItemLenticularTransitionEffectBinding optionScale,
      @NonNull ItemLenticularTransitionEffectBinding optionSlide,
      @NonNull ItemLenticularTransitionEffectBinding optionVerticalGlass, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelectedEffect) {
    this.rootView = rootView;
    this.optionCrossfade = optionCrossfade;
    this.optionScale = optionScale;
    this.optionSlide = optionSlide;
    this.optionVerticalGlass = optionVerticalGlass;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectedEffect = tvSelectedEffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLenticularTransitionEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLenticularTransitionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_lenticular_transition_effect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLenticularTransitionEffectBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // id keeps the last id tried. For example, if option_crossfade and option_scale are found but
    // option_slide is not, id is R.id.option_slide at the break, and the two nested bindings
    // already built are discarded.
    missingId: {
      id = R.id.option_crossfade;
      // Kept as a plain View because only the nested bind needs it. The field stores that nested
      // binding, not the row view itself.
      View optionCrossfade = ViewBindings.findChildViewById(rootView, id);
      if (optionCrossfade == null) {
        break missingId;
      }
      // Runs before option_scale is looked up, so an exception raised by this nested bind surfaces
      // ahead of any missing later id.
      ItemLenticularTransitionEffectBinding binding_optionCrossfade = ItemLenticularTransitionEffectBinding.bind(optionCrossfade);

      id = R.id.option_scale;
      View optionScale = ViewBindings.findChildViewById(rootView, id);
      if (optionScale == null) {
        break missingId;
      }
      ItemLenticularTransitionEffectBinding binding_optionScale = ItemLenticularTransitionEffectBinding.bind(optionScale);

      id = R.id.option_slide;
      View optionSlide = ViewBindings.findChildViewById(rootView, id);
      if (optionSlide == null) {
        break missingId;
      }
      ItemLenticularTransitionEffectBinding binding_optionSlide = ItemLenticularTransitionEffectBinding.bind(optionSlide);

      id = R.id.option_vertical_glass;
      View optionVerticalGlass = ViewBindings.findChildViewById(rootView, id);
      if (optionVerticalGlass == null) {
        break missingId;
      }
      ItemLenticularTransitionEffectBinding binding_optionVerticalGlass = ItemLenticularTransitionEffectBinding.bind(optionVerticalGlass);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_selected_effect;
      TextView tvSelectedEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedEffect == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogLenticularTransitionEffectBinding((LinearLayout) rootView,
          binding_optionCrossfade, binding_optionScale, binding_optionSlide,
          binding_optionVerticalGlass, tvCancel, tvConfirm, tvSelectedEffect);
    }
    // The message carries the full resource name of the first missing id, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
