/*
 * Holds ten values and only gets, sets and prints them: amounts as a String, amountsowe as an int,
 * and eight String fields whose names start with pac. Nothing validates or converts any value, and
 * no field is computed from another. Each field therefore holds whatever the last setter call
 * stored, or its default until then: null for the Strings and 0 for amountsowe.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class PersonInFo {
    /**
     * Kept as a String while amountsowe is an int, so any arithmetic on it needs a parse by the
     * caller, and that parse throws NumberFormatException on text that is not a number.
     */
    private String amounts;
    private int amountsowe;
    private String pacallly;

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public int getAmountsowe() {
        return amountsowe;
    }

    public void setAmountsowe(int amountsowe) {
        this.amountsowe = amountsowe;
    }

    public String getPacallly() {
        return pacallly;
    }

    public void setPacallly(String pacallly) {
        this.pacallly = pacallly;
    }

    public String getPacallth() {
        return pacallth;
    }

    public void setPacallth(String pacallth) {
        this.pacallth = pacallth;
    }

    public String getPacinremainly() {
        return pacinremainly;
    }

    public void setPacinremainly(String pacinremainly) {
        this.pacinremainly = pacinremainly;
    }

    public String getPacinremainth() {
        return pacinremainth;
    }

    public void setPacinremainth(String pacinremainth) {
        this.pacinremainth = pacinremainth;
    }

    public String getPacinusely() {
        return pacinusely;
    }

    public void setPacinusely(String pacinusely) {
        this.pacinusely = pacinusely;
    }

    public String getPacinuseth() {
        return pacinuseth;
    }

    public void setPacinuseth(String pacinuseth) {
        this.pacinuseth = pacinuseth;
    }

    public String getPacoutuesly() {
        return pacoutuesly;
    }

    public void setPacoutuesly(String pacoutuesly) {
        this.pacoutuesly = pacoutuesly;
    }

    public String getPacoutuseth() {
        return pacoutuseth;
    }

    public void setPacoutuseth(String pacoutuseth) {
        this.pacoutuseth = pacoutuseth;
    }

    /**
     * The other seven fields are declared after the accessors. Java allows members in any order,
     * so moving these declarations changes nothing.
     */
    private String pacallth;
    private String pacinremainly;
    private String pacinremainth;
    private String pacinusely;
    private String pacinuseth;
    private String pacoutuesly;
    private String pacoutuseth;

    @Override
    public String toString() {
        // Every String field is wrapped in single quotes but amountsowe is not, so a null String
        // prints inside the quotes. For example, amounts=null and amountsowe=0 give
        // "amounts='null', amountsowe=0".
        return "PersonInFo{" +
                "amounts='" + amounts + '\'' +
                ", amountsowe=" + amountsowe +
                ", pacallly='" + pacallly + '\'' +
                ", pacallth='" + pacallth + '\'' +
                ", pacinremainly='" + pacinremainly + '\'' +
                ", pacinremainth='" + pacinremainth + '\'' +
                ", pacinusely='" + pacinusely + '\'' +
                ", pacinuseth='" + pacinuseth + '\'' +
                ", pacoutuesly='" + pacoutuesly + '\'' +
                ", pacoutuseth='" + pacoutuseth + '\'' +
                '}';
    }
}
