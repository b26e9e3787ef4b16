/*
 * Shows a paged list of help units (帮扶单位) that can be filtered by year, region and keyword. init
 * reads the saved default year and role, prepares the list and creates the presenter. LazyLoad
 * then calls getWorkTeam("init") once the view exists and is visible. Every query goes to the
 * presenter, and the replies come back through the BaseDataView callbacks. receivePubDataMap
 * merges a page into data according to the action type, and receiveGenericParadigm fills the year
 * rows and the region picker. The filter state in yearStr, regionId and pageNo is changed by the
 * dialogs, the picker and the pull-to-load actions, and the next getWorkTeam call reads it.
 */
package com.android.fpvis.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.HelpUnitPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lorroza.cus.client.pub.view.XListView;
import com.lee.wheel.adapter.VillageTeamWorkAdapter;
import com.lee.wheel.model.CityBean;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮扶单位
 */
public class HelpUnitFragment extends BaseLazyLoadFragement implements BaseDataView,
    XListView.IXListViewListener {

  /**
   * Created in init, so getWorkTeam must not be called before init has run.
   */
  HelpUnitPresenter helpUnitPresenter;

  @Bind(R.id.editText_key)
  EditText editTextKey;
  @Bind(R.id.searchbtn)
  ImageButton searchbtn;
  @Bind(R.id.searchlinear)
  LinearLayout searchlinear;
  @Bind(R.id.search_to_bottom)
  LinearLayout searchToBottom;
  @Bind(R.id.village_tv)
  TextView villageTv;
  @Bind(R.id.search_village)
  ImageView searchVillage;
  @Bind(R.id.village_vw)
  RelativeLayout villageVw;
  @Bind(R.id.search_tv)
  TextView searchTv;
  @Bind(R.id.search_time)
  ImageView searchTime;
  @Bind(R.id.time_vw)
  RelativeLayout timeVw;
  @Bind(R.id.search_all)
  Button searchAll;
  @Bind(R.id.top_line)
  View topLine;
  @Bind(R.id.search_container)
  LinearLayout searchContainer;
  @Bind(R.id.listview)
  XListView listview;

  /**
   * These keys tag each request and identify its reply in the receive callbacks, so KEY_3 must
   * match the key passed to getHelpUnit.
   */
  final static String KEY_1 = "getYear"; //查询年份
  final static String KEY_2 = "getArea"; //查询区域
  final static String KEY_3 = "getWorkTeam"; //帮扶单位

  VillageTeamWorkAdapter myAdapter;
  //数据源
  List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

  /**
   * Year rows, each with VALUE and TEXT entries; the year wheel reads them by position.
   */
  List<Map<String, Object>> timeData = new ArrayList<>();
  List<Map<String, Object>> villageData = new ArrayList<>();
  /**
   * Parallel to mCitiData: index i holds the child regions of parent region i.
   */
  List<List<CityBean>> mVillageData = new ArrayList<>();
  /**
   * pageNo starts at 1, pageNum is the page size, and totalNum is the server's TOTALCOUNT from the
   * latest non-empty page.
   */
  int pageNo = 1;
  int pageNum = 5;
  int totalNum = 0;
  List<CityBean> mCitiData;
  OptionsPickerView mCityPicker;
  Boolean isshow = false;
  /**
   * Odd values mean the filter panel is hidden. The first tap on search_to_bottom makes it 2 and
   * shows the panel; the second makes it 3, hides the panel and resets the filters.
   */
  int index = 1;
  //地区ID
  String regionId, mDefult_year, yearStr;
  /**
   * Read from preferences; a value of 2 blocks the region picker in onClick.
   */
  int mRole_tag;

  /**
   * The msg argument is stored under the key "msg" in the fragment's arguments.
   */
  public static Fragment instance(String msg) {
    HelpUnitFragment fragment = new HelpUnitFragment();
    Bundle bundle = new Bundle();

    bundle.putString("msg", msg);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_help_unit;
  }

  @Override
  protected void init() {
    // SPUtil.get returns the given default when the key is missing: "" for the year and 0 for the
    // role. The casts depend on the types that were stored.
    mDefult_year = (String) SPUtil.get(getContext(), "user_option", "YEAR_CODE", "");
    mRole_tag = (int) SPUtil.get(getContext(), "user_option", "ROLE_TAG", 0);
    // Load-more is on and pull-refresh is off at the start; onRefresh turns refresh on.
    listview.setPullLoadEnable(true);
    listview.setPullRefreshEnable(false);
    listview.setXListViewListener(this);
    // Clearing the adapter makes the first successful page create a new one.
    myAdapter = null;
    pageNo = 1;

    regionId = "";
    yearStr = mDefult_year;
    searchTv.setText(yearStr);

    //item点击事件
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HelpUnitDetailActivity.class);
        // The position counts the list's leading header row, so the data index is position - 1.
        intent.putExtra("data", (Serializable) data.get(position - 1));
        startActivity(intent);
      }
    });
    // The fragment passes itself as the BaseDataView, so the presenter's replies arrive in the
    // receive methods below.
    helpUnitPresenter = new HelpUnitPresenter(getContext(), this).common();
  }

  @Override
  protected void LazyLoad() {
    //初始化加载数据
    if (isCreateView && isVisible) {
      // This runs only when the view has been created and the fragment is visible, because
      // getWorkTeam reads the bound views.
      getWorkTeam("init");
    }
  }

  @Override
  public void receivePubDataMap(Map<String, PubData> map) {
    // Only the help-unit reply is handled here; a map without it produces the error toast at the
    // end.
    Boolean hasWorkTeam = map.containsKey(KEY_3);
    if (hasWorkTeam) {
      PubData pubData = map.get(KEY_3);
      // type echoes the actionType that getWorkTeam sent ("init", "refresh" or "loadMore").
      String type = pubData.getSendMap().get("type").toString();
      if ("00".equals(pubData.getCode())) {
        List<Map<String, Object>> maplist = (List<Map<String, Object>>) pubData.getData()
            .get("LIST");
        // init and refresh replace the list, while loadMore appends to it.
        if ("refresh".equals(type)) {
          data.clear();
        } else if ("init".equals(type)) {
          data.clear();
        }
        if (maplist != null && maplist.size() > 0) {
          data.addAll(maplist);

          // The adapter wraps the data list itself, so later pages only need a notify call.
          if (myAdapter == null) {
            myAdapter = new VillageTeamWorkAdapter(getActivity(), data);
            listview.setAdapter(myAdapter);
          } else {
            myAdapter.notifyDataSetChanged();
          }
          // If TOTALCOUNT is not numeric, Integer.valueOf throws.
          totalNum = Integer.valueOf(pubData.getData().get("TOTALCOUNT").toString());
          if (totalNum <= pageNum) {
            listview.setPullLoadEnable(false); // 设置显示下拉加载
            listview.setSelection(0); //设置跳转到首条记录
          }
          // Example with pageNum 5 and a total of 12: pages 1 and 2 keep load-more on (12 > 5 and
          // 12 > 10), and page 3 turns it off (12 <= 15).
          if (totalNum <= pageNo * pageNum) {
            listview.setPullLoadEnable(false); // 设置显示下拉加载
            listview.setSelection(data.size() - 1); //设置跳转到末条记录
          } else {
            listview.setPullLoadEnable(true); // 设置显示下拉加载
            listview.setSelection(data.size() - 1); //设置跳转到末条记录
          }
        } else {
          // When a page comes back empty, loadMore keeps the rows already shown; other types clear
          // the list.
          if (data != null && !"loadMore".equals(type)) {
            data.clear();
          }
          // The adapter is notified and then dropped, so the next non-empty page builds a fresh
          // one.
          if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
            myAdapter = null;
          }
          listview.setPullLoadEnable(false);
          Toast("帮扶单位数据为空！");
        }
      } else {
        // A reply whose code is not "00" is treated the same way as an empty page.
        if (data != null && !"loadMore".equals(type)) {
          data.clear();
        }
        if (myAdapter != null) {
          myAdapter.notifyDataSetChanged();
          myAdapter = null;
        }
        listview.setPullLoadEnable(false);
        Toast("帮扶单位网络通讯失败！");
      }
    }
    if (!hasWorkTeam) {
      Toast("获取帮扶单位信息异常！");
    }
  }

  @Override
  public void receivePubDataListMap(Map<String, PubDataList> map) {

  }

  @Override
  public void receiveGenericParadigm(GenericParadigm genericParadigm) {
    String key = genericParadigm.getKey();
    // The year reply replaces timeData only when it is non-empty; otherwise the old rows stay.
    if (KEY_1.equals(key)) {
      PubDataList yearData = (PubDataList) genericParadigm.getValue();
      if ("00".equals(yearData.getCode())) {
        List<Map<String, Object>> maplist = yearData.getData();
        if (maplist != null && maplist.size() > 0) {
          timeData.clear();
          timeData.addAll(maplist);
        } else {
          Toast("获取查询年份为空！");
        }
      } else {
        Toast("获取查询年份网络通讯失败！");
      }
    }
    if (KEY_2.equals(key)) {
      PubDataList areaData = (PubDataList) genericParadigm.getValue();
      if ("00".equals(areaData.getCode())) {
        List<Map<String, Object>> areaList = areaData.getData();
        if (areaList != null && areaList.size() > 0) {
          // The parent ids are their list indexes as strings, for example "0", "1".
          mCitiData = new ArrayList<>();
          mVillageData.clear();
          for (int i = 0; i < areaList.size(); i++) {
            Map<String, Object> map = areaList.get(i);
            mCitiData.add(new CityBean("" + i, map.get("REGION_NAME").toString()));
            // REGION_INFOS holds comma-separated "id#name" pairs, so "11#A,12#B" gives
            // CityBean("11","A") and CityBean("12","B"). An entry without "#" makes substring
            // throw.
            String[] ss = map.get("REGION_INFOS").toString().split(",");
            List<CityBean> citys = new ArrayList<>();
            for (String s : ss) {
              CityBean cb = new CityBean(s.substring(0, s.indexOf("#")),
                  s.substring(s.indexOf("#") + 1));
              citys.add(cb);
            }
            mVillageData.add(citys);
          }
          // The picker is rebuilt every time an area reply arrives.
          initCityPickerView();
        } else {
          Toast("获取查询区域为空！");
        }
      } else {
        Toast("获取查询区域份网络通讯失败！");
      }
    }
  }

  /**
   * Shared by showProgress and hideProgress; it is created on first use.
   */
  CustomProgressDialog dialog;

  @Override
  public void netWorkError() {
    if (dialog != null) {
      dialog.dismiss();
    }
    // This undoes the increment from onLoadMore, so the next load asks for the same page again;
    // pageNo never drops below 1.
    if (pageNo > 1) {
      pageNo = pageNo - 1;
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

  @Override
  public void onRefresh() {
    // A refresh restarts at page 1 and, through the "refresh" type, replaces the list.
    pageNo = 1;
    listview.setPullRefreshEnable(true);
    getWorkTeam("refresh");
    // The pull indicators stop as soon as the request is sent, without waiting for the reply.
    onLoad();
  }

  @Override
  public void onLoadMore() {
    // pageNo is raised before the request; netWorkError lowers it again if the request fails.
    pageNo++;
    getWorkTeam("loadMore");
    onLoad();
  }

  void onLoad() {
    listview.stopRefresh();
    listview.stopLoadMore();
    listview.setRefreshTime("刚刚");
  }

  @OnClick({R.id.search_all, R.id.search_to_bottom, R.id.searchbtn, R.id.village_vw,
      R.id.time_vw})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.search_all:
        // search_all and searchbtn both restart the query at page 1 using the current filters.
        isshow = true;
        pageNo = 1;
        getWorkTeam("init");
        break;
      case R.id.search_to_bottom:
        index++;
        if (index % 2 == 0) {
          searchContainer.setVisibility(View.VISIBLE);
        } else {
          searchContainer.setVisibility(View.GONE);
          // Hiding the panel resets the filters: regionId becomes null, not "", and the year goes
          // back to the saved default.
          regionId = null;
          yearStr = mDefult_year;
          villageTv.setText("");
          searchTv.setText(yearStr);
        }
        break;
      case R.id.searchbtn:
        isshow = true;
        pageNo = 1;
        getWorkTeam("init");
        break;
      // Opens the wheel dialog in year mode, which is type "2".
      case R.id.time_vw:
        //初始化选择年份
        ShowPickDialog("2");
        break;
      case R.id.village_vw:
        if(mRole_tag == 2) {
          Toast("该账户未开通此功能!");
        }else {
          // The picker exists only after an area reply has been received; before that, the tap
          // does nothing.
          if(mCityPicker!=null) {
            mCityPicker.show();
          }
        }
        break;
      default:
        break;
    }
  }

  void initCityPickerView() {
    mCityPicker = new OptionsPickerView.Builder(getContext(),
        new OptionsPickerView.OnOptionsSelectListener() {
          private String mName;

          @Override
          public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            CityBean tx = mVillageData.get(options1).get(options2);
            String mName = mCitiData.get(options1).getPickerViewText().toString();
            // A child named "全部" shows its parent region's name. regionId still takes the child's
            // id in either case.
            if (tx.getName().equals("全部")) {
              villageTv.setText(mName);
            } else {
              villageTv.setText(tx.getName());
            }
            regionId = tx.getId();
          }
        })
        .setTitleText("区划选择")
        .setContentTextSize(18)//设置滚轮文字大小
        .setDividerColor(Color.GRAY)//设置分割线的颜色
        .setSelectOptions(0, 1)//默认选中项
        .setBgColor(Color.WHITE)
        .setTitleBgColor(Color.RED)
        .setTitleColor(Color.WHITE)
        .setCancelColor(Color.WHITE)
        .setSubmitColor(Color.WHITE)
        .setTextColorCenter(Color.BLACK)
        .isCenterLabel(false)
        .setLabels("", "", "")
        .build();

    // The two lists must have matching outer sizes, because each parent index selects its child
    // list.
    mCityPicker.setPicker(mCitiData, mVillageData);//二级选择器
    // Cancel clears the region filter as well as closing the picker.
    mCityPicker.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        villageTv.setText("");
        regionId = "";
        mCityPicker.dismiss();
      }
    });
  }

  /**
   * 获取帮扶
   */
  void getWorkTeam(String actionType) {
    // Each query also passes the area and year keys to mergeInitTask together with the page
    // request.
    helpUnitPresenter.mergeInitTask(KEY_2, KEY_1);
    String key;
    // An empty keyword box sends "".
    if (editTextKey.length() > 0) {
      key = editTextKey.getText().toString();
    } else {
      key = "";
    }
    // regionId can be "" or null depending on which path cleared it last.
    helpUnitPresenter.getHelpUnit(yearStr, key, regionId, pageNo, pageNum, actionType, KEY_3);
  }

  /**
   * Holds the VALUE of the wheel's current row; the selection listener sets it and the confirm
   * button reads it.
   */
  String tmp_type;

  /**
   * in_type "1" uses villageData for a region wheel, and "2" uses timeData for a year wheel.
   */
  void ShowPickDialog(String in_type) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.apply_popwindow, null);
    final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
    dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window = dialog.getWindow();
    window.setWindowAnimations(R.style.main_menu_animstyle);
    //设置显示位置
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.x = 0;
    // Setting y to the display height places the dialog at the bottom of the screen.
    wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    //设置显示位置
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialog.onWindowAttributesChanged(wl);
    //设置点击外围解散
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.layout);
    TextView title = (TextView) view.findViewById(R.id.title);
    if ("1".equals(in_type)) {
      title.setText("请选择乡镇");
    } else if ("2".equals(in_type)) {
      title.setText("请选择年份");
    }
    Button cancel = (Button) view.findViewById(R.id.btn_cancel);
    Button add = (Button) view.findViewById(R.id.btn_search);
    ImageView nextImage = (ImageView) view.findViewById(R.id.next);
    LinearLayout wheelSignalLayout = (LinearLayout) view.findViewById(R.id.wheel_signal);

    WheelView mWheel3 = (WheelView) view.findViewById(R.id.wheel_03);

    //添加事件事件
    add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirm looks for the row whose VALUE equals tmp_type and copies its TEXT to the label
        // and its VALUE to the filter. If no row matches, nothing changes.
        if ("1".equals(in_type)) {
          for (int i = 0; i < villageData.size(); i++) {
            String tmp = "" + villageData.get(i).get("VALUE");
            if (tmp_type.equals(tmp)) {
              villageTv.setText("" + villageData.get(i).get("TEXT"));
              regionId = "" + villageData.get(i).get("VALUE");
              break;
            }
          }
        } else if ("2".equals(in_type)) {
          for (int i = 0; i < timeData.size(); i++) {
            String tmp = "" + timeData.get(i).get("VALUE");
            if (tmp_type.equals(tmp)) {
              searchTv.setText("" + timeData.get(i).get("TEXT"));
              yearStr = "" + timeData.get(i).get("VALUE");
              break;
            }
          }
        }
        dialog.cancel();
      }
    });
    //取消事件
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancelling clears the chosen filter, so the next query sends an empty year or region.
        if ("1".equals(in_type)) {
          villageTv.setText("");
          regionId = "";
        } else if ("2".equals(in_type)) {
          searchTv.setText("");
          yearStr = "";
        }
        dialog.cancel();
      }
    });
    if ("1".equals(in_type)) {
      mWheel3.setAdapter(new NumberAdapter(villageData));
    } else if ("2".equals(in_type)) {
      mWheel3.setAdapter(new NumberAdapter(timeData));
    }
    mWheel3.setOnItemSelectedListener(
        new TosAdapterView.OnItemSelectedListener() {
          public void onItemSelected(TosAdapterView<?> parent, View view,
              int position, long id) {
            if ("1".equals(in_type)) {
              tmp_type = "" + villageData.get(position).get("VALUE");
            } else if ("2".equals(in_type)) {
              tmp_type = "" + timeData.get(position).get("VALUE");
            }
          }

          public void onNothingSelected(TosAdapterView<?> parent) {

          }
        });
    // The wheel opens on the first row.
    mWheel3.setSelection(0);
    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
  }

  /**
   * Wheel adapter that shows the TEXT entry of each row map as a centred TextView.
   */
  class NumberAdapter extends BaseAdapter {

    private List<Map<String, Object>> mData;
    /**
     * 50 dp converted to pixels; at density 2.0 this becomes 100.
     */
    int mHeight = 50;

    public NumberAdapter(List<Map<String, Object>> list) {
      mData = list;
      mHeight = (int) (mHeight * getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
      return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView txtView = null;
      // A new TextView is styled only when no recycled view is passed in; a recycled view keeps
      // its earlier styling.
      if (convertView == null) {
        convertView = new TextView(getActivity());
        convertView
            .setLayoutParams(new TosGallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        txtView = (TextView) convertView;
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtView.setTextColor(Color.BLACK);
        txtView.setGravity(Gravity.CENTER);
      }

      String text;
      if (mData.size() == 0) {
        text = "";
        if (txtView == null) {
          txtView = (TextView) convertView;
        }
        txtView.setText(text);
      } else {
        // A missing TEXT shows as "". Any value that is not a String fails the cast.
        text =
            mData.get(position).get("TEXT") == null ? "" : (String) mData.get(position).get("TEXT");
        if (txtView == null) {
          txtView = (TextView) convertView;
        }
        txtView.setText(text);
      }

      return convertView;
    }
  }
}
