package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen's banner, its two news lists and the logged-in user's menu grid. */
public class FirstScActivityTest extends StandInTestBase {

    /** Logs the administrator in over the data channel and stores him as LoginPresenter does. */
    @Before
    public void logIn() {
        SettingsTest.logIn("13800000001", "123456");
    }

    private static List<Object> column(String sql, String column) throws Exception {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> row : server.store().rows(sql)) {
            values.add(row.get(column));
        }
        return values;
    }

    private static List<Object> titles(ListAdapter adapter) {
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void homeShowsTheStoresNewsAndMenuAndOpensTheMenuTargets() throws Exception {
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class).setup().get();
        ScreenWait.until(() -> home.gridview.getAdapter() != null && home.listViewFc.getAdapter() != null
                && home.listViewSc.getAdapter() != null && !home.imageViews.isEmpty());

        List<Object> banner = new ArrayList<>();
        for (Object path : column("SELECT PATH FROM NEWS WHERE IS_BANNER = '1' ORDER BY DATE_TIME DESC", "PATH")) {
            banner.add("http://files.example/" + path);
        }
        assertEquals(banner, home.imageViews);
        String news = "SELECT MESSAGE_ITEM FROM NEWS WHERE IN_TYPE = '%s' ORDER BY DATE_TIME DESC LIMIT 3";
        assertEquals(column(String.format(news, "110"), "MESSAGE_ITEM"), titles(home.listViewFc.getAdapter()));
        assertEquals(column(String.format(news, "30"), "MESSAGE_ITEM"), titles(home.listViewSc.getAdapter()));

        List<Map<String, Object>> menu = server.store().rows("SELECT NAME, ICON, ACTNAME FROM MENU ORDER BY SORT_NO");
        assertEquals(menu.size(), home.gridview.getAdapter().getCount());
        // the grid has room on the screen, in columns: its first two entries stand side by side
        assertTrue(ScreenWait.hasRoom(home.gridview.getChildAt(0)) && ScreenWait.hasRoom(home.gridview.getChildAt(1)));
        assertEquals(home.gridview.getChildAt(0).getTop(), home.gridview.getChildAt(1).getTop());
        for (int i = 0; i < menu.size(); i++) {
            ImageView icon = home.gridview.getAdapter().getView(i, null, home.gridview).findViewById(R.id.imageadapter_icon);
            assertNotNull(menu.get(i).get("ICON") + " has no drawable", icon.getDrawable());
            home.gridview.performItemClick(null, i, i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(menu.get(i).get("ACTNAME"), opened.getComponent().getClassName());
            assertEquals(menu.get(i).get("NAME"), opened.getStringExtra("title"));
            assertTrue(Activity.class.isAssignableFrom(Class.forName(opened.getComponent().getClassName())));
        }
    }

    @Test
    public void backFromAnArticleReloadsTheNewsLists() throws Exception {
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class).setup().get();
        ScreenWait.until(() -> home.listViewFc.getAdapter() != null && home.listViewFc.getChildCount() > 0);
        home.listViewFc.getChildAt(0).findViewById(R.id.item_vw).performClick();
        Intent toArticle = shadowOf(home).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), toArticle.getComponent().getClassName());
        shadowOf(home).receiveResult(toArticle, Activity.RESULT_OK, null);
        String news = "SELECT MESSAGE_ITEM FROM NEWS WHERE IN_TYPE = '%s' ORDER BY DATE_TIME DESC LIMIT 3";
        ScreenWait.until(() -> home.listViewFc.getAdapter().getCount() == 3);
        assertEquals(column(String.format(news, "110"), "MESSAGE_ITEM"), titles(home.listViewFc.getAdapter()));
    }
}
