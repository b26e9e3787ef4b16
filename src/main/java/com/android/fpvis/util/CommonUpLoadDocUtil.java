package com.android.fpvis.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.FileAccessI;
import com.lorroza.cus.client.pub.util.Files;
import com.lorroza.cus.client.pub.util.JsonTool;
import com.lorroza.cus.client.pub.util.MD5;

import org.apache.commons.codec.binary.Base64;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 附件分片上传（驻村签到、项目进度的照片）：文件按100K分片存入待上传列表，每次上传一片，
 * 结果发给调用界面的handler：what=66，obj为服务器返回编码（"04"重传，"99"失败），arg1为该片在列表中的位置。
 */
public class CommonUpLoadDocUtil {

    /** 调用界面，图片压缩加水印时使用 */
    public static Context mActivity;

    Handler handler;

    private CommonUpLoadDocUtil(Handler handler) {
        this.handler = handler;
    }

    public static CommonUpLoadDocUtil getInstance(Handler handler, AppCompatActivity activity) {
        mActivity = activity;
        return new CommonUpLoadDocUtil(handler);
    }

    /**
     * 将文件按分片起始位置写入列表，各片路径、名称相同，最后一片islast为"1"
     */
    public void saveToList(List<Picture> message, String path, String name, String ext, String type, String time) {
        long[] startpos = Files.cutFileUploadNum(path, 100);
        if (null != startpos && startpos.length > 0) {
            int length = startpos.length;
            for (int i = 0; i < length; i++) {
                Picture pic = new Picture();
                pic.setPicturePath(path);
                pic.setPicturename(name);
                pic.setState("0");
                pic.setType(type);
                pic.setExt(ext);
                pic.setStartPos(startpos[i]);
                pic.setIslast(i == length - 1 ? "1" : "0");
                pic.setSize(time);
                message.add(pic);
            }
        }
    }

    /**
     * 上传一片（子线程），id为附件所属记录，pos为该片在列表中的位置
     */
    public void cutFileUploaddetail(final String fileType, final String filePath, final String fileName, final String id,
                                    final int pos, final long startpos, final String islast, final String times) {
        new Thread() {
            public void run() {
                String result;
                try {
                    FileAccessI fai = new FileAccessI(filePath, 0L);
                    long length = fai.getFileLength();
                    if (startpos < length) {
                        Calendar c = Calendar.getInstance(Locale.CHINA);
                        FileAccessI.Detail temp;
                        if ("0".equals(islast)) {
                            temp = fai.getContent(startpos);
                        } else {
                            temp = fai.getContent_last(startpos);
                        }
                        fai.close();
                        Map<String, Object> resMap = new HashMap<String, Object>();
                        resMap.put("FileName", fileName);
                        resMap.put("VEDIO", new String(Base64.encodeBase64(temp.b)));
                        resMap.put("start", startpos);
                        resMap.put("ext", fileType);
                        if (startpos + temp.length >= length) {
                            resMap.put("islast", "1");
                            resMap.put("MD5Str", MD5.getFileMD5String(new File(filePath)));
                        } else {
                            resMap.put("islast", "0");
                        }
                        resMap.put("TIMES", times);
                        resMap.put("OPTTYPE", "W");
                        resMap.put("path", "/images/attachment/" + c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1)
                                + "/" + c.get(Calendar.DAY_OF_MONTH));
                        resMap.put("UPLOADID", id);
                        resMap.put("sqlType", "sql");
                        resMap.put("sqlKey", "sql_upload_picorvideo_client");
                        result = new PubCommonServiceImpl().updateInfoAttachment_MD5(JsonTool.maptojson(resMap));
                    } else {
                        fai.close();
                        result = "99";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "99";
                }
                Message msg = handler.obtainMessage(66, pos, 0, result);
                handler.sendMessage(msg);
            }
        }.start();
    }
}
