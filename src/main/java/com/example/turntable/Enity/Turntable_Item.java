/*
 * Holder for one turntable_item row, built by queryData or decoded from JSON by Gson on the edit
 * page. Its setters change only memory. The database alias is written by updateData, and the
 * stored level only by NupdateById from an id.
 */
package com.example.turntable.Enity;

/**
 * A turntable row. A level of "1" marks the default item.
 */
public class Turntable_Item {

    private Integer id;
    private String alias_name;
    private String level;

    public Turntable_Item(Integer id, String alias_name, String level) {
        this.id = id;
        this.alias_name = alias_name;
        this.level = level;
    }

    public Integer getId() {
        return id;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
