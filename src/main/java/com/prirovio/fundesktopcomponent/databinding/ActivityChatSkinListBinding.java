/*
 * Holds typed references to the views of the activity_chat_skin_list layout, so screen code can
 * reach them without repeated id lookups. Both inflate overloads inflate that layout and pass its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind looks up seven
 * required children by id and throws at the first one it cannot find. When all seven are found it
 * builds the instance in one step. All fields are final and are set only by the private
 * constructor, so a binding stays tied to the view tree it was built from.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityChatSkinListBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerViewTab;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tutorialTv;

  /**
   * Private so that bind is the only way in, which means every argument has already been checked
   * non-null.
   */
  private ActivityChatSkinListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull LinearLayout noResultLayout,
      @NonNull RecyclerView recyclerViewTab, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull TextView tutorialTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.noResultLayout = noResultLayout;
    this.recyclerViewTab = recyclerViewTab;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.tutorialTv = tutorialTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout width and height attributes are not turned into layout
    // parameters. Use the three-argument form when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attaching stays
    // false and is done by hand below.
    View root = inflater.inflate(R.layout.activity_chat_skin_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here, before any child view is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSkinListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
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

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewTab;
      RecyclerView recyclerViewTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTab == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tutorialTv;
      TextView tutorialTv = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, even though all children were found.
      return new ActivityChatSkinListBinding((ConstraintLayout) rootView, backIv, barLayout,
          noResultLayout, recyclerViewTab, refreshLayout, rvContent, tutorialTv);
    }
    // Turns the numeric id into its full resource name, so a missing tutorialTv is reported as the
    // app package followed by :id/tutorialTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
