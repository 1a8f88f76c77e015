/*
 * Callback contract that reports a download's progress (bytes so far against total length) and
 * each state change, from start through retry, pause and resume to success, failure or cancel.
 */
package com.belnofen.gold.util.download;

public interface DownloadListener {
	
	public void onDownloadUpdated(DownloadTask task, long temDownloadSize, long length);
	
	public void onDownloadSuccessed(DownloadTask task);
	
	public void onDownloadFailed(DownloadTask task);
	
	public void onDownloadPaused(DownloadTask task);
	
	public void onDownloadStart(DownloadTask task);
	
	public void onDownloadRetry(DownloadTask task);
	
	public void onDownloadResumed(DownloadTask task);
	
	public void onDownloadCanceled(DownloadTask task);
}
