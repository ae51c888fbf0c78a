/*
 * Turns activity_my_chat_skin into a root ConstraintLayout plus five views: a delete button, a
 * back icon, a preview image, an overlay image and a video player view. The three-argument inflate
 * builds the tree unattached, optionally adds it to the parent, and passes it to bind. bind
 * fetches the five views in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * 该类用于支持视图绑定。可以让代码直接获取xml中的控件，
 * 不需要每次都findviewbyId。
 * 这类文件不用手动创建，只需要在编译阶段系统根据布局文件自动生成。
 */
public final class ActivityMyChatSkinBinding implements ViewBinding {
  /**
   * 根视图，最外层的布局控件
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 删除按钮
   */
  @NonNull
  public final TextView btnDelete;

  /**
   * 后退图标
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * 聊天示例图像显示
   */
  @NonNull
  public final ImageView ivChatMockPreview;

  /**
   * 皮肤叠加显示作用的UI组件
   */
  @NonNull
  public final ImageView ivSkinOverlay;

  /**
   * 使用PlayerView加载和显示视频内容
   */
  @NonNull
  public final PlayerView playerWallpaper;

  //控件的初始化+赋值
  private ActivityMyChatSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDelete, @NonNull ImageView ivBack,
      @NonNull ImageView ivChatMockPreview, @NonNull ImageView ivSkinOverlay,
      @NonNull PlayerView playerWallpaper) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivBack = ivBack;
    this.ivChatMockPreview = ivChatMockPreview;
    this.ivSkinOverlay = ivSkinOverlay;
    this.playerWallpaper = playerWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyChatSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater是工具，负责：把xml布局文件转换成view对象树。
   * 父容器可以为null，不需要强制绑定在什么父容器上。
   * @param inflater 布局加载器，用于从xml文件中加载布局文件
   * @param parent 将加载好的布局放到此容器中
   * @param attachToParent 是否立即加入父窗口
   * @return 绑定对象
   */
  @NonNull
  public static ActivityMyChatSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so the inflater returns the new root, not parent; the parent argument only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_chat_skin, parent, false);
    if (attachToParent) {
      // parent must not be null here, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定控件到根视图
   * @param rootView 根视图
   * @return 绑定对象
   */
  @NonNull
  public static ActivityMyChatSkinBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat_mock_preview;
      ImageView ivChatMockPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMockPreview == null) {
        break missingId;
      }

      id = R.id.iv_skin_overlay;
      ImageView ivSkinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinOverlay == null) {
        break missingId;
      }

      id = R.id.player_wallpaper;
      PlayerView playerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (playerWallpaper == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView must actually be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new ActivityMyChatSkinBinding((ConstraintLayout) rootView, btnDelete, ivBack,
          ivChatMockPreview, ivSkinOverlay, playerWallpaper);
    }
    // Example: if btn_delete and iv_back are present but iv_chat_mock_preview is not, id is
    // R.id.iv_chat_mock_preview and the message ends with its full name, ending in
    // :id/iv_chat_mock_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
