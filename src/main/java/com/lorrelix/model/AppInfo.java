package com.lorrelix.model;

public class AppInfo {

	private String name;
	private String iconUrl;
	private String url;
	private String savePath;
	private int sort;
	private String description;
	private boolean selected;
	private String title;
	private int notifyId;
	private int index;
	private long totalBytes;
	private int progress;
	private String packageName;
	private int versionCode;
	private long size;
	private long updateTime;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getDescription() {
		return description;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return selected;
	}
}
