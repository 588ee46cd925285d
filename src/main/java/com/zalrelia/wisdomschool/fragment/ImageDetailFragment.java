/*
 * Shows one full-size image. newInstance stores the URL in the argument bundle, onCreate reads it
 * back, and onCreateView inflates the layout and passes the URL to the shared ImageLoader. A
 * listener switches the progress bar around that load.
 */
package com.zalrelia.wisdomschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrelia.wisdomschool.R;

/**
 * 单张大图：ImagePagerActivity每页一个，用Universal Image Loader加载（其配置由ImagePagerActivity初始化）
 */
public class ImageDetailFragment extends Fragment {
	private String imageUrl;
	/**
	 * Package-visible so ImageLoadProgressListener can show and hide it.
	 */
	ProgressBar progressBar;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		// The URL goes in the arguments rather than a field, so it survives when the system
		// recreates the fragment.
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.image_detail_fragment_imageview);
		progressBar = (ProgressBar) view.findViewById(R.id.image_detail_fragment_imageview_progressbar);
		// progressBar is assigned on the line above, before this call, so the listener's callbacks
		// always find it set.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadProgressListener(this));
		return view;
	}
}
