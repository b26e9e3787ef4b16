/*
 * Shows the saved report drafts read from DatabaseHelper in a list, with a date header on the
 * first draft of each day, taken from the first eight characters of the draft id. Tapping a row
 * opens InfoHelp_DraftActivity for result, with the draft's fields as extras; an OK result reloads
 * the list from the database. Long-pressing a row opens a MyDialog whose callback, recClick,
 * deletes the draft from the database and from the in-memory list. The draftlist field is shared
 * state that MyAdapter reads on every call, so each change is followed by header recomputation and
 * notifyDataSetChanged.
 */
package com.android.fpvis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.MyDialog;
import com.lorroza.cus.client.pub.entity.extend.ReportDraft;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.ImageUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InfoHelp_Draftlist_Activity extends BaseActivity implements
		MyDialog.Receive {
	DatabaseHelper dbHelper;
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_next_record)
	Button btnNextRecord;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.editText_key)
	EditText editTextKey;
	@Bind(R.id.searchbtn)
	ImageButton searchbtn;
	@Bind(R.id.searchlinear)
	LinearLayout searchlinear;
	@Bind(R.id.draftlists)
	ListView draftlists;
	/**
	 * Backs the adapter directly; it is null until init loads it and stays null if getdraftlist
	 * returns null.
	 */
	List<ReportDraft> draftlist=null;
	MyAdapter adapter;
	@Override
	protected int getLayoutId() {
		return R.layout.infodelivery_draftlist;
	}

	@Override
	protected void init() {
		titleText.setText("草稿列表");
		btnNext.setVisibility(View.INVISIBLE);
		
		dbHelper=new DatabaseHelper(this);
		draftlist=dbHelper.getdraftlist();
		if(draftlist!=null && !draftlist.isEmpty()){
			// Show the date header only on the first draft of each day (id starts with yyyyMMdd)
			String dateStr="";
			for (ReportDraft rd : draftlist) {
				// Ids must be at least eight characters long or substring throws. Headers mark
				// date changes between adjacent items, so the drafts of one day must sit together
				// in the list to share one header.
				String time=rd.getId().substring(0, 8);
				if("".equals(dateStr)){
					rd.setIsVisiable(true);
					dateStr=time;
				}else{
					if(time.equals(dateStr)){
						rd.setIsVisiable(false);
					}else{
						rd.setIsVisiable(true);
						dateStr=time;
					}
				}
			}
		}
		adapter=new MyAdapter(this);
		draftlists.setAdapter(adapter);
		draftlists.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i=new Intent();
				i.setClass(InfoHelp_Draftlist_Activity.this, InfoHelp_DraftActivity.class);
				// position indexes draftlist directly, which holds because the adapter counts and
				// returns rows from the same list.
				i.putExtra("saveId", draftlist.get(position).getId());
				i.putExtra("title", draftlist.get(position).getTitle());
				i.putExtra("content", draftlist.get(position).getContent());
				i.putExtra("mark", draftlist.get(position).getMark());
				i.putExtra("infoId", draftlist.get(position).getInfoId());
				i.putExtra("info_type", draftlist.get(position).getInfo_type());
				i.putExtra("info_flag", draftlist.get(position).getInfo_flag());
				i.putExtra("ids", draftlist.get(position).getIds());
				i.putExtra("names", draftlist.get(position).getPersonnames());
				i.putExtra("lat", draftlist.get(position).getLat());
				i.putExtra("lng", draftlist.get(position).getLon());
				i.putExtra("addr", draftlist.get(position).getAddr());
				// Request code 0 is the one onActivityResult reloads on.
				startActivityForResult(i,0);
			}
		});
		
		draftlists.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> map=new HashMap<String, Object>();
				// The map travels through the dialog and comes back as msg in recClick, carrying
				// the id to delete.
				map.put("saveId", draftlist.get(position).getId());
				MyDialog dialog=new MyDialog(InfoHelp_Draftlist_Activity.this, R.style.Theme_dialog, "删除提示", "是否要删除当前选中的草稿？", "删除", "取消", map);
				dialog.setCallfuc(InfoHelp_Draftlist_Activity.this);
				dialog.show();
				// Returning true consumes the long press so it is not also delivered as an item
				// click.
				return true;
			}
		});
	}

	@OnClick(R.id.btn_back)
	public void onClick() {
		this.finish();
	}

	class MyAdapter extends BaseAdapter {
		private Context context;
		public MyAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			// Returns 0 when the database gave no list, so the ListView shows no rows instead of
			// failing.
			return draftlist != null ? draftlist.size() : 0;
		}

		@Override
		public ReportDraft getItem(int position) {
			return draftlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflates a new row only when there is no recycled row to reuse.
			if (convertView == null)
				convertView = inflater.inflate(
						R.layout.povertymessage_item_sc, parent, false);
			// 每日的时间线
			LinearLayout date_vw = AdapterUtil.get(convertView, R.id.date_vw);
			TextView date_tv = AdapterUtil.get(convertView, R.id.date_tv);
			TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
			TextView obj_tv = AdapterUtil.get(convertView, R.id.obj_tv);
			TextView analy_pf_tv = AdapterUtil.get(convertView,
					R.id.analy_pf_tv);
			TextView analy_tv = AdapterUtil.get(convertView, R.id.analy_tv);
			ImageView file_iv = AdapterUtil.get(convertView, R.id.file_iv);
			
			String mark=draftlist.get(position).getMark();
			// mark selects the attachment icon: 0, 1 and 2 map to fixed drawables, and 3 to a
			// thumbnail of the draft's picture.
			if("0".equals(mark)){
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.wu);
			}else if("1".equals(mark)){
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.mov);
			}else if("2".equals(mark)){
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.voice_sc);
			}else if("3".equals(mark)){
				file_iv.setVisibility(View.VISIBLE);
				String picpath=draftlist.get(position).getPicpath();
				// The picture at picpath is scaled to 110 by 85 pixels with filtering before it
				// becomes the background.
				Drawable drawable = new BitmapDrawable(Bitmap.createScaledBitmap(ImageUtil.getbitmap(InfoHelp_Draftlist_Activity.this, picpath), 110, 85, true));
				file_iv.setBackgroundDrawable(drawable);
			}
			String title=draftlist.get(position).getTitle();
			String content=draftlist.get(position).getContent();
			String pname=draftlist.get(position).getPersonnames();
			String time=draftlist.get(position).getId();
			// Turns the id's leading yyyyMMdd into a dashed date; for example, an id starting
			// abcdefgh shows abcd-ef-gh.
			time=time.substring(0,4)+"-"+time.substring(4, 6)+"-"+time.substring(6, 8);
			Boolean isVisi=draftlist.get(position).getIsVisiable();
			date_tv.setText(time);
			analy_pf_tv.setText(title);
			analy_tv.setText(content);
			user_tv.setText(dbHelper.getUserInfo().getUserName());
			obj_tv.setText(pname);

			if (isVisi) {
				date_vw.setVisibility(View.VISIBLE);
			} else {
				date_vw.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void recClick(String name, int type,Map<String, Object> msg) {
		// Acts only on the delete dialog's title with button type 0; other dialogs and buttons are
		// ignored.
		if("删除提示".equals(name)&& type==0){
			String saveId=(String) msg.get("saveId");
			dbHelper.deletedraft(saveId);
			// Removes every matching entry from the in-memory list so it agrees with the database
			// without a reload.
			Iterator<ReportDraft> sListIterator = draftlist.iterator();
			if(sListIterator!=null){
				while(sListIterator.hasNext()){
					ReportDraft reportDraft = sListIterator.next();
					if(saveId.equals(reportDraft.getId())){
						sListIterator.remove();
					}   
	            }
			}
			// Headers are recomputed because deleting a day's first draft would otherwise leave
			// that day without a date header.
			markHeaders();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 0:
			// Replaces the list reference; the adapter reads the field, so notifying it is enough
			// to show the new data.
			draftlist=dbHelper.getdraftlist();
			markHeaders();
			// The toast is shown in addition to the refresh, so an emptied list still clears its
			// rows.
			if(draftlist==null ||draftlist.isEmpty()){
				Toast("无草稿数据！");
			}
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	// Shows the date header only on the first draft of each day, as in init.
	private void markHeaders() {
		if(draftlist==null){
			return;
		}
		// The starting value never matches an eight-character date, so the first draft always gets
		// a header; for example, dates A, A, B give true, false, true.
		String dateStr="";
		for (ReportDraft rd : draftlist) {
			String time=rd.getId().substring(0, 8);
			rd.setIsVisiable(!time.equals(dateStr));
			dateStr=time;
		}
	}
}
