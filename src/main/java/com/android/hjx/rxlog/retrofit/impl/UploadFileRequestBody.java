package com.android.hjx.rxlog.retrofit.impl;

import com.android.hjx.rxlog.retrofit.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 上传文件的请求体：边写边把已写字节数和总长度报告给listener
 */
public class UploadFileRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private File file;

    private ProgressListener listener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalLen = contentLength();
        long hasWrittenLen = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                hasWrittenLen += read;
                listener.onProgress(hasWrittenLen, totalLen, hasWrittenLen >= totalLen);
            }
        }
    }
}
