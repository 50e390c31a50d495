/*
 * Binds the root and the thirteen child views of the list_item_video layout to typed fields, so
 * callers never search the view tree themselves. Inflation goes through one inflate overload to
 * the other and then to bind. bind resolves each ID in turn and passes the results to the private
 * constructor. The field names and types match ListItemDaVideoBinding, so code can fill either
 * item layout the same way. Only the layout resource differs. A missing child ends bind with a
 * NullPointerException that carries its resource name.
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
 * Can only be obtained from bind or inflate, so a caller never sees a partly filled instance.
 */
public final class ListItemVideoBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. bind casts to RelativeLayout, so the layout's outermost
   * element must be one.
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
   * This field is typed DFYVideoPlayer only through the generic lookup in bind. If the view under
   * video_player is of another class, that lookup fails with a ClassCastException.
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
   * Reachable only from bind, once every child lookup has returned non-null.
   */
  private ListItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView videoComment,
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
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes produce no LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, and attachment is done by hand below.
    // Inflating with attach set to true would return the parent, and bind would then search from
    // the wrong view.
    View root = inflater.inflate(R.layout.list_item_video, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every lookup share one error path. A break leaves id set to the ID
    // that was missing.
    missingId: {
      // Lookups run in declaration order, and the first miss wins. If video_logo and video_share
      // are both missing, only video_logo is reported.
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

      // The cast to RelativeLayout happens last, so a root of the wrong type still fails after
      // every child was found.
      return new ListItemVideoBinding((RelativeLayout) rootView, videoComment, videoCommentImg,
          videoContent, videoDownloadImg, videoLogo, videoLove, videoLoveImg, videoPlayer,
          videoSave, videoSaveImg, videoShare, videoShareImg, videoTitle);
    }
    // The resource name, for example "…:id/video_title", is built only on failure, so successful
    // binds never pay for the string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
