/*
 * Serializable category with id, type and name; AddAccountFragment lists these by name and passes
 * a tapped one to its host.
 */
package com.seltaro.whale.account.bean;

import java.io.Serializable;

public class BillCategoryBean implements Serializable {
    private int id;
    private int type;
    private String name;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
