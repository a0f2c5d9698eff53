/*
 * A mutable bean that names one record by its int id. It also holds a token, uPlatform and a
 * sleepSTime and sleepETime pair, kept as unparsed Strings.
 */
package com.tortenix.lifepower.model.request;

public class ReAnalyzeRequest {

    /**
     * An int, so an id that was never set reads as 0.
     */
    private int id;
    private String token;
    private String uPlatform;
    private String sleepSTime;
    private String sleepETime;

    public String getSleepETime() {
        return sleepETime;
    }

    public void setSleepETime(String sleepETime) {
        this.sleepETime = sleepETime;
    }

    public String getSleepSTime() {
        return sleepSTime;
    }

    public void setSleepSTime(String sleepSTime) {
        this.sleepSTime = sleepSTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuPlatform() {
        return uPlatform;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    /**
     * Prints id in quotes even though it is an int, as id='42'. It leaves out sleepSTime and
     * sleepETime, so the returned text never shows the two times.
     */
    @Override
    public String toString() {
        return "ReAnalyzeRequest{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", uPlatform='" + uPlatform + '\'' +
                '}';
    }
}
