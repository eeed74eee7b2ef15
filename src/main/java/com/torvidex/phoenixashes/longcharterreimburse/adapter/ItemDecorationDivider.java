package com.torvidex.phoenixashes.longcharterreimburse.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的分割线：每一项（最后一项除外）下方留出 height 高的空隙，并用 color 填充。
 * margin 为分割线左右两端的缩进；margin、height 均以 dp 为单位。
 */
public class ItemDecorationDivider extends RecyclerView.ItemDecoration {

    private final int marginPx;
    private final int heightPx;
    private final Paint paint;

    /**
     * @param context 用于 dp 转 px
     * @param margin  左右缩进（dp）
     * @param height  分割线高度（dp），至少 1 像素
     * @param color   分割线颜色
     */
    public ItemDecorationDivider(Context context, int margin, int height, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        this.marginPx = Math.round(margin * density);
        this.heightPx = Math.max(1, Math.round(height * density));
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, heightPx);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginPx;
        int right = parent.getWidth() - parent.getPaddingRight() - marginPx;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + heightPx, paint);
        }
    }

    private boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
