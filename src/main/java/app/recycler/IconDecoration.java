/*
 * Supplies a RecyclerView item decoration that reserves a 200-pixel left gutter and a 1-pixel
 * bottom gap per item. Behind each visible child it draws a green dot in the middle of the gutter.
 * Over the children it draws a bitmap centred on the gutter's right edge for every fifth adapter
 * position, then a blue-to-transparent gradient across the top three item heights. One Paint is
 * shared by all three drawings, so the gradient shader must be cleared after use.
 */
package app.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;

public class IconDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    public Bitmap icon;

    public IconDecoration(Context context) {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        BitmapFactory.Options options = new BitmapFactory.Options();

        Resources res = context.getResources();
        icon = BitmapFactory.decodeResource(res, R.mipmap.account_app_icon, options);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The 200-pixel left inset pushes item content right, making the gutter that onDraw and
        // onDrawOver paint into; getLeftDecorationWidth later reads this value back.
        outRect.bottom = 1;
        outRect.left = 200;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int top = child.getTop();
            // x = 100 is the middle of the 200-pixel gutter, and y is the child's vertical centre;
            // for a child at top 300 with height 100, the dot of radius 20 is centred at (100,
            // 350).
            c.drawCircle(100, top + child.getHeight() / 2, 20f, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            // Stays -1 when no holder is found, and getAdapterPosition itself can return -1 during
            // layout changes; since -1 % 5 is -1, such children get no icon.
            int adapterPosition = -1;
            if (viewHolder != null) {
                adapterPosition = viewHolder.getAdapterPosition();
            }

            int left = layoutManager.getLeftDecorationWidth(child);
            // 每隔5项绘制一个图标
            if (adapterPosition % 5 == 0) {
                final int top = child.getTop();
                // Centres the bitmap on the gutter edge: a 48×48 icon with left 200, top 300 and
                // height 100 is drawn at (176, 326).
                c.drawBitmap(icon, left - icon.getWidth()/2, top + child.getHeight() / 2 - icon.getHeight()/2, paint);
            }

        }

        View firstChildView = parent.getChildAt(0);
        // With no children there is no item height to size the gradient from, so nothing more is
        // drawn.
        if (firstChildView == null) {
            return;
        }
        // 顶部三项高度内的渐变遮罩
        Shader shader = new LinearGradient(parent.getWidth() / 2, 0,
                parent.getWidth() / 2, firstChildView.getHeight() * 3,
                Color.BLUE, 0x000000FF, Shader.TileMode.CLAMP);
        // The end colour 0x000000FF has zero alpha, so the blue fades to transparent; for items
        // 100 pixels high the fade spans y 0 to 300.
        paint.setShader(shader);
        c.drawRect(0, 0, parent.getWidth(), firstChildView.getHeight() * 3, paint);
        // Clearing the shader keeps the next onDraw's circles plain green instead of
        // gradient-filled.
        paint.setShader(null);
    }
}
