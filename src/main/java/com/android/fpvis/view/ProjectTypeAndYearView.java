/*
 * Callbacks delivering project types and year lists; projectTypeInfosSc passes the types as a
 * string-to-string map.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;
import com.lee.wheel.model.ProjectTypeBean;

import java.util.List;
import java.util.Map;

public interface ProjectTypeAndYearView extends BaseView {
    /**
     * Deprecated three-level form: each list nests one level deeper than the one before it.
     */
    @Deprecated
    void projectTypeInfos(List<ProjectTypeBean> proList, List<List<ProjectTypeBean>> cityList, List<List<List<ProjectTypeBean>>> disList);
    void projectTypeInfosSc(Map<String, String> typeStrList);
    void yearAttrs(List<String> yearInfors);
}
