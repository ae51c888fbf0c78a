/*
 * Binds the dialog_select_city_weather_wallpaper layout and exposes its LinearLayout root and
 * twenty descendant views as typed final fields. Both inflate methods build the view tree and pass
 * it to bind. bind finds each view by id and calls the private constructor only when all twenty
 * are present. If any lookup fails, bind throws with that id's resource name, so no binding with a
 * null field is ever returned.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogSelectCityWeatherWallpaperBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null once constructed, because bind throws rather than pass on
   * a view it failed to find.
   */
  @NonNull
  public final EditText edtCity;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llHotCity;

  @NonNull
  public final LinearLayout llSetWallpaper;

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
  public final TextView tvSelectedCity;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShanghai;

  @NonNull
  public final TextView tvShenzhen;

  @NonNull
  public final TextView tvSuzhou;

  @NonNull
  public final TextView tvWuhan;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private DialogSelectCityWeatherWallpaperBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCity, @NonNull ImageView ivVip, @NonNull LinearLayout llHotCity,
      @NonNull LinearLayout llSetWallpaper, @NonNull RecyclerView rvSearchCityList,
      @NonNull TextView tvAllCity, @NonNull TextView tvBeijing, @NonNull TextView tvCancel,
      @NonNull TextView tvChengdu, @NonNull TextView tvCurrentLocation,
      @NonNull TextView tvGuangzhou, @NonNull TextView tvHangzhou, @NonNull TextView tvNanjing,
      @NonNull TextView tvReLocation, @NonNull TextView tvSelectedCity,
      @NonNull TextView tvSetWallpaper, @NonNull TextView tvShanghai, @NonNull TextView tvShenzhen,
      @NonNull TextView tvSuzhou, @NonNull TextView tvWuhan) {
    this.rootView = rootView;
    this.edtCity = edtCity;
    this.ivVip = ivVip;
    this.llHotCity = llHotCity;
    this.llSetWallpaper = llSetWallpaper;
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
    this.tvSelectedCity = tvSelectedCity;
    this.tvSetWallpaper = tvSetWallpaper;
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

  /**
   * Inflates with no parent, so the root's layout params are not generated from any container and
   * the tree stays detached.
   */
  @NonNull
  public static DialogSelectCityWeatherWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent only lets the inflater build layout params for the root.
   */
  @NonNull
  public static DialogSelectCityWeatherWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below is the only attach step, and
    // it runs before bind.
    View root = inflater.inflate(R.layout.dialog_select_city_weather_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twenty views under rootView in a fixed order and builds the binding only when
   * each is found; rootView itself must be a LinearLayout for the final cast.
   */
  @NonNull
  public static DialogSelectCityWeatherWallpaperBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block; the success path returns from inside
    // it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.edt_city;
      // findChildViewById searches the children of rootView rather than rootView itself and
      // returns null when no view has the id.
      EditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_hot_city;
      LinearLayout llHotCity = ViewBindings.findChildViewById(rootView, id);
      if (llHotCity == null) {
        break missingId;
      }

      id = R.id.ll_set_wallpaper;
      LinearLayout llSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llSetWallpaper == null) {
        break missingId;
      }

      id = R.id.rv_search_city_list;
      // The result is cast to RecyclerView at this assignment, so a view of another class under
      // rv_search_city_list fails with ClassCastException, not the missing-view message.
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

      id = R.id.tv_re_location;
      TextView tvReLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReLocation == null) {
        break missingId;
      }

      id = R.id.tv_selected_city;
      TextView tvSelectedCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCity == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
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

      // Every argument is non-null here; the cast fails with ClassCastException if the bound root
      // is not a LinearLayout.
      return new DialogSelectCityWeatherWallpaperBinding((LinearLayout) rootView, edtCity, ivVip,
          llHotCity, llSetWallpaper, rvSearchCityList, tvAllCity, tvBeijing, tvCancel, tvChengdu,
          tvCurrentLocation, tvGuangzhou, tvHangzhou, tvNanjing, tvReLocation, tvSelectedCity,
          tvSetWallpaper, tvShanghai, tvShenzhen, tvSuzhou, tvWuhan);
    }
    // Worked case: with both tv_beijing and tv_wuhan missing, lookup stops at tv_beijing, the
    // earlier of the two, and only it is named, as a string of the form package:id/tv_beijing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
