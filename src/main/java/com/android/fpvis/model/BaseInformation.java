package com.android.fpvis.model;

/**
 * Plain holder for address, stay time and activity text. Values are stored as given and may be
 * null.
 */
public class BaseInformation {

    private String adress;
    private String stayTime;
    private String doWhat;
    public BaseInformation(String adress, String stayTime, String doWhat) {
        this.adress = adress;
        this.stayTime = stayTime;
        this.doWhat = doWhat;
    }
    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public String getDoWhat() {
        return doWhat;
    }

    public void setDoWhat(String doWhat) {
        this.doWhat = doWhat;
    }
}
