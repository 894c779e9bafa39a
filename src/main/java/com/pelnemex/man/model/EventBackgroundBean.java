/*
 * Mutable holder for a background choice made of a type code, a file path and a drawable resource
 * id, all set by the constructor and changeable later through setters.
 */
package com.pelnemex.man.model;

public class EventBackgroundBean {
    private int type;
    private String file_path;
    private int resId;

    /**
     * No argument is checked, so a null path or zero resId is stored as given.
     */
    public EventBackgroundBean(int type,String file_path,int resId) {
        this.type = type;
        this.file_path = file_path;
        this.resId = resId;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
