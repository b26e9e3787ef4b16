package com.lorroza.cus.client.pub.util;

import java.io.File;

/**
 * 文件工具：分片位置计算、删除。
 */
public class Files {

    /**
     * 按分片大小计算文件各分片的起始位置，文件不存在时返回 null。
     * 空文件也返回一片 {0}。
     *
     * @param filePath 文件路径
     * @param size     分片大小（KB）
     */
    public static long[] cutFileUploadNum(String filePath, int size) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        long length = file.length();
        long partSize = size * 1024L;
        int num = (int) ((length + partSize - 1) / partSize);
        if (num == 0) {
            num = 1;
        }
        long[] startPos = new long[num];
        for (int i = 0; i < num; i++) {
            startPos[i] = i * partSize;
        }
        return startPos;
    }

    /**
     * 删除文件，目录连同其下内容一起删除
     */
    public static void deleteFile(File file) {
        CommUtil.deleteFile(file);
    }
}
