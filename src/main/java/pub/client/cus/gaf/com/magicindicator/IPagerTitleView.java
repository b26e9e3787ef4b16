package pub.client.cus.gaf.com.magicindicator;

/**
 * One title of a CommonNavigator. The navigator tells it when its page becomes or stops being
 * the current one, and, while the pager scrolls between two pages, how far it has left or entered
 * (0 = the page it was, 1 = fully the other state).
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Width of what the title shows (its text or content view), centred in the title. */
    int getContentWidth();
}
