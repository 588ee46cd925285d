/*
 * Drives the Mine tab's avatar flow against the test server by feeding each started activity's
 * result back to the tab. Tapping the header image opens a popup, and its album or camera entry
 * starts an activity for result; the reply to that leads to a crop request, and the crop's reply
 * carries the bitmap. chooseInPopup does the header tap and the popup choice and returns the next
 * activity started for result, so it must follow openMineTab. The album test follows the picture
 * through upload, the member record, shared data and the header image. The camera test checks only
 * which file the crop is given.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class AvatarTest extends ScreenTest {

	private static IntentForResult chooseInPopup(TabActivity tab, int id) {
		tab.findViewById(R.id.mine_header_imageview).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		return shadowOf(tab).getNextStartedActivityForResult();
	}

	@Test
	public void pickedAndCroppedPictureIsUploadedSetAndShown() {
		server.data.members.get("20150001").avatar = ""; // no photo yet, so none loads over the new one
		signIn("20150001");
		TabActivity tab = openMineTab();
		IntentForResult pick = chooseInPopup(tab, R.id.album_textview);
		assertEquals(3, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The picked content Uri goes back as the pick's result data, and the crop request must
		// carry that same Uri.
		shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		IntentForResult crop = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(1, crop.requestCode);
		assertEquals(picture, crop.intent.getData());

		Bitmap face = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		shadowOf(tab).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
		// The upload finishes off the main thread, so the test polls for the success toast before
		// it checks the server, the member record or shared data.
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.data.uploads.size());
		// The server names the stored file by its upload key, so the expected URL is built from
		// the single key rather than written in the test.
		String url = "http://upload.example/uploads/" + server.data.uploads.keySet().iterator().next();
		assertEquals(url, server.data.members.get("20150001").avatar);
		assertEquals(url, PhoneInfoUtils.getShareData(tab, "avatar"));
		ImageView avatar = (ImageView) tab.findViewById(R.id.mine_header_imageview);
		// assertSame requires the header to show the very Bitmap the crop returned, not a copy
		// loaded again.
		assertSame(face, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	@Test
	public void cameraShotGoesToTheCropAsItsFile() {
		mediaStore();
		signIn("20150001");
		TabActivity tab = openMineTab();
		IntentForResult shot = chooseInPopup(tab, R.id.camere_textview);
		assertEquals(2, shot.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The camera answers with no data intent, so the crop's Uri must come from the fixed
		// headImage.jpg file under external storage.
		shadowOf(tab).receiveResult(shot.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(1, crop.requestCode);
		File head = new File(Environment.getExternalStorageDirectory(), "wisdommschool/images/headImage.jpg");
		assertEquals(Uri.fromFile(head), crop.intent.getData());
	}
}
