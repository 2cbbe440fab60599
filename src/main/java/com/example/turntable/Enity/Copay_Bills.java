/*
 * Read-only holder built from one copay_bills row by TurnTableApplication.queryData2. Its id keys
 * deleteData2 and the bill checkbox marks, and no field changes after construction.
 */
package com.example.turntable.Enity;

/**
 * A bill row; path is its image file.
 */
public class Copay_Bills {

    private Integer id;
    private String title;
    private String path;

    public Copay_Bills(Integer id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
