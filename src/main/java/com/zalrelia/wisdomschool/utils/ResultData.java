package com.zalrelia.wisdomschool.utils;

import java.util.ArrayList;
import java.util.List;

/** One picture folder (media store bucket). */
public final class ResultData {
	public int count;
	public String title;
	/** FolderAdapter reads items, LocalPicFolderItemClickListener imageList: one list, two names. */
	public final List<DataItem> items = new ArrayList<DataItem>();
	public final List<DataItem> imageList = items;
}
