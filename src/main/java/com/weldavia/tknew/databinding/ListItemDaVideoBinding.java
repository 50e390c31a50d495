/*
 * Holds typed references to the thirteen child views of the list_item_da_video layout plus its
 * root. The inflate overloads create the layout and pass the root to bind, which looks up every
 * child by ID in a fixed order and hands them to the private constructor. The first ID that cannot
 * be found stops the lookup and becomes a NullPointerException naming that resource. Callers then
 * reach the widgets, including the DFYVideoPlayer, through the public final fields instead of
 * calling findViewById themselves.
 */
package com.weldavia.tknew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavia.tknew.R;
import com.weldavia.tknew.player.DFYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances exist only through bind, so every field is non-null once a caller holds one.
 */
public final class ListItemDaVideoBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the incoming View to RelativeLayout, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView videoComment;

  @NonNull
  public final ImageView videoCommentImg;

  @NonNull
  public final TextView videoContent;

  @NonNull
  public final ImageView videoDownloadImg;

  @NonNull
  public final CircleImageView videoLogo;

  @NonNull
  public final TextView videoLove;

  @NonNull
  public final ImageView videoLoveImg;

  /**
   * The player is located by the same ID lookup as the plain widgets. The declared type comes from
   * the generic return of findChildViewById, so a different view class under this ID fails with a
   * ClassCastException.
   */
  @NonNull
  public final DFYVideoPlayer videoPlayer;

  @NonNull
  public final TextView videoSave;

  @NonNull
  public final ImageView videoSaveImg;

  @NonNull
  public final TextView videoShare;

  @NonNull
  public final ImageView videoShareImg;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so the only path in is bind, which calls this only after all thirteen lookups
   * succeed.
   */
  private ListItemDaVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView videoComment,
      @NonNull ImageView videoCommentImg, @NonNull TextView videoContent,
      @NonNull ImageView videoDownloadImg, @NonNull CircleImageView videoLogo,
      @NonNull TextView videoLove, @NonNull ImageView videoLoveImg,
      @NonNull DFYVideoPlayer videoPlayer, @NonNull TextView videoSave,
      @NonNull ImageView videoSaveImg, @NonNull TextView videoShare,
      @NonNull ImageView videoShareImg, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoComment = videoComment;
    this.videoCommentImg = videoCommentImg;
    this.videoContent = videoContent;
    this.videoDownloadImg = videoDownloadImg;
    this.videoLogo = videoLogo;
    this.videoLove = videoLove;
    this.videoLoveImg = videoLoveImg;
    this.videoPlayer = videoPlayer;
    this.videoSave = videoSave;
    this.videoSaveImg = videoSaveImg;
    this.videoShare = videoShare;
    this.videoShareImg = videoShareImg;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into LayoutParams, so they
    // take effect only once the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false, even when attachToParent is true.
    // LayoutInflater would otherwise return the parent rather than the layout root, and bind needs
    // the root itself. The parent is still passed so its LayoutParams type is applied.
    View root = inflater.inflate(R.layout.list_item_da_video, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDaVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // missing. Only the successful return skips the error code that follows the block.
    missingId: {
      // The lookup order decides which ID the error reports. If both video_comment and video_title
      // are absent, the message names video_comment, because the lookup stops at the first gap.
      id = R.id.video_comment;
      TextView videoComment = ViewBindings.findChildViewById(rootView, id);
      if (videoComment == null) {
        break missingId;
      }

      id = R.id.video_comment_img;
      ImageView videoCommentImg = ViewBindings.findChildViewById(rootView, id);
      if (videoCommentImg == null) {
        break missingId;
      }

      id = R.id.video_content;
      TextView videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.video_download_img;
      ImageView videoDownloadImg = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadImg == null) {
        break missingId;
      }

      id = R.id.video_logo;
      CircleImageView videoLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoLogo == null) {
        break missingId;
      }

      id = R.id.video_love;
      TextView videoLove = ViewBindings.findChildViewById(rootView, id);
      if (videoLove == null) {
        break missingId;
      }

      id = R.id.video_love_img;
      ImageView videoLoveImg = ViewBindings.findChildViewById(rootView, id);
      if (videoLoveImg == null) {
        break missingId;
      }

      id = R.id.video_player;
      DFYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_save;
      TextView videoSave = ViewBindings.findChildViewById(rootView, id);
      if (videoSave == null) {
        break missingId;
      }

      id = R.id.video_save_img;
      ImageView videoSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (videoSaveImg == null) {
        break missingId;
      }

      id = R.id.video_share;
      TextView videoShare = ViewBindings.findChildViewById(rootView, id);
      if (videoShare == null) {
        break missingId;
      }

      id = R.id.video_share_img;
      ImageView videoShareImg = ViewBindings.findChildViewById(rootView, id);
      if (videoShareImg == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException, after all the
      // children were found.
      return new ListItemDaVideoBinding((RelativeLayout) rootView, videoComment, videoCommentImg,
          videoContent, videoDownloadImg, videoLogo, videoLove, videoLoveImg, videoPlayer,
          videoSave, videoSaveImg, videoShare, videoShareImg, videoTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing title reads as
    // "…:id/video_title" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
