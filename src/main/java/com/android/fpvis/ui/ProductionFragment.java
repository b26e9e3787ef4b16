/*
 * Shows one record's production and living-condition figures as labelled rows once the fragment is
 * on screen. A caller builds it with instance, passing a map; init reads the ID and QYEAR entries
 * back from the arguments, creates a ProductionPresenter, and calls common on it. When LazyLoad
 * runs with the view created and visible, it asks the presenter for data tagged KEY_1. Results
 * arrive through the BaseDataView callbacks: receivePubDataListMap fills 42 TextViewLayout rows
 * from the first record, or on failure swaps the header for an empty-state view. showProgress,
 * hideProgress and netWorkError share one lazily created progress dialog.
 */
package com.android.fpvis.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.fpvis.presenter.ProductionPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lee.wheel.widget.TextViewLayout;

import java.io.Serializable;
import java.util.Map;

/**
 * Acts as the view that ProductionPresenter receives in init. Only receivePubDataListMap acts on
 * data; the other two receive methods are empty.
 */
public class ProductionFragment extends BaseLazyLoadFragement implements BaseDataView {
    /**
     * Tag passed to initData, and also the key used to pick this fragment's result out of the map
     * given to receivePubDataListMap. Both uses rely on this one constant.
     */
    static final String KEY_1 = "initData";
    @Bind(R.id.show_nothing)
    RelativeLayout mShowNothing;
    @Bind(R.id.top_title)
    LinearLayout mTopTitle;
    /**
     * qyear and id come from the argument map in init and are sent unchanged to initData. Each
     * falls back to an empty string when the caller's map has no value for it.
     */
    String qyear;
    String id;
    /**
     * Created once in init and used by LazyLoad, so init must have run before LazyLoad issues a
     * request.
     */
    ProductionPresenter productionPresenter;
    /**
     * Null until the first showProgress call, which is why every dismiss is guarded.
     */
    CustomProgressDialog dialog;
    @Bind(R.id.item1)
    TextViewLayout mItem1;
    @Bind(R.id.item2)
    TextViewLayout mItem2;
    @Bind(R.id.item3)
    TextViewLayout mItem3;
    @Bind(R.id.item4)
    TextViewLayout mItem4;
    @Bind(R.id.item5)
    TextViewLayout mItem5;
    @Bind(R.id.item6)
    TextViewLayout mItem6;
    @Bind(R.id.item7)
    TextViewLayout mItem7;
    @Bind(R.id.item8)
    TextViewLayout mItem8;
    @Bind(R.id.item9)
    TextViewLayout mItem9;
    @Bind(R.id.item10)
    TextViewLayout mItem10;
    @Bind(R.id.item11)
    TextViewLayout mItem11;
    @Bind(R.id.item12)
    TextViewLayout mItem12;
    @Bind(R.id.item13)
    TextViewLayout mItem13;
    @Bind(R.id.item14)
    TextViewLayout mItem14;
    @Bind(R.id.item15)
    TextViewLayout mItem15;
    @Bind(R.id.item16)
    TextViewLayout mItem16;
    @Bind(R.id.item17)
    TextViewLayout mItem17;
    @Bind(R.id.item18)
    TextViewLayout mItem18;
    @Bind(R.id.new_item1)
    TextViewLayout mNewItem1;
    @Bind(R.id.new_item2)
    TextViewLayout mNewItem2;
    @Bind(R.id.item19)
    TextViewLayout mItem19;
    @Bind(R.id.item20)
    TextViewLayout mItem20;
    @Bind(R.id.item21)
    TextViewLayout mItem21;
    @Bind(R.id.item23)
    TextViewLayout mItem23;
    @Bind(R.id.item24)
    TextViewLayout mItem24;
    @Bind(R.id.item25)
    TextViewLayout mItem25;
    @Bind(R.id.item26)
    TextViewLayout mItem26;
    @Bind(R.id.new_item3)
    TextViewLayout mNewItem3;
    @Bind(R.id.new_item4)
    TextViewLayout mNewItem4;
    @Bind(R.id.new_item5)
    TextViewLayout mNewItem5;
    @Bind(R.id.item28)
    TextViewLayout mItem28;
    @Bind(R.id.item27)
    TextViewLayout mItem27;
    @Bind(R.id.new_item6)
    TextViewLayout mNewItem6;
    @Bind(R.id.new_item7)
    TextViewLayout mNewItem7;
    @Bind(R.id.new_item8)
    TextViewLayout mNewItem8;
    @Bind(R.id.item29)
    TextViewLayout mItem29;
    @Bind(R.id.new_item9)
    TextViewLayout mNewItem9;
    @Bind(R.id.new_item10)
    TextViewLayout mNewItem10;
    @Bind(R.id.new_item11)
    TextViewLayout mNewItem11;
    @Bind(R.id.item30)
    TextViewLayout mItem30;
    @Bind(R.id.new_item12)
    TextViewLayout mNewItem12;
    @Bind(R.id.new_item13)
    TextViewLayout mNewItem13;

    /**
     * Stores mapData in the fragment's arguments under "data", the key init reads. The map object
     * must actually implement Serializable (a HashMap does), or the cast throws
     * ClassCastException. Building the fragment through this factory, rather than the bare
     * constructor, is what gives init non-null arguments.
     */
    public static Fragment instance(Map<String, Object> mapData) {
        ProductionFragment fragment = new ProductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) mapData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.productionfragment;
    }

    @Override
    protected void init() {
        // Unchecked cast back to the map stored by instance. A fragment created without arguments
        // fails here with a NullPointerException from getArguments.
        Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
        // A missing or null ID becomes an empty string. A value that is not a String throws
        // ClassCastException on the cast.
        id = (map.get("ID") == null ? "" : (String) map.get("ID"));
        qyear = (String) (map.get("QYEAR") == null ? "" : (String) map.get("QYEAR"));
        // Passes this fragment as the BaseDataView the presenter reports to, so progress and
        // results come back through the methods below.
        productionPresenter = new ProductionPresenter(getContext(), this);
        productionPresenter.common();
    }

    @Override
    protected void LazyLoad() {
        //视图已创建且可见时才加载数据
        if (isCreateView && isVisible) {
            // The response is expected in receivePubDataListMap under the KEY_1 entry.
            productionPresenter.initData(qyear, id, KEY_1);
        }
    }

    /**
     * No handling: any PubData results delivered here are ignored by this screen.
     */
    @Override
    public void receivePubDataMap(Map<String, PubData> data) {

    }

    @Override
    public void receivePubDataListMap(Map<String, PubDataList> data) {

        // A response map without the KEY_1 entry skips all row filling and ends in the error toast
        // at the bottom. The layout is left as it was.
        Boolean b = data.containsKey(KEY_1);
        if (b) {
            PubDataList pub = data.get(KEY_1);
            // Success requires both a non-null entry and the code "00". A null entry or any other
            // code goes to the empty-state branch.
            if (pub != null && "00".equals(pub.getCode())) {
                // Every row reads from the first element of getData. That element must exist and
                // be a Map<String, Object> whose values are Strings: an empty list or a non-String
                // value throws. Each key is looked up twice, once for the null test and once for
                // the cast. For example, a GDMJ of "12.5" shows as "12.5" in mItem1, while an
                // absent GDMJ leaves the right-hand text empty.
                String gdmj = ((Map<String, Object>) (pub.getData().get(0))).get("GDMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("GDMJ");
                // The third argument tracks the labels. Numbered entries such as "1." pass 0, and
                // the unnumbered sub-entries beneath them pass 1, as mItem2 does under this one.
                mItem1.setLeftRightText("1.耕地面积(亩):", gdmj, 0);
                String yxgjmj = ((Map<String, Object>) (pub.getData().get(0))).get("YXGJMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("YXGJMJ");
                mItem2.setLeftRightText("有效灌溉面积(亩):", yxgjmj, 1);
                String ldmj = ((Map<String, Object>) (pub.getData().get(0))).get("LDMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LDMJ");
                mItem3.setLeftRightText("2.林地面积(亩):", ldmj, 0);
                String tghlmj = ((Map<String, Object>) (pub.getData().get(0))).get("TGHLMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("TGHLMJ");
                mItem4.setLeftRightText("退耕还林面积(亩):", tghlmj, 1);
                String lgmj = ((Map<String, Object>) (pub.getData().get(0))).get("LGMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LGMJ");
                mItem5.setLeftRightText("林果面积(亩):", lgmj, 1);
                String mcdmj = ((Map<String, Object>) (pub.getData().get(0))).get("MCDMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("MCDMJ");
                mItem6.setLeftRightText("3.牧草地面积(亩):", mcdmj, 0);
                String smmj = ((Map<String, Object>) (pub.getData().get(0))).get("SMMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("SMMJ");
                mItem7.setLeftRightText("4.水面面积(亩):", smmj, 0);
                String yskn = ((Map<String, Object>) (pub.getData().get(0))).get("YSKN") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("YSKN");
                mItem8.setLeftRightText("5.饮水是否困难:", yskn, 0);
                String ysaq = ((Map<String, Object>) (pub.getData().get(0))).get("YSAQ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("YSAQ");
                mItem9.setLeftRightText("6.饮水是否安全:", ysaq, 0);
                String tshyd = ((Map<String, Object>) (pub.getData().get(0))).get("TSHYD") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("TSHYD");
                mItem10.setLeftRightText("7.是否通生活用电:", tshyd, 0);
                String tgbds = ((Map<String, Object>) (pub.getData().get(0))).get("TGBDS") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("TGBDS");
                mItem11.setLeftRightText("8.是否通广播电视:", tgbds, 0);
                String jlczgl = ((Map<String, Object>) (pub.getData().get(0))).get("JLCZGL") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("JLCZGL");
                mItem12.setLeftRightText("9.距离村主干路(公里):", jlczgl, 0);
                String rhllx = ((Map<String, Object>) (pub.getData().get(0))).get("RHLLX") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("RHLLX");
                mItem13.setLeftRightText("10.入户路类型:", rhllx, 0);
                String zfmj = ((Map<String, Object>) (pub.getData().get(0))).get("ZFMJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("ZFMJ");
                mItem14.setLeftRightText("11.住房面积(平方米):", zfmj, 0);
                String zfwf = ((Map<String, Object>) (pub.getData().get(0))).get("ZFWF") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("ZFWF");
                mItem15.setLeftRightText("12.主要住房是否危房:", zfwf, 0);
                String wscs = ((Map<String, Object>) (pub.getData().get(0))).get("WSCS") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("WSCS");
                mItem16.setLeftRightText("13.有无卫生厕所:", wscs, 0);
                String zyrllx = ((Map<String, Object>) (pub.getData().get(0))).get("ZYRLLX") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("ZYRLLX");
                mItem17.setLeftRightText("14.主要燃料类型:", zyrllx, 0);
                String cyhzs = ((Map<String, Object>) (pub.getData().get(0))).get("CYHZS") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("CYHZS");
                mItem18.setLeftRightText("15.是否加入农村合作社:", cyhzs, 0);
                String jtnjsr = ((Map<String, Object>) (pub.getData().get(0))).get("JTNJSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("JTNJSR");
                // From here on, label numbers and field names diverge: mItem19 carries label 16
                // and mItem23 carries label 19. Find rows by key, not by field number.
                mItem19.setLeftRightText("16.*家庭年纯收入(元):", jtnjsr, 0);
                String jtnrjsr = ((Map<String, Object>) (pub.getData().get(0))).get("JTNRJSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("JTNRJSR");
                mItem20.setLeftRightText("17.家庭人均纯收入(元):", jtnrjsr, 0);
                String jtnsr = ((Map<String, Object>) (pub.getData().get(0))).get("JTNSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("JTNSR");
                mItem21.setLeftRightText("18.*家庭年收入(元):", jtnsr, 0);
                String qjscjyxsr = ((Map<String, Object>) (pub.getData().get(0))).get("QJSCJYXSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("QJSCJYXSR");
                mItem23.setLeftRightText("19.家庭经营性收入(元):", qjscjyxsr, 0);
                String glbt = ((Map<String, Object>) (pub.getData().get(0))).get("GLBT") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("GLBT");
                mItem24.setLeftRightText("20.各种补贴(元):", glbt, 0);
                String lqjhsyj = ((Map<String, Object>) (pub.getData().get(0))).get("LQJHSYJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LQJHSYJ");
                mItem25.setLeftRightText("领取计划生育金(元):", lqjhsyj, 1);
                String lqdbj = ((Map<String, Object>) (pub.getData().get(0))).get("LQDBJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LQDBJ");
                mItem26.setLeftRightText("领取低保金(元):", lqdbj, 1);
                String lqylbxj = ((Map<String, Object>) (pub.getData().get(0))).get("LQYLBXJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LQYLBXJ");
                // mItem27 and mItem28 are filled in this order but declared and bound the other
                // way round; only the pairing of key and field matters.
                mItem27.setLeftRightText("领取养老保险金(元):", lqylbxj, 1);
                String stbzj = ((Map<String, Object>) (pub.getData().get(0))).get("STBZJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("STBZJ");
                mItem28.setLeftRightText("生态补贴金(元):", stbzj, 1);


                String ccxsr = ((Map<String, Object>) (pub.getData().get(0))).get("CCXSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("CCXSR");
                mItem29.setLeftRightText("财产性收入(元):", ccxsr, 1);

                // This row is numbered, so it passes 0 even though it comes right after the
                // sub-entries that use 1.
                String jtscxzc = ((Map<String, Object>) (pub.getData().get(0))).get("JTSCXZC") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("JTSCXZC");
                mItem30.setLeftRightText("21.*生产经营性支出(元):", jtscxzc, 0);


                // These thirteen values are all read before any of them is displayed, then written
                // to the new_item rows below. All but the last two use the sub-entry flag 1.
                String ybyx = ((Map<String, Object>) (pub.getData().get(0))).get("YBYX") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("YBYX");
                String whdk = ((Map<String, Object>) (pub.getData().get(0))).get("WHDK") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("WHDK");
                String lqwbj = ((Map<String, Object>) (pub.getData().get(0))).get("LQWBJ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LQWBJ");
                String nzbt = ((Map<String, Object>) (pub.getData().get(0))).get("NZBT") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("NZBT");
                String lsbt = ((Map<String, Object>) (pub.getData().get(0))).get("LSBT") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LSBT");
                String xnhyl = ((Map<String, Object>) (pub.getData().get(0))).get("XNHYL") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("XNHYL");
                String yljz = ((Map<String, Object>) (pub.getData().get(0))).get("YLJZ") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("YLJZ");
                String dbyl = ((Map<String, Object>) (pub.getData().get(0))).get("DBYL") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("DBYL");
                String zlsr = ((Map<String, Object>) (pub.getData().get(0))).get("ZLSR") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("ZLSR");
                String lxgxhl = ((Map<String, Object>) (pub.getData().get(0))).get("LXGXHL") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("LXGXHL");
                String zdbck = ((Map<String, Object>) (pub.getData().get(0))).get("ZDBCK") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("ZDBCK");
                String rjxf = ((Map<String, Object>) (pub.getData().get(0))).get("RJXF") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("RJXF");
                String qtzy = ((Map<String, Object>) (pub.getData().get(0))).get("QTZY") == null ? "" : (String) ((Map<String, Object>) (pub.getData().get(0))).get("QTZY");

                mNewItem1.setLeftRightText("有无因病、因学贷款:", ybyx, 1);
                mNewItem2.setLeftRightText("未偿还贷款:",whdk, 1);
                mNewItem3.setLeftRightText("领取五保金(元):", lqwbj, 1);
                mNewItem4.setLeftRightText("农资综合补贴(元):",nzbt, 1);
                mNewItem5.setLeftRightText("粮食直接补贴(元):", lsbt, 1);
                mNewItem6.setLeftRightText("新农合作医疗保险(元):",xnhyl, 1);
                mNewItem7.setLeftRightText("医疗救助金(元):", yljz, 1);
                mNewItem8.setLeftRightText("大病医疗商业补充金(元):",dbyl, 1);
                mNewItem9.setLeftRightText("租赁收入(元):", zlsr, 1);
                mNewItem10.setLeftRightText("利息、股息、红利收入(元):",lxgxhl, 1);
                mNewItem11.setLeftRightText("征地补偿款(元):",zdbck, 1);
                mNewItem12.setLeftRightText("22.贫困户人均生活消费支出(元):",rjxf, 0);
                mNewItem13.setLeftRightText("23.其他转移性收入(元):",qtzy, 0);


            } else {
                // Besides showing the toast, this branch hides the header row and shows the
                // empty-state container. The success branch above never sets either visibility.
                Toast("未获取到生产生活条件数据");
                mTopTitle.setVisibility(View.GONE);
                mShowNothing.setVisibility(View.VISIBLE);
            }
        } else {
            Toast("生产生活条件数据获取异常！");
        }
    }

    /**
     * Ignored; this screen handles no generic results.
     */
    @Override
    public void receiveGenericParadigm(GenericParadigm data) {

    }

    @Override
    public void netWorkError() {
        // dialog stays null until showProgress has run once, so the null check avoids dismissing a
        // dialog that was never created.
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
        // Creates the dialog only on first use and reuses it afterwards, so repeated calls show
        // the same instance rather than a new one each time.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow super.onCreateView because the ButterKnife lookups search inside
        // rootView. Every bound field is null until this method binds them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // After unbind, the view fields read as null until the next onCreateView binds them again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
