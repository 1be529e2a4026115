/*
 * Collects theme attribute ids with matching default resource ids, and resolves them against a
 * Context's theme into a map from attribute id to resource id.
 */
package com.tordaza.page;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;

import com.tordaza.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析Attr的主体
 */
public final class AttrResolver {
    final Page page;
    /**
     * These are parallel lists: the default at each index belongs to the attribute id at the same
     * index, so both lists must have the same length.
     */
    private List attrIds, defaultValues;

    protected AttrResolver(Page page){
        this.page = page;
        attrIds = new ArrayList<Integer>();
        defaultValues = new ArrayList<Integer>();
    }

    /**
     * 提取attr资源值
     * @param context 上下文
     * @return 返回一个SparseArray，包含了所有的资源的attr和默认值
     */
    final SparseIntArray resolveAttrs(final Context context){
        SparseIntArray resIds = new SparseIntArray();

        TypedArray typedArray = context.obtainStyledAttributes(
                ArrayUtils.toIntArray(attrIds));
        int index = 0;
        final int count = attrIds.size();
        while(index < count){
            final int resId = (Integer) attrIds.get(index);
            // An attribute the theme does not define yields the default stored at the same index.
            resIds.put(resId, typedArray.getResourceId(index, (Integer)defaultValues.get(index)));
            index++;
        }

        // The TypedArray is returned to the framework here and must not be used afterwards.
        typedArray.recycle();
        return resIds;
    }
}
