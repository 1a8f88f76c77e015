/*
 * Single callback fired whenever a download task's status changes.
 */
package com.belnofen.gold.util.download;

public interface DownloadObserver {
	
	public void onDownloadTaskStatusChanged(DownloadTask downloadTask);
}
