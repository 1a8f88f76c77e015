/*
 * Strategy for deriving an identifier string from a download task.
 */
package com.belnofen.gold.util.download;

public interface DownloadTaskIDCreator {
	
	public String createId(DownloadTask downloadTask);
}
