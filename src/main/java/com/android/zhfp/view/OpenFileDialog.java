package com.android.zhfp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.zhfp.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类名：OpenFileDialog
 * 类描述：选择文件的对话框。列出当前目录下的文件夹和符合后缀的文件，点文件夹进入，
 * 点文件后通过 CallbackBundle 回传文件路径（Bundle 的 "path"）并关闭对话框
 */
public class OpenFileDialog {

    /** 根目录，也是图标表里根目录图标的键 */
    public static final String sRoot = "/";
    /** 上一层目录，图标表里的键 */
    private static final String sParent = "..";
    /** 文件夹，图标表里的键 */
    private static final String sFolder = ".";
    /** 没有对应图标的文件用这个键的图标 */
    private static final String sEmpty = "";

    /** 选中文件后的回调 */
    public interface CallbackBundle {
        void callback(Bundle bundle);
    }

    /**
     * @param id       showDialog 用的对话框 id，选中文件后用它关闭对话框
     * @param activity 所在的 Activity
     * @param title    对话框标题
     * @param callback 选中文件后的回调
     * @param suffix   可选的文件后缀，用分号隔开，如 ".doc;.txt;"，空串表示全部文件
     * @param images   图标表：键为 sRoot、sParent、sFolder、文件扩展名（不带点）或 sEmpty
     */
    public static Dialog createDialog(int id, Activity activity, String title,
                                      CallbackBundle callback, String suffix, Map<String, Integer> images) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(new FileSelectView(activity, id, callback, suffix, images));
        Dialog dialog = builder.create();
        dialog.setTitle(title);
        return dialog;
    }

    static class FileSelectView extends ListView implements AdapterView.OnItemClickListener {
        private final Activity activity;
        private final int dialogid;
        private final CallbackBundle callback;
        private final List<String> suffixes = new ArrayList<String>();
        private final Map<String, Integer> images;
        private String path = Environment.getExternalStorageDirectory().getPath();
        private List<Map<String, Object>> list;

        FileSelectView(Activity activity, int dialogid, CallbackBundle callback, String suffix,
                       Map<String, Integer> images) {
            super(activity);
            this.activity = activity;
            this.dialogid = dialogid;
            this.callback = callback;
            this.images = images;
            for (String s : suffix.toLowerCase(Locale.getDefault()).split(";")) {
                if (s.length() > 0) {
                    suffixes.add(s);
                }
            }
            setOnItemClickListener(this);
            refreshFileList();
        }

        private Integer getImageId(String key) {
            Integer id = images.get(key);
            return id != null ? id : images.get(sEmpty);
        }

        private boolean accept(String name) {
            if (suffixes.isEmpty()) {
                return true;
            }
            String lower = name.toLowerCase(Locale.getDefault());
            for (String s : suffixes) {
                if (lower.endsWith(s)) {
                    return true;
                }
            }
            return false;
        }

        private Map<String, Object> item(String name, String itemPath, Integer img) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", name);
            map.put("path", itemPath);
            map.put("img", img);
            return map;
        }

        /**
         * 按当前路径重建列表：先是根目录和上一层，再是文件夹，最后是符合后缀的文件，各自按名称排序
         */
        private void refreshFileList() {
            File current = new File(path);
            File[] files = current.listFiles();
            if (files == null) {
                files = new File[0];
            }
            Arrays.sort(files);

            list = new ArrayList<Map<String, Object>>();
            if (!sRoot.equals(path)) {
                list.add(item(sRoot, sRoot, getImageId(sRoot)));
                list.add(item(sParent, current.getParent(), getImageId(sParent)));
            }
            List<Map<String, Object>> fileItems = new ArrayList<Map<String, Object>>();
            for (File file : files) {
                if (file.isDirectory()) {
                    list.add(item(file.getName(), file.getPath(), getImageId(sFolder)));
                } else if (file.isFile() && accept(file.getName())) {
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.getDefault()) : sEmpty;
                    fileItems.add(item(name, file.getPath(), getImageId(ext)));
                }
            }
            list.addAll(fileItems);

            setAdapter(new SimpleAdapter(activity, list, R.layout.openfiledialog,
                    new String[]{"img", "name"},
                    new int[]{R.id.openfiledialog_icon, R.id.openfiledialog_name}));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String itemPath = (String) list.get(position).get("path");
            File file = new File(itemPath);
            if (file.isDirectory()) {
                path = itemPath;
                refreshFileList();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("path", itemPath);
                callback.callback(bundle);
                activity.dismissDialog(dialogid);
            }
        }
    }
}
