/*
 * Wraps one LiteOrm database in a process-wide singleton and raises a refresh flag after each
 * write method except deleteDatabase, so other code can poll for changes. Every operation goes
 * through getOrmDataBase(), which opens the cascade database on first use and reuses it
 * afterwards. A reader calls needsRefresh() and then resetRefresh() once it has reloaded; the
 * query methods never touch the flag.
 */
package com.pelnemex.man.utils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnemex.man.CoreApplication;

import java.util.List;

public class OrmDBHelper {
    /**
     * Static and created lazily, so every caller shares one engine.
     */
    private static LiteOrm mLiteOrm;
    private final String ORM_DB_NAME = "student.db";

    private boolean isOpenOrmLog = true;

    /**
     * Set by every write, so MyApplication knows to rebuild its widget map.
     */
    private volatile boolean refresh;

    /**
     * Holder idiom: the JVM builds the instance on the first getInstance() call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static OrmDBHelper instance = new OrmDBHelper();
    }

    private OrmDBHelper() {

    }

    public static OrmDBHelper getInstance() {
        return Holder.instance;
    }

    public boolean needsRefresh() {
        return refresh;
    }

    /**
     * Clears the flag so the next write raises it again.
     */
    public void resetRefresh() {
        refresh = false;
    }

    /**
     * 获取数据库引擎
     */
    public LiteOrm getOrmDataBase() {
        // Opened with the application context on the first call only.
        if (null == mLiteOrm) {
            mLiteOrm = LiteOrm.newCascadeInstance(CoreApplication.getContext(), ORM_DB_NAME);
        }
        // Applied on every call, so a change to isOpenOrmLog takes effect on the next operation.
        mLiteOrm.setDebugged(isOpenOrmLog);
        return mLiteOrm;
    }

    /**
     * 插入一条标准的数据库操作
     */
    public <T> long insert(T t) {
        long id = getOrmDataBase().insert(t);
        refresh = true;
        return id;
    }

    /**
     * 保存一条记录
     */
    public <T> long save(T t) {
        long id = getOrmDataBase().save(t);
        refresh = true;
        return id;
    }

    /**
     * 更新一条数据
     */
    public<T> void update(T t) {
        getOrmDataBase().update(t);
        refresh = true;
    }

    /**
     * 批量插入
     *
     * @param t list
     * @param <T> list中的成员
     */
    public <T> void insertAll(List<T> t) {
        // Hands the whole list to LiteOrm's save, not insert.
        getOrmDataBase().save(t);
        refresh = true;
    }

    /**
     * 查找所有
     *
     * @param <T>   与insert对应
     */
    public <T> List<T> getQueryAll(Class<T> clazz) {
        return getOrmDataBase().query(clazz);
    }

    /**
     * 查找所有
     *
     * @return 根据id正序排序
     */
    public <T> List<T> getQueryAllAscBy(Class<T> clazz, String id) {
        // id names the column for ORDER BY; it is not a row id.
        QueryBuilder<T> queryBuilder = new QueryBuilder<>(clazz);
        queryBuilder.appendOrderAscBy(id);
        return getOrmDataBase().query(queryBuilder);
    }

    /**
     * 查找所有
     *
     * @param id 根据id倒序排序
     */
    public <T> List<T> getQueryAllDescBy(Class<T> clazz, String id) {
        QueryBuilder<T> queryBuilder = new QueryBuilder<>(clazz);
        queryBuilder.appendOrderDescBy(id);
        return getOrmDataBase().query(queryBuilder);
    }

    /**
     * 条件查找
     */
    public <T> List<T> getQueryByWhere(Class<T> clazz, String whereCol, Object[] values) {

        // Builds "whereCol=?" and binds values as its argument, so values must hold exactly one
        // element for the single placeholder.
        return getOrmDataBase().query(new QueryBuilder(clazz).where(whereCol + "=?", values));
    }

    public <T> List<T> getQueryByWhereDesc(Class<T> clazz, String id, String whereCol, Object[] values) {
        QueryBuilder<T> queryBuilder = new QueryBuilder<>(clazz)
                .where(whereCol + "=?", values);
        queryBuilder.appendOrderDescBy(id);
        return getOrmDataBase().query(queryBuilder);
    }

    public <T> List<T> getQueryByWhereLength(Class<T> clazz,
                                             String key, Object[] values,
                                             int start,
                                             int length) {
        // limit(start, length) skips start matching rows and returns at most length; e.g. start
        // 20, length 10 gives rows 21 to 30.
        return getOrmDataBase().query(
                new QueryBuilder<T>(clazz)
                        .where(key + "=?", values)
                        .limit(start, length)
        );
    }

    /**
     * 删除一个数据
     */
    public <T> void delete(T t) {
        getOrmDataBase().delete(t);
        refresh = true;
    }

    /**
     * 删除一个表
     */
    public <T> void delete(Class<T> clazz) {
        getOrmDataBase().delete(clazz);
        refresh = true;
    }

    /**
     * 删除一组数据
     */
    public <T> void deleteList(List<T> list) {
        getOrmDataBase().delete(list);
        refresh = true;
    }

    public void deleteDatabase() {
        getOrmDataBase().deleteDatabase();
    }

}
