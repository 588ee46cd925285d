/*
 * Opens the photo details screen for the photo currently shown in the pager, copying nine of its
 * fields into the intent as extras.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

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
    // Every extra reads photos at shownIndex, so that index must lie within the photo list. The
    // keys are distinct strings (access and access_, time and time_), so each getter's value lands
    // under its own key.
    Intent intent = new Intent(activity, PhotoDetails.class);
    intent.putExtra("name", activity.photos.get(activity.shownIndex).getName());
    intent.putExtra("access", activity.photos.get(activity.shownIndex).getAccess());
    intent.putExtra("time", activity.photos.get(activity.shownIndex).getCreateTime());
    intent.putExtra("album_id", activity.photos.get(activity.shownIndex).getAlbumId());
    intent.putExtra("path", activity.photos.get(activity.shownIndex).getPath());
    intent.putExtra("photo_id", activity.photos.get(activity.shownIndex).getAlbumPhotoId());
    intent.putExtra("cover", activity.photos.get(activity.shownIndex).getCover());
    intent.putExtra("access_", activity.photos.get(activity.shownIndex).getAccess_());
    intent.putExtra("time_", activity.photos.get(activity.shownIndex).getTime_());
    activity.startActivity(intent);
  }
}
