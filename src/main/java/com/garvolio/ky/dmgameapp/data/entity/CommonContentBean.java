/*
 * Holds a single module string that is given at construction.
 */
package com.garvolio.ky.dmgameapp.data.entity;

public class CommonContentBean {

    private String module;

    public CommonContentBean(String module) {
        this.module = module;
    }
}
