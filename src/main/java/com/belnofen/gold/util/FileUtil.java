/*
 * Static helpers for deriving a file name from a URL, taking a file name's extension and checking
 * whether a path exists.
 */
package com.belnofen.gold.util;

import java.io.File;
import java.util.UUID;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 通过URL获取文件名称
     *
     * @param url 文件url
     * @return 文件名称
     */
    public static String getFileNameByUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        String imgName;
        int endIndex = url.lastIndexOf('?');
        int startIndex = url.lastIndexOf("/");
        // A random UUID is used as the name when the last slash lies after the last '?'; otherwise
        // the text between them is used, so "a/b.png?x=1" gives "b.png".
        if (endIndex > 0 && startIndex >= endIndex) {
            imgName = UUID.randomUUID().toString();
        } else {
            imgName = url.substring(startIndex + 1,
                    endIndex < 0 ? url.length() : endIndex);
        }

        return imgName;
    }


    /**
     * 获取文件扩展名
     */
    public static String getFileExtendName(String filename) {
        if (StringUtil.isEmpty(filename))
            return null;
        int dot = filename.lastIndexOf('.');
        // A name with no dot yields the literal "unknown", and "a.tar.gz" yields "gz"; null or
        // empty input yields null.
        if ((dot < 0)) {
            return "unknown";
        }
        return filename.substring(dot + 1);
    }
    
    /**
	 * 判断文件是否存在
	 * 
	 * @param path 文件路径
	 */
	public static boolean isFileExists(String path) {
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		
		File file = new File(path);
		return file.exists();
	}
}
