/*
 * Shows one household's production and living figures for one year in a fixed form of labelled
 * text views. instance packs the household map into the fragment arguments, and onCreateView binds
 * the views and records each view's initial layout text as its label. When the lazy base class
 * reports the view created and visible, LazyLoad restores every label and calls getMessage.
 * getMessage reads ID and QYEAR from the arguments and asks PubCommonServiceImpl to run a stored
 * procedure. The reply arrives on handler, which hides the progress dialog and appends each column
 * of the first returned row after its label.
 */
package com.android.zhfp.uiOld;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProductionFragment  extends BaseLazyFragment {
    /**
     * Each itemN view pairs with the strN label saved from it and with one result column; the
     * numbering skips 22 in views, labels and columns alike.
     */
    private TextView item1,item2,item3,item4,item5,item6,item7,item8,item9,item10;
    private TextView item11,item12,item13,item14,item15,item16,item17,item18,item19,item20;
    private TextView item21,item23,item24,item25,item26,item27,item28,item29,item30;
    private String str1,str2,str3,str4,str5,str6,str7,str8,str9,str10;
    private String str11,str12,str13,str14,str15,str16,str17,str18,str19,str20;
    private String str21,str23,str24,str25,str26,str27,str28,str29,str30;

    //进度条
    private CustomProgressDialog Dialog = null;

    /**
     * mapData must be a Serializable map at runtime (a HashMap is), or the cast throws; getMessage
     * later reads its "ID" and "QYEAR" entries.
     */
    public static Fragment instance(Map<String,Object> mapData){
        Fragment fragment = new ProductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",(Serializable) mapData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent; the returned view is added to its container by the fragment
        // machinery.
        View view = inflater.inflate(R.layout.productionfragment,null);
        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);
        item4 = view.findViewById(R.id.item4);
        item5 = view.findViewById(R.id.item5);
        item6 = view.findViewById(R.id.item6);
        item7 = view.findViewById(R.id.item7);
        item8 = view.findViewById(R.id.item8);
        item9 = view.findViewById(R.id.item9);
        item10 = view.findViewById(R.id.item10);
        item11 = view.findViewById(R.id.item11);
        item12 = view.findViewById(R.id.item12);
        item13 = view.findViewById(R.id.item13);
        item14 = view.findViewById(R.id.item14);
        item15 = view.findViewById(R.id.item15);
        item16 = view.findViewById(R.id.item16);
        item17 = view.findViewById(R.id.item17);
        item18 = view.findViewById(R.id.item18);
        item19 = view.findViewById(R.id.item19);
        item20 = view.findViewById(R.id.item20);
        item21 = view.findViewById(R.id.item21);

        item23 = view.findViewById(R.id.item23);
        item24 = view.findViewById(R.id.item24);
        item25 = view.findViewById(R.id.item25);
        item26 = view.findViewById(R.id.item26);
        item27 = view.findViewById(R.id.item27);
        item28 = view.findViewById(R.id.item28);
        item29 = view.findViewById(R.id.item29);
        item30 = view.findViewById(R.id.item30);

        // These texts are the layout's labels before any data is appended; LazyLoad resets each
        // view to them, so values from an earlier load are not appended twice.
        str1 = item1.getText().toString();
        str2 = item2.getText().toString();
        str3 = item3.getText().toString();
        str4 = item4.getText().toString();
        str5 = item5.getText().toString();
        str6 = item6.getText().toString();
        str7 = item7.getText().toString();
        str8 = item8.getText().toString();
        str9 = item9.getText().toString();
        str10 = item10.getText().toString();
        str11 = item11.getText().toString();
        str12 = item12.getText().toString();
        str13 = item13.getText().toString();
        str14 = item14.getText().toString();
        str15 = item15.getText().toString();
        str16 = item16.getText().toString();
        str17 = item17.getText().toString();
        str18 = item18.getText().toString();
        str19 = item19.getText().toString();
        str20= item20.getText().toString();
        str21 = item21.getText().toString();

        str23 = item23.getText().toString();
        str24 = item24.getText().toString();
        str25 = item25.getText().toString();
        str26 = item26.getText().toString();
        str27 = item27.getText().toString();
        str28 = item28.getText().toString();
        str29 = item29.getText().toString();
        str30 = item30.getText().toString();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void getMessage(){
        // The fragment must have been created through instance, which stores the map under "data".
        Map<String,Object> map = (Map<String,Object>)getArguments().getSerializable("data");
        // A missing ID or QYEAR becomes an empty string; a value that is present must be a String,
        // or the cast fails.
        String id  = map.get("ID") == null ? "":(String) map.get("ID");
        String year = map.get("QYEAR") == null ? "":(String) map.get("QYEAR");

        //进度条
        if (Dialog == null) {
            Dialog = CustomProgressDialog.createDialog(getActivity());
        }
        Dialog.show();
        // The year and household id are passed to the stored procedure named by sqlKey, and
        // sqlType marks the request as a procedure call.
        Map<String,Object> resMap = new HashMap<String,Object>();
        resMap.put("QYEAR", year);
        resMap.put("QFAMILYID", id);//户主id
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_production_living");
        PubCommonServiceImpl service = new PubCommonServiceImpl();
        // The result comes back through handler, not as a return value; the 0 passed here is the
        // same code the handler's only case matches.
        service.loadDataList(resMap, handler, 0);
    }

    /**
     * The handler is bound to the looper of the thread that constructs the fragment, and it
     * updates the text views directly.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // The dialog is dismissed before the reply code is checked, so it also closes
                    // on failed or null replies.
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    PubDataList pub = (PubDataList) msg.obj;
                    // Only code "00" fills the form; any other code, or a null reply, leaves the
                    // labels as LazyLoad reset them. Every field is read from the first row of
                    // getData(), so a success reply is expected to carry at least one row.
                    if (pub != null && "00".equals(pub.getCode())) {
                        // Each line appends one column after its label. For example, a label "A:"
                        // with GDMJ "3.5" shows "A:3.5", while a null column appends nothing.
                        item1.append(((Map) pub.getData().get(0)).get("GDMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("GDMJ"));
                        item2.append(((Map) pub.getData().get(0)).get("YXGJMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("YXGJMJ"));
                        item3.append(((Map) pub.getData().get(0)).get("LDMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("LDMJ"));
                        item4.append(((Map) pub.getData().get(0)).get("TGHLMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("TGHLMJ"));
                        item5.append(((Map) pub.getData().get(0)).get("LGMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("LGMJ"));
                        item6.append(((Map) pub.getData().get(0)).get("MCDMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("MCDMJ"));
                        item7.append(((Map) pub.getData().get(0)).get("SMMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("SMMJ"));
                        item8.append(((Map) pub.getData().get(0)).get("YSKN")==null ? "":(String)((Map) pub.getData().get(0)).get("YSKN"));
                        item9.append(((Map) pub.getData().get(0)).get("YSAQ")==null ? "":(String)((Map) pub.getData().get(0)).get("YSAQ"));
                        item10.append(((Map) pub.getData().get(0)).get("TSHYD")==null ? "":(String)((Map) pub.getData().get(0)).get("TSHYD"));
                        item11.append(((Map) pub.getData().get(0)).get("TGBDS")==null ? "":(String)((Map) pub.getData().get(0)).get("TGBDS"));
                        item12.append(((Map) pub.getData().get(0)).get("JLCZGL")==null ? "":(String)((Map) pub.getData().get(0)).get("JLCZGL"));
                        item13.append(((Map) pub.getData().get(0)).get("RHLLX")==null ? "":(String)((Map) pub.getData().get(0)).get("RHLLX"));
                        item14.append(((Map) pub.getData().get(0)).get("ZFMJ")==null ? "":(String)((Map) pub.getData().get(0)).get("ZFMJ"));
                        item15.append(((Map) pub.getData().get(0)).get("ZFWF")==null ? "":(String)((Map) pub.getData().get(0)).get("ZFWF"));
                        item16.append(((Map) pub.getData().get(0)).get("WSCS")==null ? "":(String)((Map) pub.getData().get(0)).get("WSCS"));
                        item17.append(((Map) pub.getData().get(0)).get("ZYRLLX")==null ? "":(String)((Map) pub.getData().get(0)).get("ZYRLLX"));
                        item18.append(((Map) pub.getData().get(0)).get("CYHZS")==null ? "":(String)((Map) pub.getData().get(0)).get("CYHZS"));
                        item19.append(((Map) pub.getData().get(0)).get("JTNJSR")==null ? "":(String)((Map) pub.getData().get(0)).get("JTNJSR"));
                        item20.append(((Map) pub.getData().get(0)).get("JTNRJSR")==null ? "":(String)((Map) pub.getData().get(0)).get("JTNRJSR"));
                        item21.append(((Map) pub.getData().get(0)).get("JTNSR")==null ? "":(String)((Map) pub.getData().get(0)).get("JTNSR"));

                        item23.append(((Map) pub.getData().get(0)).get("QJSCJYXSR")==null ? "":(String)((Map) pub.getData().get(0)).get("QJSCJYXSR"));
                        item24.append(((Map) pub.getData().get(0)).get("GLBT")==null ? "":(String)((Map) pub.getData().get(0)).get("GLBT"));
                        item25.append(((Map) pub.getData().get(0)).get("LQJHSYJ")==null ? "":(String)((Map) pub.getData().get(0)).get("LQJHSYJ"));
                        item26.append(((Map) pub.getData().get(0)).get("LQDBJ")==null ? "":(String)((Map) pub.getData().get(0)).get("LQDBJ"));
                        item27.append(((Map) pub.getData().get(0)).get("LQYLBXJ")==null ? "":(String)((Map) pub.getData().get(0)).get("LQYLBXJ"));
                        item28.append(((Map) pub.getData().get(0)).get("STBZJ")==null ? "":(String)((Map) pub.getData().get(0)).get("STBZJ"));
                        item29.append(((Map) pub.getData().get(0)).get("CCXSR")==null ? "":(String)((Map) pub.getData().get(0)).get("CCXSR"));
                        item30.append(((Map) pub.getData().get(0)).get("JTSCXZC")==null ? "":(String)((Map) pub.getData().get(0)).get("JTSCXZC"));

                    }
                    break;
            }
        }
    };

    @Override
    protected void LazyLoad() {
        // isCreateView and isVisible are inherited flags; both must be true, so the views exist
        // and loading waits until the page is actually shown.
        if(isCreateView==true && isVisible==true){
            // Resetting to the saved labels first undoes text from any earlier load, because the
            // handler appends to the label instead of replacing it.
            item1.setText(str1);
            item2.setText(str2);
            item3.setText(str3);
            item4.setText(str4);
            item5.setText(str5);
            item6.setText(str6);
            item7.setText(str7);
            item8.setText(str8);
            item9.setText(str9);
            item10.setText(str10);
            item11.setText(str11);
            item12.setText(str12);
            item13.setText(str13);
            item14.setText(str14);
            item15.setText(str15);
            item16.setText(str16);
            item17.setText(str17);
            item18.setText(str18);
            item19.setText(str19);
            item20.setText(str20);
            item21.setText(str21);

            item23.setText(str23);
            item24.setText(str24);
            item25.setText(str25);
            item26.setText(str26);
            item27.setText(str27);
            item28.setText(str28);
            item29.setText(str29);
            item30.setText(str30);
            // Runs after the reset, so the fresh values are appended to clean labels.
            getMessage();
        }
    }
}
