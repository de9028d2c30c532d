// Stands in for viewpagerindicator's CirclePageIndicator (served only as an old apklib): a view
// under a pager that draws one small circle per page of the pager.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewGroup pager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(117, 117, 117));
    }

    /** The pager whose pages this indicator counts. */
    public void setViewPager(ViewGroup pager) {
        this.pager = pager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = pager == null ? 0 : pager.getChildCount();
        float radius = getHeight() / 4f;
        float start = (getWidth() - pages * radius * 3) / 2f + radius;
        for (int i = 0; i < pages; i++) {
            canvas.drawCircle(start + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
