/* Stand-in for LiteOrm (not served): the parts of a SELECT on one class's table. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    public final Class<T> clazz;
    public String where;
    public Object[] whereArgs;
    public String orderBy;
    public String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    /** where is SQL with ? placeholders, bound to args in order. */
    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.whereArgs = args;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String term) {
        orderBy = orderBy == null ? term : orderBy + ", " + term;
        return this;
    }

    /** Skips start rows and returns at most length. */
    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }
}
