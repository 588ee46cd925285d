/*
 * Handles a tap on an album photo cell. It either opens ImagePagerActivity on the whole photo list
 * at the tapped index, or, when both static ScanAlbum flags are set, flips the cell's check mark
 * and reports the index to the adapter's Handler. The flags are read at tap time, not when the
 * listener is built.
 */
package com.zalrelia.wisdomschool.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.ImagePagerActivity;
import com.zalrelia.wisdomschool.ScanAlbum;

import java.io.Serializable;

final class PhotoClickListener
  implements View.OnClickListener
{
  PhotoClickListener(ScanAlbumAdapter adapter, int position, ImageView photoView)
  {
    this.adapter = adapter;
    this.position = position;
    this.photoView = photoView;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent;
    // Opens the pager at this index unless ScanAlbum.canManage and ScanAlbum.selectMode are both
    // set.
    if (ScanAlbum.canManage) {
      if (!ScanAlbum.selectMode)
      {
        intent = new Intent(this.adapter.activity, ImagePagerActivity.class);
        // The cast needs the list given to ScanAlbumAdapter to be Serializable, such as an
        // ArrayList, or a ClassCastException is thrown here.
        intent.putExtra("image_messages", (Serializable)this.adapter.photos);
        intent.putExtra("image_index", this.position);
        this.adapter.activity.startActivity(intent);
      }
      else
      {
        // Toggle the check mark and let the handler update the selection
        if (this.adapter.photos.get(this.position).getIsSelect().equals("0")) {
          // A photo whose flag is still "0" gets its mark shown, and any other gets it hidden. The
          // flag itself is not changed here.
          this.photoView.setVisibility(View.VISIBLE);
        } else {
          this.photoView.setVisibility(View.INVISIBLE);
        }
        Message message = new Message();
        // what = 100 tags the message for the handler, and arg1 carries the photo index.
        message.what = 100;
        message.arg1 = this.position;
        this.adapter.handler.sendMessage(message);
      }
    } else {
      intent = new Intent(this.adapter.activity, ImagePagerActivity.class);
      intent.putExtra("image_messages", (Serializable)this.adapter.photos);
      intent.putExtra("image_index", this.position);
      this.adapter.activity.startActivity(intent);
    }
  }
  
  final ScanAlbumAdapter adapter;
  private final int position;
  private final ImageView photoView;
}
