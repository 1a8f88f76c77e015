/*
 * Storage contract for download tasks: save, update and delete them, find one by SQL-style query
 * parts or by id, list them all, and notify observers when a status changes.
 */
package com.belnofen.gold.util.download;

import java.util.List;

public interface DownloadProvider {
	
	public void saveDownloadTask(DownloadTask downloadTask);
	
	public void updateDownloadTask(DownloadTask downloadTask);
	
	public void deleteDownloadTask(DownloadTask downloadTask);
	
	public DownloadTask findDownloadTask(String[] columns, String seletion, String[] selectionArgs, String groupBy, String having, String sortOrder);
	
	public DownloadTask findDownloadTaskById(String downloadTaskId);
	
	public List<DownloadTask> getAllDownloadTask();
	
	public void notifyDownloadStatusChanged(DownloadTask downloadTask);
}
