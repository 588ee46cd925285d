package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.model.PhotoInfo;

final class ImagePagerPhotoDetailsClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerPhotoDetailsClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(activity, PhotoDetails.class);
    String name = ((PhotoInfo)activity.messages.get(activity.startIndex)).getName();
    intent.putExtra("name", name);
    String access = ((PhotoInfo)activity.messages.get(activity.startIndex)).getAccess();
    intent.putExtra("access", access);
    String time = ((PhotoInfo)activity.messages.get(activity.startIndex)).getCreateTime();
    intent.putExtra("time", time);
    String albumId = ((PhotoInfo)activity.messages.get(activity.startIndex)).getAlbumId();
    intent.putExtra("album_id", albumId);
    String path = ((PhotoInfo)activity.messages.get(activity.startIndex)).getPath();
    intent.putExtra("path", path);
    String photoId = ((PhotoInfo)activity.messages.get(activity.startIndex)).getAlbumPhotoId();
    intent.putExtra("photo_id", photoId);
    String cover = ((PhotoInfo)activity.messages.get(activity.startIndex)).getCover();
    intent.putExtra("cover", cover);
    String access_ = ((PhotoInfo)activity.messages.get(activity.startIndex)).getAccess_();
    intent.putExtra("access_", access_);
    String time_ = ((PhotoInfo)activity.messages.get(activity.startIndex)).getTime_();
    intent.putExtra("time_", time_);
    activity.startActivity(intent);
  }
}
