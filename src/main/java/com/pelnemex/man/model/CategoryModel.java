/*
 * Row type for a LiteOrm category table, holding a display name and a numeric category id
 * alongside the primary key id, which the ORM auto-increments on insert.
 */
package com.pelnemex.man.model;

import com.litesuits.orm.db.enums.AssignType;

import com.litesuits.orm.db.annotation.PrimaryKey;

public class CategoryModel {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String category;
    public int categoryID;

    public String getCategory() {
        return category;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public int getId() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setId(int id) {
        this.id = id;
    }
}
