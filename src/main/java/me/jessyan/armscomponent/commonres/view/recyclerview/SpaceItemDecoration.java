/*
 * Adds pixel spacing around RecyclerView items according to a layout mode fixed at construction: 1
 * for horizontal rows, 2 for vertical lists and 0 for grids. Any other mode leaves the offsets at
 * the zero set by the superclass call.
 */
package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//添加item间距的类
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space, orientation;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the first item gets the leading edge (left in horizontal mode, top in grid mode),
        // so each gap between neighbors is one space wide rather than two. A view whose adapter
        // position is -1 is never treated as first, and vertical mode adds no top space even for
        // the first item.
        switch (orientation) {
            //横向布局
            case 1:
                //第一个item
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.left = space;
                outRect.right = space;
                break;
            //纵向布局
            case 2:
                outRect.bottom = space;
                break;
            //网格布局
            case 0:
                if (orientation == 0) {
                    outRect.left = space;
                    outRect.right = space;
                    //添加底部间隔
                    outRect.bottom = space;
                    //顶部间隔
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.top = space;
                }
                break;
        }
    }

    /**
     * @param space 传入的间隔 单位px
     * @param orientation 排列方式：0 网格，1 横向，2 纵向
     */
    public SpaceItemDecoration(int space, int orientation) {
        this.orientation = orientation;
        this.space = space;
    }
}
