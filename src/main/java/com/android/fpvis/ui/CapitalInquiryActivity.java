/*
 * Shows the per-person records returned for one ID number and year, and lets the user switch years
 * from a dropdown. init reads the ID number, year and year choices from the starting intent. It
 * then calls getData, which clears the shown rows and asks CapitalInquiryPresenter for data under
 * KEY_1. The presenter answers through the BaseDataView callbacks: receivePubDataMap stores the
 * member list and detail list and attaches a Myadapter, while showProgress, hideProgress and
 * netWorkError drive one shared progress dialog. Each row takes its member data from list and
 * filters its entries from detail_list by ID number, and picking a year in Year_Popwindow sets
 * QYEAR and runs getData again.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.adapter.DetailAdapter;
import com.android.fpvis.presenter.CapitalInquiryPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the BaseDataView the presenter reports to; receivePubDataListMap and
 * receiveGenericParadigm are empty, so only map replies and the progress and error callbacks have
 * any effect.
 */
public class CapitalInquiryActivity extends BaseActivity implements BaseDataView{

	//要查询的年度
	String QYEAR;
	//要查询的身份证号码
	String ID_NO;
	@Bind(R.id.btn_back)
    Button btnBack;
	@Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.listview)
    MyListViewForScorllView listview;
    /**
     * Rebuilt on each successful reply; it reads the activity's list and detail_list fields
     * directly, so reassigning those fields changes what it shows.
     */
    Myadapter adapter;
    //请求映射key
    static final String KEY_1 = "QUERT_DETAIL";
    //请求数据的业务类
    CapitalInquiryPresenter capitalInquiryPresenter;
    /**
     * Member rows for the current year; replaced wholesale by the reply's LIST, while each row's
     * ISSHOW entry is changed in place to track expansion.
     */
    List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
    /**
     * Entries for every member of the year; getView keeps only those whose ID_NO matches its row.
     * It is kept non-null after a successful reply so that loop cannot hit null.
     */
    List<Map<String,Object>> detail_list = new ArrayList<Map<String,Object>>();
    CustomProgressDialog dialog;
    /**
     * Year choices from the intent, each map holding its label under ATTR_VALUE; the popup both
     * lists them and reads the selection back from them.
     */
    List<Map<String,Object>> year_list = new ArrayList<Map<String,Object>>();
    /**
     * Screen width in pixels, used only to make the year popup a third as wide, e.g. 1080 gives
     * 360.
     */
    int widthPixels;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();     
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);    
        widthPixels= dm.widthPixels;
    }
	@Override
	protected int getLayoutId() {
		return R.layout.capitalinquiry;
	}

	@Override
	protected void init() {
    	titleText.setText("资金到帐明细");
    	//下一步按钮背景显示,年度选择
    	btnNext.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        ID_NO = intent.getStringExtra("ID_NO");
        QYEAR = intent.getStringExtra("QYEAR");
        // The unchecked cast only checks that the extra is a List; its maps must carry ATTR_VALUE
        // for the popup to work.
        year_list = (List<Map<String, Object>>) intent.getSerializableExtra("YEAR_LIST");
        btnNext.setText(QYEAR);
        // Must be assigned before getData below, which calls the presenter.
        capitalInquiryPresenter = new CapitalInquiryPresenter(getContext(), this).common();
        getData();
	}
	/**
	 * Empties the current rows and refreshes any existing adapter so stale data disappears before
	 * the request. It then asks the presenter for ID_NO and QYEAR, and the reply arrives later
	 * through receivePubDataMap under KEY_1. Runs from init and again after each year pick.
	 */
	void getData(){
		if(list!=null)
		{
			list.clear();
			if(adapter!=null)
			{
				adapter.notifyDataSetChanged();
			}
		}
		if(detail_list!=null)
		{
			detail_list.clear();
		}
		capitalInquiryPresenter.getFamilyGrantDetail(ID_NO, QYEAR, KEY_1);
	}
	/**
	 * A missing KEY_1 entry, code 01, any other code or a null PubData, and a missing or empty
	 * LIST each end in a toast. Only code 00 with a non-empty LIST replaces the data and attaches
	 * a fresh adapter.
	 */
	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
	    Boolean hasQuery = map.containsKey(KEY_1);
	    if (hasQuery) {
	        PubData pubData = map.get(KEY_1);
	        if(pubData!=null&&"00".equals(pubData.getCode()))
        	{	

	        	// Becomes null if LIST is absent; getCount treats null as zero rows.
	        	list = (List<Map<String, Object>>) pubData.getData().get("LIST");
	        	if(list!=null&&list.size()!=0)
	        	{
	            	detail_list = (List<Map<String, Object>>) pubData.getData().get("DETAIL_LIST");
	            	// Defaulted to an empty list because getView loops over detail_list without a
	            	// null check.
	            	if(detail_list==null)
	            	{
	            		detail_list = new ArrayList<Map<String,Object>>();
	            	}
	        		adapter = new Myadapter();
	        		listview.setAdapter(adapter);
	        	}else{
	        		Toast("未获取到本年度该贫困户信息！");
	        	}

        	}else if(pubData!=null&&"01".equals(pubData.getCode()))
        	{
        		Toast("未获取到本年度该贫困户信息！");
        	}
        	else
        	{
        		Toast("网络异常，获取数据失败！");
        	}
	    }else{
	    Toast("网络通讯出错！");
	    }		
	}


	@Override
	public void receivePubDataListMap(Map<String, PubDataList> map) {
		
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm paradigm) {
		
	}

	/**
	 * Dismisses the progress dialog, if one was ever created, before showing the error toast.
	 */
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
	        // Created once on first use and reused; hideProgress and netWorkError only dismiss it.
	        if (dialog == null) {
	            dialog = CustomProgressDialog.createDialog(getActivity());
	        }
	        dialog.show();
	    }
    /**
     * Handles the two buttons the view binder wires up: btn_back closes the activity and btn_next
     * opens the year popup under the button.
     */
    @OnClick({R.id.btn_back,R.id.btn_next})
    public void onClick(View view){
    	switch(view.getId()){
    	case R.id.btn_back:
    		finish();
    		break;
    	case R.id.btn_next:
			// Because a new popup is built on every tap, its showPopupWindow call finds it hidden
			// and drops it down.
			Year_Popwindow week_popwindow = new Year_Popwindow();
			week_popwindow.showPopupWindow(btnNext);
    		break;
    	default:
    		break;
    	}
    }
	 /**
	  * Caches one row's views so a recycled row skips the findViewById calls.
	  */
	 class Holder{
		 TextView name_text;
		 TextView gx_text;
		 TextView sex_text;
		 TextView age_text;
		 TextView grant_flag_text;
		 ImageView arrow_image;
		 TextView region_text;
		 TextView id_text;
		 TextView reason_text;
		 TextView poor_state_text;
		 TextView help_count_text;
		 TextView simplegrant_text;
		 TextView allgrant_text;
		 RelativeLayout first_layout;
		 LinearLayout second_layout;
		 RelativeLayout region_layout;
		 RelativeLayout reason_layout;
		 RelativeLayout poor_state_layout;
		 MyListViewForScorllView detail_listview;
	 }
	 class Myadapter extends BaseAdapter{

		 /**
		  * A single slot shared by all calls: each getView overwrites it with the current row's
		  * holder before using it.
		  */
		 Holder holder;
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 LayoutInflater infalter = LayoutInflater.from(CapitalInquiryActivity.this);//转换布局实例
			 String gx;
			 String sex;
			 String age;
			 String region_name;
			 String grantflag;
			 String sftp;
			 String zpyy;
			 String name;
			 String id;
			 int helpcount;
			 double allgrantcount;
			 double simplegrantcount;
			 int isshow;
			 // Only a new row is inflated and has its views looked up; a recycled row carries its
			 // Holder as the tag.
			 if(convertView==null)
			 {
				 convertView = infalter.inflate(R.layout.capitalinquiryitem, null);
				 holder = new Holder();
				 holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
				 holder.gx_text = (TextView)convertView.findViewById(R.id.gx_text);
				 holder.sex_text = (TextView)convertView.findViewById(R.id.sex_text);
				 holder.age_text = (TextView)convertView.findViewById(R.id.age_text);
				 holder.grant_flag_text = (TextView)convertView.findViewById(R.id.grant_flag_text);
				 holder.arrow_image = (ImageView)convertView.findViewById(R.id.arrow_image);
				 holder.region_text = (TextView)convertView.findViewById(R.id.region_text);
				 holder.id_text = (TextView)convertView.findViewById(R.id.id_text);
				 holder.reason_text = (TextView)convertView.findViewById(R.id.reason_text);
				 holder.poor_state_text = (TextView)convertView.findViewById(R.id.poor_state_text);
				 holder.help_count_text = (TextView)convertView.findViewById(R.id.help_count_text);
				 holder.simplegrant_text = (TextView)convertView.findViewById(R.id.simplegrant_text);
				 holder.allgrant_text = (TextView)convertView.findViewById(R.id.allgrant_text);
				 holder.first_layout = (RelativeLayout)convertView.findViewById(R.id.first_layout);
				 holder.second_layout = (LinearLayout)convertView.findViewById(R.id.second_layout);
				 holder.region_layout = (RelativeLayout)convertView.findViewById(R.id.region_layout);
				 holder.reason_layout = (RelativeLayout)convertView.findViewById(R.id.reason_layout);
				 holder.poor_state_layout = (RelativeLayout)convertView.findViewById(R.id.poor_state_layout);
				 holder.detail_listview = (MyListViewForScorllView)convertView.findViewById(R.id.detail_listview);
				 convertView.setTag(holder);
			 }else{
				 holder = (Holder)convertView.getTag();
			 }
			 // Missing text fields become empty strings, so setText and the ID mask below never
			 // see null; a value that is present must be a String or the cast throws.
			 name = list.get(position).get("XM")==null?"":(String)list.get(position).get("XM");
			 id = list.get(position).get("ID_NO")==null?"":(String)list.get(position).get("ID_NO");
			 gx = list.get(position).get("GX")==null?"":(String)list.get(position).get("GX");
			 sex = list.get(position).get("XB")==null?"":(String)list.get(position).get("XB");
			 age = list.get(position).get("NL")==null?"":(String)list.get(position).get("NL");
			 // A missing GRANTFLAG counts as F, which hides the flag label; only the exact value T
			 // shows it.
			 grantflag = list.get(position).get("GRANTFLAG")==null?"F":(String)list.get(position).get("GRANTFLAG");
			 region_name = list.get(position).get("REGION_NAME")==null?"":(String)list.get(position).get("REGION_NAME");
			 // A missing SFTP falls back to a fixed label instead of empty text.
			 sftp = list.get(position).get("SFTP")==null?"未脱贫":(String)list.get(position).get("SFTP");
			 zpyy = list.get(position).get("ZPYY")==null?"":(String)list.get(position).get("ZPYY");
			 // Numbers are read as boxed Double values, so HELPCOUNT is unboxed and truncated: 3.0
			 // becomes 3, shown with a unit suffix below.
			 helpcount = list.get(position).get("HELPCOUNT")==null?0:((Double)list.get(position).get("HELPCOUNT")).intValue();
			 // A (double) cast on an Object unboxes, so ALLGRANT and SIMPLEGRANT must be Double
			 // objects. They are shown through string concatenation, so 1500.0 prints as 1500.0,
			 // not 1500.
			 allgrantcount = list.get(position).get("ALLGRANT")==null?0:(double)list.get(position).get("ALLGRANT");
			 simplegrantcount = list.get(position).get("SIMPLEGRANT")==null?0:(double)list.get(position).get("SIMPLEGRANT");
			 // ISSHOW controls expansion: 1 shows second_layout with the down arrow, any other
			 // value hides it with the up arrow, and a missing value counts as collapsed.
			 isshow = list.get(position).get("ISSHOW")==null?0:((Double)list.get(position).get("ISSHOW")).intValue();
			 holder.name_text.setText(name);
			 holder.gx_text.setText(gx);
			 holder.sex_text.setText(sex);
			 holder.age_text.setText(age);
			 if("T".equals(grantflag)){
				 holder.grant_flag_text.setVisibility(View.VISIBLE);
			 }else{
				 holder.grant_flag_text.setVisibility(View.GONE);
			 }
			 holder.region_text.setText(region_name);
			 // Masks the ID: the first ten digits stay, the next six become asterisks, the next
			 // digit stays and the rest is untouched. So 123456789012345678 becomes
			 // 1234567890******78, and a string without seventeen digits in a row is shown
			 // unchanged.
			 holder.id_text.setText(id.replaceAll("(\\d{10})\\d{6}(\\d{1})", "$1******$2"));
			 holder.reason_text.setText(zpyy);
			 holder.poor_state_text.setText(sftp);
			 holder.help_count_text.setText(helpcount+" 项");
			 holder.simplegrant_text.setText(simplegrantcount+"");
			 holder.allgrant_text.setText(allgrantcount+"");
			 // The region, reason and state rows show only when GX equals the literal checked
			 // here. Since rows are recycled, both branches must set visibility.
			 if("户主".equals(gx)){
				 holder.region_layout.setVisibility(View.VISIBLE);
				 holder.reason_layout.setVisibility(View.VISIBLE);
				 holder.poor_state_layout.setVisibility(View.VISIBLE);
			 }else{
				 holder.region_layout.setVisibility(View.GONE);
				 holder.reason_layout.setVisibility(View.GONE);
				 holder.poor_state_layout.setVisibility(View.GONE);
			 }
			 if(isshow == 1)
			 {
				 holder.second_layout.setVisibility(View.VISIBLE);
				 holder.arrow_image.setImageResource(R.drawable.icon_arrow_down_new);
			 }else{
				 holder.second_layout.setVisibility(View.GONE);
				 holder.arrow_image.setImageResource(R.drawable.icon_arrow_up_new);
			 }
			 // A new listener is set on every bind and captures this position, so a recycled row
			 // toggles the item it currently shows.
			 holder.first_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int isshow_temp;
					isshow_temp = list.get(position).get("ISSHOW")==null?0:((Double)list.get(position).get("ISSHOW")).intValue();
					if(isshow_temp == 0)
					{
						// Stores 1.0 and 0.0 rather than ints because getView and this handler
						// cast ISSHOW to Double, and an Integer would throw. notifyDataSetChanged
						// then rebinds the rows so the new state is drawn.
						list.get(position).put("ISSHOW", 1.0);
					}else
					{
						list.get(position).put("ISSHOW", 0.0);
					}
					notifyDataSetChanged();
				}
			});
			 // Collects this member's entries by exact ID_NO match. An entry without ID_NO becomes
			 // an empty string and matches only a row whose ID is also missing.
			 List<Map<String,Object>> temp_list = new ArrayList<Map<String,Object>>();
			 for(int i=0;i<detail_list.size();i++)
			 {
				 String temp_id_no = detail_list.get(i).get("ID_NO")==null?"":(String)detail_list.get(i).get("ID_NO");
				 if(temp_id_no.equals(id))
				 {
					 temp_list.add(detail_list.get(i));
				 }
			 }
			 /**
			  * 集合排序
			  */
             Collections.sort(temp_list, new Comparator<Map<String, Object>>() {
                 // Orders entries by QTIME as plain strings, ascending, and a missing time becomes
                 // an empty string that sorts first. The result is the sign of compareTo, and
                 // Collections.sort is stable, so ties keep their list order.
                 public int compare(
                		 Map<String, Object> s1, Map<String, Object> s2) {
                	 String time1 = s1.get("QTIME")==null?"":(String)s1.get("QTIME");
                	 String time2 = s2.get("QTIME")==null?"":(String)s2.get("QTIME");
                	 return (time1.compareTo(time2) > 0) ? 1
							: (time1.compareTo(time2) == 0 ? 0 : -1);
                 }
             });
			// A new DetailAdapter is made on every bind, so the nested list always shows the
			// current filter.
			DetailAdapter detailadapter = new DetailAdapter(temp_list, CapitalInquiryActivity.this);
			holder.detail_listview.setAdapter(detailadapter);
			return convertView;
		}
		 
	 }
		/**
		 * Dropdown that lists year_list, a third of the screen wide and as tall as its content;
		 * tapping a year reloads the data for that year.
		 */
		class Year_Popwindow extends PopupWindow {  
		    private View contentView;  
		    private ListView listview;
		      
		    @SuppressWarnings("deprecation")
			public Year_Popwindow(){  
		        super();  
		        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		        contentView = inflater.inflate(R.layout.popwindow, null);  
		        //设置PopWindow的View  
		        this.setContentView(contentView);  
		        //设置PopWindow弹出窗体的宽度  
		        this.setWidth(widthPixels/3);  
		        //设置PopWindow弹出窗体的高度  
		        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		        //设置PopWindow弹出窗体可获取焦点  
		        this.setFocusable(true);  
		        //设置PopWindow外部可点击  
		        this.setOutsideTouchable(true);  
		        //刷新状态  
		        this.update();  
		        // Color 0 is fully transparent, so the window gets a background without drawing
		        // anything.
		        ColorDrawable dw = new ColorDrawable(0);  
		        //点back键和其他地方使其消失  
		        this.setBackgroundDrawable(dw);  
		        this.listview = (ListView) contentView.findViewById(R.id.listview);//这里需要加contentView.否则为空指针  
		       
		        // Binds each year map's ATTR_VALUE to the it_name text in popwindow_item.
		        SimpleAdapter adapter = new SimpleAdapter(CapitalInquiryActivity.this,year_list, R.layout.popwindow_item, 
					new String[] { "ATTR_VALUE"}, new int[] { R.id.it_name });
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		               @Override
		               public void onItemClick(AdapterView<?> parent, View view, int position,
		                         long itemId) {
		                    // QYEAR is set before getData so the new request uses the chosen year,
		                    // and the button label shows the same value.
		                    QYEAR = (String) year_list.get(position).get("ATTR_VALUE");
		                    btnNext.setText(QYEAR);
		                    dismiss();
		                    getData();
		               }  
		          });
		      
		    }
		    /** 
		     * 显示popupWindow 
		     * @param parent 
		     */  
		    public void showPopupWindow(View parent) {  
		        // Toggles the window: when hidden it is shown 20 px left of and 10 px below the
		        // anchor's bottom-left corner, otherwise it is dismissed.
		        if (!this.isShowing()) {  
		            // 将原生Popwindow的居中显示改变成设置的右下方  
		            this.showAsDropDown(parent, -20, 10);  
		        } else {  
		            this.dismiss();  
		        }  
			}
		}
}
