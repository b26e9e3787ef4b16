/*
 * Shows a household's family members as a list of rows that each expand and collapse. instance
 * packs a map into the fragment arguments, init reads ID and QYEAR from them and builds the
 * presenter, and LazyLoad asks the presenter for data under the key initData once the page is
 * visible and its view exists. The reply arrives through the BaseDataView callbacks.
 * receivePubDataListMap takes the list from a result whose code is 00, stores it in lists and
 * attaches a new MyAdapter. The adapter reads lists directly and keeps each row's expanded state
 * in that row's map under show.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.R;
import com.android.fpvis.presenter.FamilyMemberPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lee.wheel.widget.TextViewLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家庭成员页面
 */
public class FamilyMemberFragment extends BaseLazyLoadFragement implements BaseDataView {

    /**
     * mapData must actually be Serializable, for example a HashMap, or the cast throws
     * ClassCastException. It is stored under the key data, which is where init reads it back.
     */
    public static Fragment instance(Map<String,Object> mapData) {
        FamilyMemberFragment newFragment = new FamilyMemberFragment();
        Bundle b = new Bundle();
        b.putSerializable("data",(Serializable) mapData);
        newFragment.setArguments(b);
        return newFragment;
    }

    @Bind(R.id.list)
    MyListViewForScorllView list;

    /**
     * Both become empty strings in init when the argument map has no value for ID or QYEAR.
     */
    String id,qyear;

    MyAdapter adapter;

    /**
     * Shared row data: receivePubDataListMap replaces it, and MyAdapter reads it and writes the
     * show flag into each row map.
     */
    List<Map<String, Object>> lists = new ArrayList<>();

    FamilyMemberPresenter familyMemberPresenter;

    /**
     * Request key passed to initData and looked up again in the result map, so both places must
     * use the same string.
     */
    final static String KEY_1 = "initData";

    @Bind(R.id.item)
    LinearLayout item;

    @Override
    protected int getLayoutId() {
        return R.layout.familymember;
    }

    @Override
    protected void init() {
        // getArguments is null if the fragment was not made through instance, and init then
        // throws. The values under ID and QYEAR must be Strings or the casts fail.
        Map<String,Object> map = (Map<String, Object>) getArguments().getSerializable("data");
        id = map.get("ID")==null?"":(String) map.get("ID");
        qyear = map.get("QYEAR") == null?"":(String) map.get("QYEAR");
        // The fragment passes itself as the BaseDataView, so the presenter can reach the receive
        // and progress methods below.
        familyMemberPresenter = new FamilyMemberPresenter(getContext(),this).common();
    }

    @Override
    protected void LazyLoad() {
        // isVisible and isCreateView come from the base class. The request is made only when both
        // are true, so a page that was never shown makes no call.
        if (isVisible && isCreateView) {
            familyMemberPresenter.initData(qyear, id, KEY_1);
        }
    }

    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {
        // A result can arrive after the fragment has lost its activity. An adapter cannot be built
        // without a context, so such a result is dropped.
        if (getActivity() == null) {
            return;
        }
        // Two separate failure messages. A missing initData key means the result map has no entry
        // for this request. A present entry that is null, or whose code is not 00, means no member
        // list came back.
        Boolean flag = pubDataListMap.containsKey(KEY_1);
        if (flag) {
            PubDataList pub = pubDataListMap.get(KEY_1);
            if (pub != null && "00".equals(pub.getCode())) {
                // lists is replaced, not appended to, and the adapter built on the next line reads
                // this new list.
                lists = pub.getData(); //PUB_DATA 家庭成员
                adapter = new MyAdapter(getActivity());
                list.setAdapter(adapter);
            }else{
                Toast("未获取到家庭成员列表");
            }
        }else{
            Toast("贫困户家庭成员数据获取异常！");
        }
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    CustomProgressDialog dialog;

    @Override
    public void netWorkError() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    class MyAdapter extends BaseAdapter{
        /**
         * Holds the row being bound. getView overwrites it on every call, so it is only meaningful
         * inside that call.
         */
        ViewHodler holder = null;
        private LayoutInflater mInflater;
        private Context context;
        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Gives zero rows for a null or empty list, so nothing is drawn before data arrives.
            return lists!=null&&!lists.isEmpty()? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            mInflater = LayoutInflater.from(context);// 设置布局样式
            // Views are reused. A row is inflated and its children cached in a ViewHodler tag only
            // when convertView is null; otherwise the cached tag is used. This assumes every
            // reused view came from this adapter.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.archives_family_item, null);
                holder = new ViewHodler();
                /**得到各个控件对象*/
                holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
                holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
                holder.item_text1 = (TextView) convertView.findViewById(R.id.item_text1);
                holder.item_text2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.item_text3 = (TextViewLayout) convertView.findViewById(R.id.item_text3);
                holder.item_text4 = (TextView) convertView.findViewById(R.id.item_text4);
                holder.item_text5 = (TextView) convertView.findViewById(R.id.item_text5);
                holder.item_text6 = (TextView) convertView.findViewById(R.id.item_text6);
                holder.item_text7 = (TextView) convertView.findViewById(R.id.item_text7);
                holder.item_text8 = (TextView) convertView.findViewById(R.id.item_text8);
                holder.item_text9 = (TextView) convertView.findViewById(R.id.item_text9);
                holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
                holder.item = (LinearLayout) convertView.findViewById(R.id.item);
                holder.new_2 = (TextView) convertView.findViewById(R.id.new_2);
                holder.new_3 = (TextViewLayout) convertView.findViewById(R.id.new_3);
                holder.name_new = (TextView) convertView.findViewById(R.id.name_new);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            /**给各个控件赋值*/
            String name = lists.get(position).get("XM") == null ? "暂无" : (String) lists.get(position).get("XM"); //姓名
            String XB = lists.get(position).get("XB")==null?"暂无":(String)lists.get(position).get("XB"); //性别
            String ZJH = lists.get(position).get("ZJH")==null?"暂无":(String)lists.get(position).get("ZJH"); //证件号
            String GX = lists.get(position).get("GX")==null?"暂无":(String)lists.get(position).get("GX"); //关系
            String MZ = lists.get(position).get("MZ")==null?"暂无":(String)lists.get(position).get("MZ"); //民族
            String WHCD = lists.get(position).get("WHCD")==null?"暂无":(String)lists.get(position).get("WHCD"); //文化程度
            String ZXSZK = lists.get(position).get("ZXSZK")==null?"暂无":(String)lists.get(position).get("ZXSZK"); //在校生状况
            String JKQK = lists.get(position).get("JKQK")==null?"暂无":(String)lists.get(position).get("JKQK"); //健康状况
            String LDNL = lists.get(position).get("LDNL")==null?"暂无":(String)lists.get(position).get("LDNL"); //劳动能力
            String WGZK = lists.get(position).get("WGZK")==null?"暂无":(String)lists.get(position).get("WGZK"); //外出务工
            String XNH = lists.get(position).get("XNH")==null?"暂无":(String)lists.get(position).get("XNH"); //新农合
            String JMYL = lists.get(position).get("JMYL")==null?"暂无":(String)lists.get(position).get("JMYL"); //居民医疗
            String XSDBZC = lists.get(position).get("XSDBZC")==null?"暂无":(String)lists.get(position).get("XSDBZC");
            //教育专项 XSDBZC
            String ss1 = lists.get(position).get("WGSJ")!=null?lists.get(position).get("WGSJ").toString():"";
            String WGSJ;
            if ("".equals(ss1) || "0".equals(ss1)) {
                WGSJ = "没务工";
            }else{
                WGSJ = lists.get(position).get("WGSJ").toString()+"个月";
            }

            holder.person_name.setText(name);
            // Each value is built from HTML so that the value part shows in the colour #e03d3e,
            // with non-breaking spaces adding a gap before it.
            Spanned xx = Html.fromHtml("</FONT>性别:<font color=\'#e03d3e\'>&nbsp; &nbsp;" + XB + "</FONT>");
            holder.name_new.setText(name);
            holder.item_text.setText(xx);
            holder.item_text.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>" + ZJH + "</FONT>");
            holder.item_text1.setText(xx);
            holder.item_text1.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("</FONT>   &nbsp; &nbsp;民族:<font color=\'#e03d3e\'>&nbsp; &nbsp;" + MZ + "</FONT>");
            holder.new_2.setText(GX);
            holder.item_text2.setText(xx);
            holder.item_text2.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("</FONT>&nbsp; &nbsp;在校生状况: <font color=\'#e03d3e\'>&nbsp; &nbsp;" + ZXSZK + "</FONT>");
            // WHCD and ZXSZK are not run through HTML. They go to setLeftRightText together with a
            // label.
            holder.new_3.setLeftRightText("文化程度",WHCD,0);
            holder.item_text3.setLeftRightText("在校生状况:",ZXSZK,0);

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + JKQK + "</FONT>");
            holder.item_text4.setText(xx);
            holder.item_text4.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + LDNL + "</FONT>");
            holder.item_text5.setText(xx);
            holder.item_text5.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + WGSJ + "</FONT>");
            holder.item_text6.setText(xx);
            holder.item_text6.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + XSDBZC + "</FONT>");
            holder.item_text9.setText(xx);
            holder.item_text9.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + XNH + "</FONT>");
            holder.item_text7.setText(xx);
            holder.item_text7.setMovementMethod(LinkMovementMethod.getInstance());

            xx = Html.fromHtml("<font color=\'#e03d3e\'>&nbsp; &nbsp;" + JMYL + "</FONT>");
            holder.item_text8.setText(xx);
            holder.item_text8.setMovementMethod(LinkMovementMethod.getInstance());

            // The detail panel is stored as the header's tag. This lets the click listener find
            // the panel from the clicked view alone, whatever row that view is now showing.
            holder.relative.setTag(holder.item);
            // A tap flips the panel and records 0 or 1 under show for the captured position.
            // notifyDataSetChanged then rebinds the rows, so the stored flag decides what is shown
            // rather than a reused view's old visibility. A panel that is INVISIBLE matches
            // neither branch and is left as it is.
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout item = (LinearLayout) v.getTag();
                    if (item.getVisibility() == View.VISIBLE) {
                        item.setVisibility(View.GONE);
                        lists.get(position).put("show", "0");
                    } else if (item.getVisibility() == View.GONE) {
                        item.setVisibility(View.VISIBLE);
                        lists.get(position).put("show", "1");
                    }
                    MyAdapter.this.notifyDataSetChanged();
                }
            });

            // show defaults to 0, so each row starts collapsed. This has to run on every bind
            // because a reused view keeps the visibility of the row it showed before.
            String show = lists.get(position).get("show") == null ? "0" : (String) lists.get(position).get("show");
            if("0".equals(show)){
                holder.item.setVisibility(View.GONE);
            } else {
                holder.item.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views so that findViewById runs once per inflated row.
         */
        class ViewHodler {
            LinearLayout item;
            TextView item_text, item_text1, item_text4, item_text5, item_text6,item_text9;
            TextView item_text2 ,item_text8,item_text7;
            TextViewLayout item_text3 ;
            RelativeLayout relative;
            TextView person_name, new_2;
            TextViewLayout new_3;
            TextView name_new;
        }

    }
}
