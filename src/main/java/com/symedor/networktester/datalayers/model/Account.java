/*
 * Holds a set of text values in private fields, each read and replaced through its own getter and
 * setter pair with no checks, conversion or defaults, so every value stays null until its setter
 * runs and a later call overwrites an earlier one.
 */
package com.symedor.networktester.datalayers.model;

public class Account {

    private String title;
    private String description;
    private String learnMore;
    private String askContinueData;
    private String careData;
    private String button1;
    private String button2;

    public String getAskContinueData() {
        return askContinueData;
    }

    public String getButton1() {
        return button1;
    }

    public String getButton2() {
        return button2;
    }

    /**
     * Reads the button3 field declared just below; where a field sits in a Java class does not
     * affect access, so this works like the other getters.
     */
    public String getButton3() {
        return button3;
    }

    private String button3;

    public String getCareData() {
        return careData;
    }

    public String getDescription() {
        return description;
    }

    public String getLearnMore() {
        return learnMore;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlPp() {
        return urlPp;
    }

    /**
     * Like every field here, urlPp has no initializer, so getUrlPp returns null until setUrlPp is
     * called.
     */
    private String urlPp;


    public void setAskContinueData(String askContinueData) {
        this.askContinueData = askContinueData;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public void setCareData(String careData) {
        this.careData = careData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLearnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlPp(String urlPp) {
        this.urlPp = urlPp;
    }



}
