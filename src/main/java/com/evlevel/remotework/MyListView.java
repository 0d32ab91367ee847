/*
 * ListView whose height is measured without the parent's limit, while the width spec passes
 * through unchanged.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure at full height so the list shows all its items
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // AT_MOST with Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its
        // top two bits store the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
