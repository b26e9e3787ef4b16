package com.android.zhfp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.zhfp.ui.R;

import java.util.List;
import java.util.Map;

/**
 * 类名：CustomListDialog
 * 类描述：列表选择框。列出每行数据中 name 对应的值，点一行就回调监听并关闭
 */
public class CustomListDialog extends Dialog {

    public CustomListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private List<Map<String, Object>> list;
        private String name;
        private AdapterView.OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 要列出的数据 */
        public void setList(List<Map<String, Object>> list) {
            this.list = list;
        }

        /** 每行显示的字段名 */
        public void setName(String name) {
            this.name = name;
        }

        /** 点击某行时的回调，position 即 list 中的下标 */
        public void setListener(AdapterView.OnItemClickListener listener) {
            this.listener = listener;
        }

        public CustomListDialog create() {
            final CustomListDialog dialog = new CustomListDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customlistdialog);
            ListView listView = (ListView) dialog.findViewById(R.id.customlistdialog_list);
            listView.setAdapter(new SimpleAdapter(context, list, android.R.layout.simple_list_item_1,
                    new String[]{name}, new int[]{android.R.id.text1}));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    listener.onItemClick(parent, view, position, id);
                }
            });
            return dialog;
        }
    }
}
