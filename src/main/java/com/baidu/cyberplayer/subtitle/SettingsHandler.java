/*
 * Delivers setting-change notifications for SubtitleSettings: its setters post ON_SETTING_CHANGED,
 * and this handler then calls every registered listener on its Looper's thread.
 */
package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;

final class SettingsHandler extends Handler {
	
	static final int ON_SETTING_CHANGED = 1001;
    
	SubtitleSettings owner;
	
    SettingsHandler(SubtitleSettings owner) {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_SETTING_CHANGED:
                // 复制监听集合后再通知，避免通知过程中集合被修改
                HashSet<SubtitleSettings.SettingsListener> clone;
                // Holding the lock only while copying keeps the callbacks outside it, so a slow
                // listener never stalls addListener or clearListeners on other threads.
                synchronized (owner.listeners) {
                    clone = (HashSet<SubtitleSettings.SettingsListener>) owner.listeners
                            .clone();
                }
                for (SubtitleSettings.SettingsListener listener : clone) {
                    listener.onSettingsChanged(owner);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
