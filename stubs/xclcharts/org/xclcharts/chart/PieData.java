// Stand-in for XCL-Charts' PieData: one pie slice (label, percentage, colour) as the app builds them.
package org.xclcharts.chart;

public class PieData {
    private final String label;
    private final double percentage;
    private final int sliceColor;

    public PieData(String key, String label, double percentage, int sliceColor) {
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = sliceColor;
    }

    public String getLabel() {
        return label;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getSliceColor() {
        return sliceColor;
    }
}
