/*
 * Gives typed, non-null access to the thirteen required child views of the activity_my_skin layout
 * and to its ConstraintLayout root. inflate turns the layout resource into a view tree and passes
 * the root to bind. bind finds each child by id, in the same order as the constructor parameters,
 * and either builds the binding or throws on the first absent id. The instance holds no state
 * beyond these final view references.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityMySkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout chatSkinLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView goLookTv;

  @NonNull
  public final ConstraintLayout keyboardSkinLayout;

  @NonNull
  public final LinearLayout llNullData;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvChatSkin;

  @NonNull
  public final TextView tvKeyboardSkin;

  @NonNull
  public final View viewChatSkin;

  @NonNull
  public final View viewKeyboardSkin;

  private ActivityMySkinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout chatSkinLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView goLookTv,
      @NonNull ConstraintLayout keyboardSkinLayout, @NonNull LinearLayout llNullData,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvChatSkin, @NonNull TextView tvKeyboardSkin, @NonNull View viewChatSkin,
      @NonNull View viewKeyboardSkin) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.chatSkinLayout = chatSkinLayout;
    this.contentLayout = contentLayout;
    this.goLookTv = goLookTv;
    this.keyboardSkinLayout = keyboardSkinLayout;
    this.llNullData = llNullData;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.tvChatSkin = tvChatSkin;
    this.tvKeyboardSkin = tvKeyboardSkin;
    this.viewChatSkin = viewChatSkin;
    this.viewKeyboardSkin = viewKeyboardSkin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the returned root is
   * detached and has no parent layout params.
   */
  @NonNull
  public static ActivityMySkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the root; attaching is left
    // to the check that follows, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a root inflated elsewhere, such as one produced by
   * setContentView with this layout id, as long as that root is the layout's own ConstraintLayout.
   */
  @NonNull
  public static ActivityMySkinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id left at the resource it just tried. If, say, the first
    // eleven lookups succeed and view_chat_skin is missing, id stays at R.id.view_chat_skin and
    // the exception text ends with that resource's name.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.chatSkinLayout;
      ConstraintLayout chatSkinLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSkinLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.goLookTv;
      TextView goLookTv = ViewBindings.findChildViewById(rootView, id);
      if (goLookTv == null) {
        break missingId;
      }

      id = R.id.keyboardSkinLayout;
      ConstraintLayout keyboardSkinLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSkinLayout == null) {
        break missingId;
      }

      id = R.id.ll_null_data;
      LinearLayout llNullData = ViewBindings.findChildViewById(rootView, id);
      if (llNullData == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_chat_skin;
      TextView tvChatSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSkin == null) {
        break missingId;
      }

      id = R.id.tv_keyboard_skin;
      TextView tvKeyboardSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardSkin == null) {
        break missingId;
      }

      id = R.id.view_chat_skin;
      View viewChatSkin = ViewBindings.findChildViewById(rootView, id);
      if (viewChatSkin == null) {
        break missingId;
      }

      id = R.id.view_keyboard_skin;
      View viewKeyboardSkin = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboardSkin == null) {
        break missingId;
      }

      // All thirteen children were found by this point; the cast requires the root passed in to be
      // a ConstraintLayout, or a ClassCastException is raised.
      return new ActivityMySkinBinding((ConstraintLayout) rootView, backIv, barLayout,
          chatSkinLayout, contentLayout, goLookTv, keyboardSkinLayout, llNullData, llTitle,
          recyclerView, tvChatSkin, tvKeyboardSkin, viewChatSkin, viewKeyboardSkin);
    }
    // Converts the numeric id to its resource name only on the failure path, so a successful bind
    // never queries Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
