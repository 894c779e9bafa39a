package com.pelnemex.man;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.an;
import app.ui.bn;

/**
 * Data binding mapper that has no layouts of its own; all real lookups go to the library mapper
 * returned by a().
 */
public class DataBinderMapperImpl extends an {
    private static final SparseIntArray tagRequired;

    static {
        // Empty, so get(i) yields 0 for every id and the tag checks in c() and d() never throw.
        tagRequired = new SparseIntArray(0);
    }

    public static class TypeIdLookup {
        public static final HashMap<String, Integer> typeIds;

        static {
            // Empty, so e() returns 0 for every name.
            typeIds = new HashMap<>(0);
        }

        private TypeIdLookup() {
        }
    }

    public static class ViewNameLookup {
        public static final SparseArray<String> names;

        static {
            names = new SparseArray<>(1);
            // Id 0 is the only entry; b() returns null for any other id.
            names.put(0, "_all");
        }

        private ViewNameLookup() {
        }
    }

    @Override
    public List<an> a() {
        ArrayList<an> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String b(int i) {
        return ViewNameLookup.names.get(i);
    }

    @Override
    public ViewDataBinding c(bn bnVar, View view, int i) {
        // Always returns null; the throw can only happen once tagRequired gains an entry above 0.
        if (tagRequired.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding d(bn bnVar, View[] viewArr, int i) {
        // The null and empty checks come first so viewArr[0] is never read on an empty array.
        if (viewArr == null || viewArr.length == 0 || tagRequired.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int e(String str) {
        // A null name gives 0, the same as an unknown one.
        if (str == null) {
            return 0;
        }
        Integer num = TypeIdLookup.typeIds.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
