// Stand-in for Blankj utilcode's FileUtils: listing by name suffix, delete, exists, last-modified.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Files under dir whose name ends with suffix (case ignored); descends into sub-dirs when recursive.
     */
    public static List<File> listFilesInDirWithFilter(String dir, String suffix, boolean recursive) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.getName().toUpperCase().endsWith(suffix.toUpperCase())) {
                list.add(file);
            }
            if (recursive && file.isDirectory()) {
                list.addAll(listFilesInDirWithFilter(file.getPath(), suffix, true));
            }
        }
        return list;
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(new File(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static long getFileLastModified(File file) {
        return file == null ? -1 : file.lastModified();
    }
}
