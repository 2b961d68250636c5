/*
 * Holds one app entry as plain mutable fields with getters and setters and no checks. Only name,
 * description, url, iconUrl, id, packageName and selected can be read back, and the other fields
 * can only be written through this class. The download code reads name, url and id.
 */
package com.lorrelix.model;

public class AppInfo {

	/**
	 * DownloadHelper uses this as the APK file name and as the notification title. A null name, or
	 * one that resolves outside the download folder, makes startDownload return without
	 * downloading.
	 */
	private String name;
	private String description;
	private String url;
	private String category;
	private int showDownloadNum;
	private String iconUrl;
	private boolean selected;
	private String remark;
	/**
	 * Serves as the notification id for download progress and is sent as app_id when a download
	 * completes.
	 */
	private int id;
	private int rank;
	private long updateDate;
	private int sort;
	private String packageName;
	private int downloadNum;
	private long createDate;
	private long size;

	public String getDescription() {
		return description;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setShowDownloadNum(int showDownloadNum) {
		this.showDownloadNum = showDownloadNum;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSelected() {
		return selected;
	}
}
