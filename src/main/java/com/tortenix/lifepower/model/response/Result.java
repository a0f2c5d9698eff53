package com.tortenix.lifepower.model.response;

/**
 * Base of the server's answers: Result 1 means success, Msg is the server's text, ID the id it
 * returns (the patient id at login and register).
 */
public class Result {

    private int Result;
    private String Msg;
    private String ID;

    public int getResult() {
        return Result;
    }

    public String getMsg() {
        return Msg;
    }

    public String getID() {
        return ID;
    }

    @Override
    public String toString() {
        return "Result{" +
                "Result=" + Result +
                ", Msg='" + Msg + '\'' +
                ", ID='" + ID + '\'' +
                '}';
    }
}
