package com.lorroza.cus.client.pub.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开本地文件：按扩展名取 MIME 类型，交给能查看该类型的应用。
 */
public class OpenFile {

    /**
     * 查看文件的 Intent（ACTION_VIEW），MIME 类型按扩展名取自 Config.MIME_MapTable，查不到时为任意类型
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        String type = "*/*";
        int dot = name.lastIndexOf(".");
        if (dot >= 0) {
            String end = name.substring(dot).toLowerCase();
            for (int i = 0; i < Config.MIME_MapTable.length; i++) {
                if (end.equals(Config.MIME_MapTable[i][0])) {
                    type = Config.MIME_MapTable[i][1];
                    break;
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }
}
