/*
 * Derives a task's id by passing its URL to MD5.getMD5.
 */
package com.belnofen.gold.util.download;

public class MD5DownloadTaskIDCreator implements DownloadTaskIDCreator {
	
	@Override
	public String createId(DownloadTask downloadTask) {
		return MD5.getMD5(downloadTask.getUrl());
	}

}
