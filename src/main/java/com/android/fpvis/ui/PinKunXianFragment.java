/*
 * Shows one record fetched from the server: a photo banner, a name, an HTML description and four
 * counts. Once the view exists and the fragment is visible, LazyLoad asks the presenter for data
 * under KEY_1. The presenter calls back through the BaseDataView methods, and showProgress and
 * hideProgress share one dialog. receivePubDataMap fills the text views, builds imageList from
 * comma-separated image paths and hands it to the banner. onStart and onStop start and stop the
 * banner's autoplay in step with the fragment's lifecycle.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.presenter.PinKunXianPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PinKunXianFragment extends BaseLazyLoadFragement implements BaseDataView {
    @Bind(R.id.iv_top_pinkuncun_fragment)
    Banner ivTopPinkuncunFragment;
    @Bind(R.id.title_below_pic)
    TextView titleBelowPic;
    @Bind(R.id.linearlayout_top)
    LinearLayout linearlayoutTop;
    String [] image;
    @Bind(R.id.poor_state_info_text)
    TextView poorStateInfoText;
    @Bind(R.id.total_window_num)
    TextView totalWindowNum;
    @Bind(R.id.total_people_num)
    TextView totalPeopleNum;
    @Bind(R.id.poor_window_num)
    TextView poorWindowNum;
    @Bind(R.id.poor_people_num)
    TextView poorPeopleNum;
    @Bind(R.id.base_state_title)
    TextView baseStateTitle;
    @Bind(R.id.state_info_text)
    TextView stateInfoText;
    @Bind(R.id.linearlayout_state_info)
    LinearLayout linearlayoutStateInfo;
    @Bind(R.id.linearlayout_poor_info)
    LinearLayout linearlayoutPoorInfo;
    PinKunXianPresenter pinKunXianPresenter;
    CustomProgressDialog dialog;
    /**
     * The same key names the request in LazyLoad and is looked up in the response map, so both
     * sides must use it.
     */
    static final String KEY_1 = "initData";
    List<String> imageList;

    @Override
    protected int getLayoutId() {
        return R.layout.pinkunxian_fragment;
    }

    @Override
    protected void init() {
        // Fake bold thickens the drawn glyphs through the paint without needing a bold typeface;
        // the same is applied to the other two headings.
        TextPaint textPaint1 = titleBelowPic.getPaint();
        textPaint1.setFakeBoldText(true);
        TextPaint textPaint2 = poorStateInfoText.getPaint();
        textPaint2.setFakeBoldText(true);
        TextPaint textPaint3 = baseStateTitle.getPaint();
        textPaint3.setFakeBoldText(true);
        // The presenter exists only after init, so LazyLoad relies on init having run first.
        pinKunXianPresenter=new PinKunXianPresenter(getContext(),this).common();
    }
    @Override
    protected void LazyLoad() {
        // Both flags must be true, so data is requested only after the view is created and the
        // fragment is shown; either flag alone skips the request.
        if (isCreateView&&isVisible){
            //加载数据。
            pinKunXianPresenter.initData(KEY_1);
        }
    }
    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        // A map without KEY_1 shows the error toast at the end, and a present key with a null
        // value shows the network toast. Any code other than "00" is ignored without a message.
        Boolean findKey = pubDataMap.containsKey(KEY_1);
        if (findKey) {
            PubData data = pubDataMap.get(KEY_1);
            if (data == null) {
                Toast("网络异常");
                return;
            }
            if("00".equals(data.getCode())) {
                // LIST is expected to be a list of row maps whose numeric fields arrive as Double;
                // a value of another type fails the cast.
                List<Map<String,Object>> listData=(List<Map<String,Object>>) data.getData().get("LIST");
                int pinkunHuNum;
                // Reset so that an empty LIST leaves no images from an earlier response, and the
                // banner then gets an empty list.
                image = new String[0];
                // Every row writes the same views and replaces image, so after the loop the screen
                // and the photos show the last row only. With two rows, the first row's values are
                // overwritten.
                for(int i=0;i<listData.size();i++){
                    Double domain1 = (Double) listData.get(i).get("FAMILY_NUM");
                    // The cast drops the fraction: 12.0 becomes 12 and 12.9 also becomes 12.
                    pinkunHuNum= (int) domain1.doubleValue();

                    String imgs= (String) listData.get(i).get("IMAGEPATH$IMG");
                    // Comma-separated paths become one entry each; for example "a.jpg,b.jpg" gives
                    // two entries.
                    image = imgs.split(",");//分割得到图片路径

                    stateInfoText.setText(Html.fromHtml((String) listData.get(i).get("REMARKC")));
                    titleBelowPic.setText((String) listData.get(i).get("COUNTY_NAME"));
                    totalWindowNum.setText(pinkunHuNum+"");

                    //总人数
                    Double domain2 = (Double) listData.get(i).get("PERSON_NUM");
                    int p_number = (int) domain2.doubleValue();
                    totalPeopleNum.setText(p_number+"");

                    //贫困人口
                    Double domain3 = (Double) listData.get(i).get("PFM");
                    int poor_number = (int) domain3.doubleValue();
                    poorPeopleNum.setText(poor_number+"");

                    //贫困户数
                    Double domain4 = (Double) listData.get(i).get("PF");
                    int poor_pinkunHuNum = (int) domain4.doubleValue();
                    poorWindowNum.setText(poor_pinkunHuNum+"");

                }
               // Rebuilt for each response; each path is prefixed with the fixed server address to
               // form the full image URL that Glide loads.
               imageList=new ArrayList<>();

                for(int i=0;i<image.length;i++){
                    String url="http://imageserver.example/"+image[i];
                    imageList.add(url);

                }
                //初始化自带的Banner
                initBanner();

            }
        } else {
            Toast("获取贫困村信息异常！");
        }

    }
    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {

    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {

    }

    @Override
    public void netWorkError() {
        // The dialog exists only after showProgress, so the null check covers an error that
        // arrives before any progress was shown.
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
            // Created once on first use and reused afterwards, so repeated showProgress calls show
            // the same dialog rather than stacking new ones.
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }

    /**
     * 初始化轮播banner
     */
    void initBanner(){
        //设置图片加载器
        ivTopPinkuncunFragment.setImageLoader(new GlideImageLoader());
        //设置图片集合
        ivTopPinkuncunFragment.setImages(imageList);
        //设置轮播时间
        ivTopPinkuncunFragment.setDelayTime(3000);
        //设置轮播样式
        ivTopPinkuncunFragment.setBannerStyle(1);
        //开始轮播
        ivTopPinkuncunFragment.start();
    }
    /**
     * 自定义的图片加载器
     */
    class GlideImageLoader extends ImageLoader {
        /**
         * The banner calls this for each entry of imageList with its URL string as path, and Glide
         * loads the image into the given view.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
    @Override
    public void onStart() {
        // Autoplay restarts each time the fragment is started and stops in onStop, so the banner
        // does not keep cycling while the fragment is stopped.
        super.onStart();
        //开始轮播
        ivTopPinkuncunFragment.start();
    }
    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        ivTopPinkuncunFragment.stopAutoPlay();
    }

}
