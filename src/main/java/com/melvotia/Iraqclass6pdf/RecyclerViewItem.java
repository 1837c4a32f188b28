/*
 * Base for list rows; subclasses report one type constant, used as the RecyclerView view type.
 */
package com.melvotia.Iraqclass6pdf;

public abstract class RecyclerViewItem {
    public static final int TYPE_QA = 0;
    public static final int TYPE_NATIVE_AD = 1;

    public abstract int getType();
}
