package com.android.fpvis.event;

/**
 * 类名：VersionCheckingPercent
 * 类描述：升级进度事件
 */

public class VersionCheckingPercent {

    /**
     * 百分比
     */
    int percent;

    /**
     * 是否完成
     */
    boolean isFisished;

    /**
     * 扩展字段FC
     */
    Object additionalFc;

    /**
     * 扩展字段SC
     */
    Object additionalSc;

    /**
     * @param percent    百分比
     * @param isFinished 是否完成
     */
    public VersionCheckingPercent(int percent, boolean isFinished) {
        // The percent is stored as given, with no range check.
        this.percent = percent;
        this.isFisished = isFinished;
    }

    /**
     * 获取百分比
     */
    public int getPercent() {
        return this.percent;
    }

    /**
     * 获取是否完成
     */
    public boolean isFisished() {
        return this.isFisished;
    }

    /**
     * The two extra fields are not set by the constructor and stay null until their setters are
     * called.
     */
    public Object getAdditionalFc() {
        return additionalFc;
    }

    public void setAdditionalFc(Object additionalFc) {
        this.additionalFc = additionalFc;
    }

    public Object getAdditionalSc() {
        return additionalSc;
    }

    public void setAdditionalSc(Object additionalSc) {
        this.additionalSc = additionalSc;
    }
}
