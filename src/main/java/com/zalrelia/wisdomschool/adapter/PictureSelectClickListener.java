/*
 * Toggles a picture's checked state when its cell is clicked, while keeping the total of
 * BitmapSampler.paths and adapter.selectedCount to at most 9. It updates the cell's mark and
 * overlay through the captured holder and keeps selectedMap and selectedCount in step.
 */
package com.zalrelia.wisdomschool.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.utils.LocalPicture;

final class PictureSelectClickListener implements View.OnClickListener {
    final PictureAdapter adapter;

    private final int position;

    private final LocalPicture picture;

    private final PictureAdapter.PictureViewHolder holder;

    PictureSelectClickListener(PictureAdapter adapter,
            int position, LocalPicture picture,
            PictureAdapter.PictureViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.picture = picture;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String imgId = adapter.pictures.get(position).imagePath;
        // 已添加的图片与本次选中的图片合计不超过9张
        if (BitmapSampler.paths.size() + adapter.selectedCount < 9) {
            picture.checked = !picture.checked;
            if (picture.checked) {
                holder.selectedMark.setImageResource(R.drawable.ok);
                holder.overlay.setBackgroundColor(this.adapter.activity
                        .getResources().getColor(R.color.title_blue));
                adapter.selectedCount += 1;
                adapter.selectedMap.put(imgId, imgId);
            } else if (!picture.checked) {
                holder.selectedMark.setImageDrawable(new ColorDrawable(0));
                holder.overlay.setBackgroundColor(0);
                adapter.selectedCount -= 1;
                adapter.selectedMap.remove(imgId);
            }
        } else if (BitmapSampler.paths.size() + adapter.selectedCount >= 9) {
            if (picture.checked) {
                picture.checked = !picture.checked;
                holder.selectedMark.setImageDrawable(new ColorDrawable(0));
                holder.overlay.setBackgroundColor(0);
                adapter.selectedCount -= 1;
                adapter.selectedMap.remove(imgId);
            } else {
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }
    }
}
