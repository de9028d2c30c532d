// Stands in for viewpagerindicator's UnderlinePageIndicator (served only as an old apklib): a view
// under a pager that draws a line whose width is one page's share, at no particular page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class UnderlinePageIndicator extends View {
    private final Paint paint = new Paint();
    private ViewGroup pager;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(30, 136, 229));
    }

    /** The pager whose pages this indicator stands under. */
    public void setViewPager(ViewGroup pager) {
        this.pager = pager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = pager == null ? 1 : Math.max(1, pager.getChildCount());
        canvas.drawRect(0, 0, getWidth() / (float) pages, getHeight(), paint);
    }
}
