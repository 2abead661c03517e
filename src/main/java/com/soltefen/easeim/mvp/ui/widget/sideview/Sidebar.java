/*
 * Draws the section labels of a RecyclerView's SectionIndexer adapter in equal slots down the
 * view's height. A touch is turned into a section, then into an adapter position to scroll to.
 * setListView must be called first. With no list, an adapter that is not an indexer, or no
 * sections, nothing is drawn and touches go to View. sections is refreshed on each draw and reused
 * for touches, so touches map onto the labels last drawn.
 */
package com.soltefen.easeim.mvp.ui.widget.sideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The letter index beside a list whose adapter is a SectionIndexer: touching a letter scrolls the
 * list to that section.
 */
public class Sidebar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView listView;
    private Object[] sections = new Object[0];

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    private SectionIndexer indexer() {
        return listView != null && listView.getAdapter() instanceof SectionIndexer
                ? (SectionIndexer) listView.getAdapter() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SectionIndexer indexer = indexer();
        sections = indexer == null ? new Object[0] : indexer.getSections();
        if (sections.length == 0) {
            return;
        }
        // Each label gets an equal slot, e.g. 26 sections on a 520px view give 20px slots. Label 0
        // has its baseline at 15, a quarter slot above the bottom of its slot.
        float height = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), getWidth() / 2f, height * (i + 1) - height / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SectionIndexer indexer = indexer();
        if (indexer == null || sections.length == 0) {
            return super.onTouchEvent(event);
        }
        // The same slot mapping, reversed. On that 520px view with 26 sections, y = 250 gives 250
        // / 520 * 26 = 12.5, truncated to section 12. The clamp keeps drags above or below the
        // view within 0..25.
        int section = (int) (event.getY() / getHeight() * sections.length);
        section = Math.max(0, Math.min(sections.length - 1, section));
        int position = indexer.getPositionForSection(section);
        // Puts the section's first item at the top. Other layout managers are not scrolled, though
        // the touch is still consumed.
        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        return true;
    }
}
