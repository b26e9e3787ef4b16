/*
 * Loads the job-year list and the project-type data for a picker screen and hands both to a
 * ProjectTypeAndYearView. Before any load, test() or common() must set pubCommon and
 * addListenter() must set the view, because both loaders and the shared error handler use those
 * fields directly. Each loader starts two independent Observables. Each runs its query on the
 * RxJava io scheduler and delivers the result on the Android main thread. A failure in either one
 * goes to actionThrowable. The two results can arrive in either order.
 */
package com.android.fpvis.presenter;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.fpvis.view.ProjectTypeAndYearView;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.lee.wheel.model.ProjectTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectTypeAndYearPresenter implements BasePresenter {
    PubCommon pubCommon;
    ProjectTypeAndYearView projectTypeAndYearView;
    /**
     * One error handler shared by all four subscriptions: it prints the stack trace and then tells
     * the view that the network call failed.
     */
    Action1<Throwable> actionThrowable = new Action1<Throwable>() {
        @Override
        public void call(Throwable arg0) {
            arg0.printStackTrace();
            arg0.getStackTrace();
            projectTypeAndYearView.netWorkError();
        }
    };

    @Override
    public void test() {
        this.pubCommon = new PubCommonTestImpl();
    }

    @Override
    public void common() {
        this.pubCommon = new PubCommonImpl();
    }


    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public ProjectTypeAndYearPresenter addListenter(ProjectTypeAndYearView projectTypeAndYearView) {
        this.projectTypeAndYearView = projectTypeAndYearView;
        return this;
    }

    @Deprecated
    public void getProjAndYearInfos() {
        // Progress is shown once, but each of the two result handlers calls hideProgress, so the
        // indicator goes away when the first response arrives.
        projectTypeAndYearView.showProgress();
        // The String argument is ignored; the empty string emitted by Observable.just only
        // triggers the query, which runs on the io thread.
        Func1<String, PubDataList> func1 = new Func1<String, PubDataList>() {
            @Override
            public PubDataList call(String s) {
                Map<String, Object> resMap1 = new HashMap<>();
                resMap1.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL"); // 作业年份
                resMap1.put("sqlType", "sql");
                resMap1.put("sqlKey", "sql_get_attr_info");
                return pubCommon.loadDataList(resMap1);
            }
        };

        Func1<String, PubData> func2 = new Func1<String, PubData>() {
            @Override
            public PubData call(String s) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("sqlType", "proc");
                resMap.put("sqlKey", "FP_PROJECT_CLIENT.PROJECT_TYPE_INFOS");
                return pubCommon.loadData(resMap);
            }
        };
        // Builds yearList from the TEXT value of each returned row, in row order; it stays null
        // when there are no rows, so the view must accept null.
        Action1<PubDataList> action1 = new Action1<PubDataList>() {
            @Override
            public void call(PubDataList s) {
                projectTypeAndYearView.hideProgress();
                List<Map<String, Object>> maplist = s.getData();
                List<String> yearList = null;
                if (maplist != null && maplist.size() > 0) {
                    yearList = new ArrayList<>();
                    for (Map map : maplist) {
                        yearList.add(map.get("TEXT").toString());
                    }
                }
                projectTypeAndYearView.yearAttrs(yearList);
            }
        };
        Action1<PubData> action2 = new Action1<PubData>() {
            @Override
            public void call(PubData s) {
                projectTypeAndYearView.hideProgress();
                // The three lists stay index-aligned: beanList_1.get(i) is a first-level type,
                // beanList_2.get(i) holds its second-level types, and beanList_3.get(i).get(j)
                // holds the third-level types under second-level item j.
                List<ProjectTypeBean> beanList_1 = new ArrayList<>();
                List<List<ProjectTypeBean>> beanList_2 = new ArrayList<List<ProjectTypeBean>>();
                List<List<List<ProjectTypeBean>>> beanList_3 = new ArrayList<List<List<ProjectTypeBean>>>();
                try {
                    // getData() is read as a map holding one row list per level; any cast or
                    // missing-key failure below falls into the catch.
                    List<Map<String, Object>> fcList = (List<Map<String, Object>>) s.getData().get("LIST_FC");
                    List<Map<String, Object>> scList = (List<Map<String, Object>>) s.getData().get("LIST_SC");
                    List<Map<String, Object>> tcList = (List<Map<String, Object>>) s.getData().get("LIST_TC");
                    // 组装数据为三级联动列表结构
                    if (!(fcList == null || fcList.size() <= 0 || scList == null || scList.size() <= 0 || tcList == null || tcList.size() <= 0)) {

                        // Example: fc rows A (IS_LEAF 0) and B (IS_LEAF 1), and sc row A1 (parent
                        // A, IS_LEAF 1), give beanList_1 [A,B], beanList_2 [[A1],[B with empty
                        // name]] and beanList_3 [[[A1 with empty name]],[[B with empty name]]].
                        for (int i = 0; i < fcList.size(); i++) {
                            // 第一联 列表
                            String id = fcList.get(i).get("ID").toString();
                            String typeName = fcList.get(i).get("TYPE_NAME").toString();
                            String isLeaf = fcList.get(i).get("IS_LEAF").toString();
                            // IS_LEAF "0" marks a type with children; any other value is treated
                            // as a leaf.
                            if ("0".equals(isLeaf)) {   //有二级
                                beanList_1.add(new ProjectTypeBean(id, typeName, false));
                                // 第二联列表
                                int j = 0;
                                List<ProjectTypeBean> list_2 = new ArrayList<>();
                                List<List<ProjectTypeBean>> list_32 = new ArrayList<>();// 当前一联下各二联对应的三联数据
                                // Scans every second-level row for ones whose PARENT_ID matches
                                // this first-level id, so the cost grows with fcList size times
                                // scList size.
                                for (int i1 = 0; i1 < scList.size(); i1++) {
                                    String id_1 = scList.get(i1).get("ID").toString();
                                    String typeName_1 = scList.get(i1).get("TYPE_NAME").toString();
                                    String parentId_1 = scList.get(i1).get("PARENT_ID").toString();
                                    String isLeaf_1 = scList.get(i1).get("IS_LEAF").toString();
                                    if (id.equals(parentId_1)) {
                                        ProjectTypeBean bean_1;
                                        if ("0".equals(isLeaf_1)) {  // 二级有三级


                                            bean_1 = new ProjectTypeBean(id_1, typeName_1, false);
                                            // 第三联列表
                                            int k = 0;
                                            List<ProjectTypeBean> list_31 = new ArrayList<>();
                                            // Same parent matching one level down; k always equals
                                            // list_31's size, so add(k, ...) appends.
                                            for (int i2 = 0; i2 < tcList.size(); i2++) {
                                                String id_2 = tcList.get(i2).get("ID").toString();
                                                String typeName_2 = tcList.get(i2).get("TYPE_NAME").toString();
                                                String parentId_2 = tcList.get(i2).get("PARENT_ID").toString();
                                                String isLeaf_2 = tcList.get(i2).get("IS_LEAF").toString();
                                                if (parentId_2.equals(id_1)) {
                                                    list_31.add(k, new ProjectTypeBean(id_2, typeName_2, true));
                                                    k++;
                                                }
                                            }
                                            list_32.add(j, list_31);
                                        } else {   // 只有二级 没三级
                                            // A second-level leaf still gets a one-element
                                            // third-level list holding its own id with an empty
                                            // name, so index j exists at every level.
                                            bean_1 = new ProjectTypeBean(id_1, typeName_1, true);
                                            List<ProjectTypeBean> list_21 = new ArrayList<>();
                                            // 设置本身到三级第一联中，做处理判断使用
                                            list_21.add(0, new ProjectTypeBean(id_1, "", true));
                                            list_32.add(j, list_21);

                                        }
                                        list_2.add(j, bean_1);
                                        j++;
                                    }
                                }
                                // add(i, ...) works only because every first-level iteration adds
                                // exactly one entry to beanList_2 and one to beanList_3, which
                                // keeps their size equal to i.
                                beanList_2.add(i, list_2);
                                beanList_3.add(i, list_32);

                            } else {   // 只有第一联
                                // A first-level leaf gets placeholder one-element lists (its own
                                // id, empty name) at the second and third levels, which keeps the
                                // indexes aligned.
                                beanList_1.add(new ProjectTypeBean(id, typeName, true));
                                List<ProjectTypeBean> list_1 = new ArrayList<>();
                                list_1.add(0, new ProjectTypeBean(id, "", true));
                                beanList_2.add(i, list_1);

                                List<ProjectTypeBean> list_11 = new ArrayList<>();
                                list_11.add(0, new ProjectTypeBean(id, "", true));
                                List<List<ProjectTypeBean>> list_12 = new ArrayList<List<ProjectTypeBean>>();
                                list_12.add(0, list_11);
                                beanList_3.add(i, list_12);
                            }
                        }
                    } // 第一联 根据 fcList 有数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
                projectTypeAndYearView.projectTypeInfos(beanList_1, beanList_2, beanList_3);
            }
        };
        // The two subscriptions are independent; neither waits for the other.
        Observable.just("").map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, actionThrowable);
        Observable.just("").map(func2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action2, actionThrowable);
    }

    /**
     * Same year query as getProjAndYearInfos, but project types come from a flat attribute query
     * (PAR_PROJECT_TYPE) and reach the view as a code-to-name map instead of a three-level tree.
     */
    public void getProjAndYearInfosSc() {
        projectTypeAndYearView.showProgress();
        Func1<String, PubDataList> func1 = new Func1<String, PubDataList>() {
            @Override
            public PubDataList call(String s) {
                Map<String, Object> resMap1 = new HashMap<>();
                resMap1.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL"); // 作业年份
                resMap1.put("sqlType", "sql");
                resMap1.put("sqlKey", "sql_get_attr_info");
                return pubCommon.loadDataList(resMap1);
            }
        };
        Func1<String, PubDataList> func2 = new Func1<String, PubDataList>() {
            @Override
            public PubDataList call(String s) {
                Map<String, Object> resMap1 = new HashMap<>();
                resMap1.put("Q_ATTR_CODE", "PAR_PROJECT_TYPE"); // 项目类型
                resMap1.put("sqlType", "sql");
                resMap1.put("sqlKey", "sql_get_attr_info");
                return pubCommon.loadDataList(resMap1);
            }
        };

        Action1<PubDataList> action1 = new Action1<PubDataList>() {
            @Override
            public void call(PubDataList s) {
                projectTypeAndYearView.hideProgress();
                List<Map<String, Object>> maplist = s.getData();
                List<String> yearList = null;
                if (maplist != null && maplist.size() > 0) {
                    yearList = new ArrayList<>();
                    for (Map map : maplist) {
                        yearList.add(map.get("TEXT").toString());
                    }
                }
                projectTypeAndYearView.yearAttrs(yearList);
            }
        };
        Action1<PubDataList> action2 = new Action1<PubDataList>() {
            @Override
            public void call(PubDataList s) {
                projectTypeAndYearView.hideProgress();
                List<Map<String, Object>> maplist = s.getData();
                // Maps the type code VALUE to its name TEXT (the screen shows the names and sends
                // the code) and stays null when there are no rows. HashMap does not keep row order.
                Map<String, String> typeMap = null;
                if (maplist != null && maplist.size() > 0) {
                    typeMap = new HashMap<>();
                    for (Map<String, Object> map : maplist) {
                        typeMap.put(map.get("VALUE").toString(), map.get("TEXT").toString());
                    }

                }
                projectTypeAndYearView.projectTypeInfosSc(typeMap);
            }
        };
        Observable.just("").map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, actionThrowable);
        Observable.just("").map(func2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action2, actionThrowable);
    }

}
