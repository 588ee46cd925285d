/*
 * Advances the course banner pager one page, animated, whenever a message with what 1 arrives,
 * then posts the same message again 5 seconds later. A single first send from CoursePageAdapter
 * therefore keeps it cycling.
 */
package com.zalrelia.wisdomschool.adapter;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
    final CoursePageAdapter adapter;

    AutoScrollHandler(CoursePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // 轮播图翻到下一页，5秒后再次触发
            int i = adapter.headerHolder.pager.getCurrentItem();
            adapter.headerHolder.pager.setCurrentItem(i + 1, true);
            sendEmptyMessageDelayed(1, 5000L);
            break;
        default:
            break;
        }
    }
}
