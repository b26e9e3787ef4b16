package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pub.client.cus.gaf.com.magicindicator.CommonNavigator;

/** Policy news / hot topics by tab, an article in the in-app browser. */
public class FpDynamicTest extends StandInTestBase {

    static FpDynamicActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FpDynamicActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(FpDynamicActivity.class, intent).setup().get();
    }

    static FpDynamicFragment tab(FpDynamicActivity a, int position) {
        return (FpDynamicFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The indicator's row of tab titles. */
    static ViewGroup titleRow(ViewGroup indicator) {
        return ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
    }

    /** The tab titles the indicator shows. */
    static List<String> tabTitles(ViewGroup indicator) {
        ViewGroup row = titleRow(indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The row views of a list (without its refresh header and load-more footer). */
    static List<View> rows(XListView list) {
        List<View> rows = new ArrayList<>();
        if (list.getAdapter() != null) {
            HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
            for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
                rows.add(a.getWrappedAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    static List<String> rowTitles(XListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** True when the list has room on the screen and its first row is laid out at its top (the hidden refresh header takes none). */
    static boolean firstRowShown(ListView list) {
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        return ScreenWait.hasRoom(list) && first != null && ScreenWait.hasRoom(first) && first.getTop() <= list.getDividerHeight();
    }

    /** The list's load-more footer, which a tap on asks for the next page. */
    static LinearLayout footer(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return (LinearLayout) a.getView(a.getCount() - 1, null, list);
    }

    static boolean footerShown(XListView list) {
        return footer(list).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Titles of a tab's news as the store has them, newest first. */
    static List<String> storeTitles(String type, String key, int limit) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> r : server.store().rows("SELECT MESSAGE_ITEM FROM NEWS WHERE IN_TYPE = ? AND MESSAGE_ITEM LIKE ?"
                + " ORDER BY DATE_TIME DESC, ID DESC LIMIT ?", type, "%" + key + "%", limit)) {
            titles.add((String) r.get("MESSAGE_ITEM"));
        }
        return titles;
    }

    @Test
    public void eachTabListsItsOwnType() throws Exception {
        FpDynamicActivity policy = open("政策资讯");
        assertEquals("政策资讯", policy.titleText.getText().toString());
        assertEquals(Arrays.asList("政策法规", "产业扶贫", "教育扶贫", "健康扶贫", "保障扶贫", "安居工程", "光伏扶贫"),
                tabTitles(policy.indicator));
        ScreenWait.until(() -> rowTitles(tab(policy, 0).sharelists).size() == 3);
        assertEquals(storeTitles("100", "", 3), rowTitles(tab(policy, 0).sharelists));
        assertTrue(firstRowShown(tab(policy, 0).sharelists));

        titleRow(policy.indicator).getChildAt(2).performClick();
        ScreenWait.until(() -> tab(policy, 2) != null && rowTitles(tab(policy, 2).sharelists).size() == 2);
        assertEquals(2, policy.viewPager.getCurrentItem());
        assertEquals(storeTitles("120", "", 3), rowTitles(tab(policy, 2).sharelists));

        FpDynamicActivity hot = open("热点关注");
        assertEquals(Arrays.asList("公告公示", "办事指南", "热点关注", "项目公示"), tabTitles(hot.indicator));
        ScreenWait.until(() -> rowTitles(tab(hot, 1).sharelists).size() == 3);
        assertEquals(storeTitles("30", "", 3), rowTitles(tab(hot, 1).sharelists));
    }

    @Test
    public void keywordSearchFiltersAndLoadMoreStopsAtTheLastPage() throws Exception {
        FpDynamicActivity policy = open("政策资讯");
        FpDynamicFragment first = tab(policy, 0);
        XListView list = first.sharelists;
        ScreenWait.until(() -> rowTitles(list).size() == 3);
        assertTrue(footerShown(list)); // 5 rows of type 100: two pages of 3

        first.editTextKey.setText("办法");
        first.searchbtn.performClick();
        ScreenWait.until(() -> rowTitles(list).size() == 2);
        assertEquals(storeTitles("100", "办法", 3), rowTitles(list));
        assertFalse(footerShown(list)); // one page only

        first.editTextKey.setText("没有这样的标题");
        shadowOf(Looper.getMainLooper()).idle();
        first.searchbtn.performClick();
        ScreenWait.until(() -> "没有信息发布列表哦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rowTitles(list).size());

        first.editTextKey.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        first.searchbtn.performClick();
        ScreenWait.until(() -> rowTitles(list).size() == 3);
        // two quick taps on "查看更多": the second asks for a page past the last one
        footer(list).performClick();
        footer(list).performClick();
        ScreenWait.until(() -> rowTitles(list).size() == 5 && "已经是最后一页！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(storeTitles("100", "", 10), rowTitles(list));
        assertFalse(footerShown(list));
    }

    @Test
    public void aNewsRowOpensTheArticleAndCountsTheBrowse() throws Exception {
        FpDynamicActivity policy = open("政策资讯");
        FpDynamicFragment first = tab(policy, 0);
        ScreenWait.until(() -> rowTitles(first.sharelists).size() == 3);
        Map<String, Object> news = server.store().one("SELECT ID, MESSAGE_ITEM, MESSAGE_CONTENT, BROWSE_TIMES FROM NEWS"
                + " WHERE IN_TYPE = '100' ORDER BY DATE_TIME DESC, ID DESC LIMIT 1");
        int before = (Integer) news.get("BROWSE_TIMES");
        assertEquals(" 阅读数:" + before, ((TextView) rows(first.sharelists).get(0).findViewById(R.id.read_sum_tv)).getText().toString());

        rows(first.sharelists).get(0).findViewById(R.id.item).performClick();
        Intent toArticle = ScreenWait.next(policy);
        assertEquals(WebBrowserActivity.class.getName(), toArticle.getComponent().getClassName());
        WebBrowserActivity article = Robolectric.buildActivity(WebBrowserActivity.class, toArticle).setup().get();
        WebView web = article.findViewById(R.id.webView);
        assertEquals(news.get("MESSAGE_CONTENT"), shadowOf(web).getLastLoadedUrl());
        ScreenWait.until(() -> ((Integer) server.store().one("SELECT BROWSE_TIMES FROM NEWS WHERE ID = ?", news.get("ID"))
                .get("BROWSE_TIMES")) == before + 1);

        // back: RESULT_OK, and the list reloads with the new count
        article.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        shadowOf(policy).receiveResult(toArticle, Activity.RESULT_OK, null);
        ScreenWait.until(() -> rows(first.sharelists).size() == 3 && (" 阅读数:" + (before + 1)).equals(
                ((TextView) rows(first.sharelists).get(0).findViewById(R.id.read_sum_tv)).getText().toString()));
    }

    @Test
    public void theArticleScreenShowsTheNewsTitle() throws Exception {
        FpDynamicActivity policy = open("政策资讯");
        FpDynamicFragment first = tab(policy, 0);
        ScreenWait.until(() -> rowTitles(first.sharelists).size() == 3);
        rows(first.sharelists).get(0).findViewById(R.id.item).performClick();
        WebBrowserActivity article = Robolectric.buildActivity(WebBrowserActivity.class, ScreenWait.next(policy)).setup().get();
        assertEquals(rowTitles(first.sharelists).get(0), ((TextView) article.findViewById(R.id.title_text)).getText().toString());
    }
}
