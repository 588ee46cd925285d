/*
 * Holds one album photo's fields as strings for the album screens. It is Serializable with
 * serialVersionUID fixed at 1, so it can be placed in an Intent or Bundle.
 */
package com.zalrelia.wisdomschool.model;

import java.io.Serializable;

/** One album photo. Grid padding entries have path "". access_/time_/name/cover belong to the album. */
public final class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private String createTime;
	/**
	 * ScanAlbumDeletePhotosTask sends the first photo's value as album_id.
	 */
	private String albumId;
	/**
	 * Joined into the comma-separated photo_id list when the photo is selected for deletion.
	 */
	private String albumPhotoId;
	private String access;
	private String name;
	private String cover;
	private String access_;
	private String time_;
	/**
	 * "1" marks a selected photo; ScanAlbumPhotosHandler flips it between "1" and "0", and any
	 * other value, null included, counts as unselected.
	 */
	private String isSelect;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumPhotoId() {
		return albumPhotoId;
	}

	public void setAlbumPhotoId(String albumPhotoId) {
		this.albumPhotoId = albumPhotoId;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getAccess_() {
		return access_;
	}

	public void setAccess_(String access_) {
		this.access_ = access_;
	}

	public String getTime_() {
		return time_;
	}

	public void setTime_(String time_) {
		this.time_ = time_;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
}
