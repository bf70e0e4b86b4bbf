/*
 * A plain holder for a division's name and number as strings. The fields start as null and the
 * setters do no validation.
 */
package com.welbedex.mobileave.balmer;

public class Divisions {

    private String div_name;
    private String div_no;

    public String getDiv_name() {
        return div_name;
    }

    public String getDiv_no() {
        return div_no;
    }

    public void setDiv_name(String div_name) {
        this.div_name = div_name;
    }

    public void setDiv_no(String div_no) {
        this.div_no = div_no;
    }
}
