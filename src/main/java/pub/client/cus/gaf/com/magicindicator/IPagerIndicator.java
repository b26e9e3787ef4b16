package pub.client.cus.gaf.com.magicindicator;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the titles of a CommonNavigator, drawn over the title row and moving with the
 * pager.
 */
public interface IPagerIndicator {
    /**
     * The pager shows page position, moved by positionOffset (0..1) towards the next page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Bounds of every title and of what it shows, in the indicator's coordinates, after each
     * layout of the title row.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
