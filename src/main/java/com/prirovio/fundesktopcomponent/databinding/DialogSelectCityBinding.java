/*
 * Binds the dialog_select_city layout to typed fields: an EditText, a LinearLayout, a RecyclerView
 * and thirteen TextViews under a LinearLayout root. inflate creates the layout and passes the root
 * to bind, which looks up all sixteen children by ID in field order and throws on the first
 * missing one. Unlike the other dialog bindings here, the root is a LinearLayout, so getRoot and
 * the cast in bind use that type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * The private constructor means every instance has passed all sixteen null checks in bind.
 */
public final class DialogSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCity;

  @NonNull
  public final LinearLayout llHotCity;

  @NonNull
  public final RecyclerView rvSearchCityList;

  @NonNull
  public final TextView tvAllCity;

  @NonNull
  public final TextView tvBeijing;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChengdu;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvGuangzhou;

  @NonNull
  public final TextView tvHangzhou;

  @NonNull
  public final TextView tvNanjing;

  @NonNull
  public final TextView tvReLocation;

  @NonNull
  public final TextView tvShanghai;

  @NonNull
  public final TextView tvShenzhen;

  @NonNull
  public final TextView tvSuzhou;

  @NonNull
  public final TextView tvWuhan;

  /**
   * Parameter order must match the argument list at the end of bind; all but edtCity, llHotCity
   * and rvSearchCityList are TextViews, so swapping two TextView arguments would compile but bind
   * the wrong views.
   */
  private DialogSelectCityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtCity,
      @NonNull LinearLayout llHotCity, @NonNull RecyclerView rvSearchCityList,
      @NonNull TextView tvAllCity, @NonNull TextView tvBeijing, @NonNull TextView tvCancel,
      @NonNull TextView tvChengdu, @NonNull TextView tvCurrentLocation,
      @NonNull TextView tvGuangzhou, @NonNull TextView tvHangzhou, @NonNull TextView tvNanjing,
      @NonNull TextView tvReLocation, @NonNull TextView tvShanghai, @NonNull TextView tvShenzhen,
      @NonNull TextView tvSuzhou, @NonNull TextView tvWuhan) {
    this.rootView = rootView;
    this.edtCity = edtCity;
    this.llHotCity = llHotCity;
    this.rvSearchCityList = rvSearchCityList;
    this.tvAllCity = tvAllCity;
    this.tvBeijing = tvBeijing;
    this.tvCancel = tvCancel;
    this.tvChengdu = tvChengdu;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvGuangzhou = tvGuangzhou;
    this.tvHangzhou = tvHangzhou;
    this.tvNanjing = tvNanjing;
    this.tvReLocation = tvReLocation;
    this.tvShanghai = tvShanghai;
    this.tvShenzhen = tvShenzhen;
    this.tvSuzhou = tvSuzhou;
    this.tvWuhan = tvWuhan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false here, so the returned view is the layout root; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_select_city, parent, false);
    // When true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resource IDs use snake_case while fields use camelCase, so edt_city fills edtCity; id is
      // set first so that a break can report it.
      id = R.id.edt_city;
      EditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.ll_hot_city;
      LinearLayout llHotCity = ViewBindings.findChildViewById(rootView, id);
      if (llHotCity == null) {
        break missingId;
      }

      id = R.id.rv_search_city_list;
      // A view with this ID that is not a RecyclerView throws a ClassCastException on assignment
      // instead of breaking.
      RecyclerView rvSearchCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCityList == null) {
        break missingId;
      }

      id = R.id.tv_all_city;
      TextView tvAllCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCity == null) {
        break missingId;
      }

      id = R.id.tv_beijing;
      TextView tvBeijing = ViewBindings.findChildViewById(rootView, id);
      if (tvBeijing == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_chengdu;
      TextView tvChengdu = ViewBindings.findChildViewById(rootView, id);
      if (tvChengdu == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_guangzhou;
      TextView tvGuangzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvGuangzhou == null) {
        break missingId;
      }

      id = R.id.tv_hangzhou;
      TextView tvHangzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvHangzhou == null) {
        break missingId;
      }

      id = R.id.tv_nanjing;
      TextView tvNanjing = ViewBindings.findChildViewById(rootView, id);
      if (tvNanjing == null) {
        break missingId;
      }

      // If tv_re_location is missing, the eleven earlier lookups succeed, id holds
      // R.id.tv_re_location at the break, and the last four lookups are skipped.
      id = R.id.tv_re_location;
      TextView tvReLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReLocation == null) {
        break missingId;
      }

      id = R.id.tv_shanghai;
      TextView tvShanghai = ViewBindings.findChildViewById(rootView, id);
      if (tvShanghai == null) {
        break missingId;
      }

      id = R.id.tv_shenzhen;
      TextView tvShenzhen = ViewBindings.findChildViewById(rootView, id);
      if (tvShenzhen == null) {
        break missingId;
      }

      id = R.id.tv_suzhou;
      TextView tvSuzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvSuzhou == null) {
        break missingId;
      }

      id = R.id.tv_wuhan;
      TextView tvWuhan = ViewBindings.findChildViewById(rootView, id);
      if (tvWuhan == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root type throws a ClassCastException
      // here.
      return new DialogSelectCityBinding((LinearLayout) rootView, edtCity, llHotCity,
          rvSearchCityList, tvAllCity, tvBeijing, tvCancel, tvChengdu, tvCurrentLocation,
          tvGuangzhou, tvHangzhou, tvNanjing, tvReLocation, tvShanghai, tvShenzhen, tvSuzhou,
          tvWuhan);
    }
    // Reached only through a break; turns the int ID into a name such as
    // com.prirovio.fundesktopcomponent:id/tv_re_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
