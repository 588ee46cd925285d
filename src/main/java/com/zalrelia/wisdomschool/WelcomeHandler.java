/*
 * Decides where the app goes after the welcome screen. Message 1 raises readyCount, and
 * TabActivity opens only when it reaches 2, so two separate readiness signals are needed. Message
 * 2 sends the user to LoginActivity. On the first launch, when "first_in" is still empty, it
 * instead stores "1" there and opens GuideActivity.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class WelcomeHandler extends Handler
{

	WelcomeHandler(WelcomePageActivity welcomePageActivity)
	{
		this.welcomePageActivity = welcomePageActivity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);

		switch (message.what)
		{
		case 1: // 欢迎界面完成
			welcomePageActivity.readyCount++;
			// The two 1s come from a valid token check and from the ready timer task. Testing for
			// exactly 2 means a third 1 cannot start TabActivity again.
			if (welcomePageActivity.readyCount == 2) {
				welcomePageActivity.startActivity(new Intent(welcomePageActivity, TabActivity.class));
				welcomePageActivity.finish(); // 结束此Activity
			}
			break;
		case 2: // 欢迎界面超时
			if (!"".equals(PhoneInfoUtils.getShareData(welcomePageActivity, "first_in"))) {
				Intent intent = new Intent(welcomePageActivity, LoginActivity.class);
				welcomePageActivity.startActivity(intent); // 启动用户登陆界面
				welcomePageActivity.finish(); // 结束此Activity
			} else {
				PhoneInfoUtils.setShareData(welcomePageActivity, "first_in", "1");
				Intent intent = new Intent(welcomePageActivity, GuideActivity.class);
				welcomePageActivity.startActivity(intent); // 启动引导界面
				welcomePageActivity.finish(); // 结束此Activity
			}
			break;
		default:

			break;
		}

	}

	private final WelcomePageActivity welcomePageActivity;
}
