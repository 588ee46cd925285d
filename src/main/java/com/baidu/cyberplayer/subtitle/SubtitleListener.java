/*
 * Forwards each item change reported by the subtitle player to the manager's view for display;
 * SubtitleManager.loadSubtitle installs it on a new engine.
 */
package com.baidu.cyberplayer.subtitle;

import com.baidu.cyberplayer.internal.SubtitleItem;
import com.baidu.cyberplayer.internal.SubtitlePlayer;

final class SubtitleListener implements SubtitlePlayer.ItemListener {
    
	SubtitleManager owner;
	
	SubtitleListener(SubtitleManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChanged(SubtitleItem item) {
        owner.subtitleView.setCurrentItem(item);
    }
    
}
