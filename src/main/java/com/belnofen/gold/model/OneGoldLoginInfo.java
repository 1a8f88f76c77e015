/*
 * Holds a single SUser_id string behind a getter and a setter.
 */
package com.belnofen.gold.model;

public class OneGoldLoginInfo {

    private String SUser_id;

    public String getSUser_id() {
        return SUser_id;
    }

    public void setSUser_id(String SUser_id) {
        this.SUser_id = SUser_id;
    }
}
