package com.pelnemex.man;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper that has no layouts of its own; all real lookups go to the library mapper
 * returned by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray tagRequired;

    static {
        // Empty, so get(i) yields 0 for every id and the tag checks in the getDataBinder methods
        // never throw.
        tagRequired = new SparseIntArray(0);
    }

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds;

        static {
            // Empty, so getLayoutId returns 0 for every tag.
            layoutIds = new HashMap<>(0);
        }

        private LayoutIdLookup() {
        }
    }

    public static class BrNameLookup {
        public static final SparseArray<String> names;

        static {
            names = new SparseArray<>(1);
            // Id 0 is the only entry; convertBrIdToString returns null for any other id.
            names.put(0, "_all");
        }

        private BrNameLookup() {
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int brId) {
        return BrNameLookup.names.get(brId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Always returns null; the throw can only happen once tagRequired gains an entry above 0.
        if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and empty checks come first so views[0] is never read on an empty array.
        if (views == null || views.length == 0 || tagRequired.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown one.
        if (tag == null) {
            return 0;
        }
        Integer num = LayoutIdLookup.layoutIds.get(tag);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
