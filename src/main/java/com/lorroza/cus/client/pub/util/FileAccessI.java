package com.lorroza.cus.client.pub.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 按位置读取文件，供分片上传使用。每片最多 102400 字节。
 */
public class FileAccessI implements Closeable {
    /** 分片大小 */
    private static final int BUFFER_SIZE = 102400;

    private RandomAccessFile oSavedFile;

    public FileAccessI(String sName, long nPos) throws IOException {
        oSavedFile = new RandomAccessFile(sName, "r");
        oSavedFile.seek(nPos);
    }

    /**
     * 从 nStart 起读取一片（最多 102400 字节）
     */
    public synchronized Detail getContent(long nStart) throws IOException {
        oSavedFile.seek(nStart);
        byte[] buffer = new byte[BUFFER_SIZE];
        return read(buffer);
    }

    /**
     * 读取文件最后一片：从 nStart 到文件末尾
     */
    public synchronized Detail getContent_last(long nStart) throws IOException {
        long left = oSavedFile.length() - nStart;
        oSavedFile.seek(nStart);
        byte[] buffer = new byte[(int) Math.max(left, 0)];
        return read(buffer);
    }

    private Detail read(byte[] buffer) throws IOException {
        int count = 0;
        while (count < buffer.length) {
            int n = oSavedFile.read(buffer, count, buffer.length - count);
            if (n < 0) {
                break;
            }
            count += n;
        }
        Detail detail = new Detail();
        detail.length = count;
        if (count == buffer.length) {
            detail.b = buffer;
        } else {
            detail.b = new byte[count];
            System.arraycopy(buffer, 0, detail.b, 0, count);
        }
        return detail;
    }

    /**
     * 文件长度
     */
    public Long getFileLength() throws IOException {
        return oSavedFile.length();
    }

    /**
     * 关闭文件
     */
    @Override
    public synchronized void close() throws IOException {
        oSavedFile.close();
    }

    /**
     * 读取结果：读到的字节和字节数
     */
    public static class Detail {
        public byte[] b;
        public int length;
    }
}
