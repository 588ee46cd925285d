/*
 * Shows a loading dialog whose image cycles through fourteen drawable frames, each held for 100
 * ms. onCreate builds the frame animation once and places it behind the ImageView. onStart starts
 * it on every show, and onDismiss stops it when the dialog serves as its own dismiss listener.
 * Outside taps do not close the dialog, and the window behind is not dimmed.
 */
package com.zalrelia.wisdomschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.ImageLoader;

public final class LoadingDialog extends AlertDialog implements
		DialogInterface.OnDismissListener {
	private ImageView loadingImage;
	/**
	 * Built in onCreate, so onStart and onDismiss rely on onCreate having run first, which Dialog
	 * ensures before the first onStart.
	 */
	private AnimationDrawable frameAnimation;
	/**
	 * Kept to reach ImageLoader and the app resources while the frames are built.
	 */
	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		// A zero dim amount leaves the screen behind the dialog undimmed.
		getWindow().getAttributes().dimAmount = 0.0f;
		loadingImage = (ImageView) findViewById(R.id.loading);
		// Frames play in the order they are added. Fourteen frames at 100 ms make one 1.4-second
		// loop, which repeats because oneShot is left at its default of false.
		frameAnimation = new AnimationDrawable();
		// Each frame wraps a Bitmap that ImageLoader returns for a drawable resource. The fourteen
		// blocks differ only in the resource id.
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image1)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image2)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image3)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image4)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image5)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image6)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image7)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image8)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image9)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image10)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image11)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image12)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image13)), 100);
		frameAnimation
				.addFrame(
						new BitmapDrawable(ImageLoader.from(context)
								.displayResoureImageBitmap(
										context.getResources(),
										R.drawable.loading_image14)), 100);
		// The animation becomes the ImageView's background, not its image, and it is not running
		// until onStart.
		loadingImage.setBackgroundDrawable(frameAnimation);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		// Runs on each show after onCreate has built the frames, so a dialog shown again restarts
		// the loop from here.
		frameAnimation.start();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Stops the frame loop once the dialog has closed. A later show starts it again in
		// onStart.
		frameAnimation.stop();
	}
}
