/*
 * Draws a bitmap through a Matrix so it can be fitted, pinch-zoomed and dragged inside the view.
 * onTouchEvent only records gesture state (scale, pinch centre, drag deltas and drawMode) and
 * calls invalidate. onDraw then applies that state through drawFit, drawScaled or drawDragged, and
 * those methods write back the offset and displayed size that later touch handling uses as bounds.
 * setImageBitmap clears fitted so the next draw refits, and the fit reads the size stored by
 * onLayout.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    private int viewWidth;
    private int viewHeight;
    /**
     * Displayed size of the bitmap at the current scale, set by drawFit and drawScaled and used to
     * bound dragging and zoom offsets.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Current scale; minScale is the fit scale from drawFit, and pinching keeps scale between it
     * and four times it.
     */
    private float scale;
    private float minScale;

    /**
     * Screen offset of the bitmap's top-left corner in view pixels.
     */
    private float transX;
    private float transY;
    private float pinchCenterX;
    private float pinchCenterY;
    private float scaleRatio;

    private float deltaX;
    private float deltaY;
    /**
     * Finger spacing at the last zoom step that was applied.
     */
    private double lastDistance;

    private Bitmap bitmap;
    private Matrix matrix;

    /**
     * -1 in both means there is no previous drag point, so the first move of a drag gives a zero
     * delta.
     */
    private float lastTouchX;
    private float lastTouchY;
    float touchDownX = 0;
    float touchDownY = 0;
    boolean fitted;
    private int drawMode;
    private static final int DRAW_MODE_FIT = 1;//ImageView大小合适照片
    private static final int DRAW_MODE_SCALED = 2;//不断放大状态
    private static final int DRAW_MODE_SCALED_RESTORE = 3;//不断缩小恢复状态
    private static final int DRAW_MODE_DRAGGED = 4;//拖拉照片移动状态


    public ZoomImageView(Context context) {
        super(context);
        this.matrix = new Matrix();
        this.lastTouchX = -1;
        this.lastTouchY = -1;
        drawMode = DRAW_MODE_FIT;
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.matrix = new Matrix();
        this.lastTouchX = -1;
        this.lastTouchY = -1;
        drawMode = DRAW_MODE_FIT;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitted = false;
        invalidate();//更新View，通过draw()调用ondraw
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            //get view width & height
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /**
     * Every event is consumed by returning true, so the view keeps receiving the rest of each
     * gesture; callOnClick needs API level 15, hence the target annotation.
     */
    @TargetApi(15)
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The tap test adds the absolute moves: lifting 4 px right and 3 px down gives 7,
                // which is under 10, so callOnClick runs.
                float gapx = event.getX() - touchDownX;
                float gapy = event.getY() - touchDownY;
                touchDownX = 0;
                touchDownY = 0;
                if (Math.abs(gapx) + Math.abs(gapy) < 10)// 如果一下移动距离不大，还原成点击事件。
                {
                    callOnClick();
                }

                this.lastTouchX = -1;
                this.lastTouchY = -1;

                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent that takes the gesture ends it here instead of with a lift.
                this.lastTouchX = -1;
                this.lastTouchY = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Two pointers before this lift means one finger stays down; resetting the last
                // point keeps that finger's next move from jumping by the gap between the fingers.
                if (event.getPointerCount() == 2) {
                    this.lastTouchX = -1;
                    this.lastTouchY = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    updatePinchCenter(event);
                    // zoom
                    double newDistance = spacing(event);
                    //The original image is zoomed in or out,when double pointer move.
                    //Compare the change in the pixel distance of two adjacent fingers
                    if (newDistance > lastDistance) //zoom in
                        drawMode = DRAW_MODE_SCALED;
                    else
                        drawMode = DRAW_MODE_SCALED_RESTORE;
                    // A step is applied only while scale is short of the limit the pinch heads
                    // for. lastDistance advances only when a step is applied, so once scale is at
                    // a limit, later moves are compared with the last applied spacing.
                    if ((drawMode == DRAW_MODE_SCALED && scale < minScale * 4f)
                            || (drawMode == DRAW_MODE_SCALED_RESTORE && scale > minScale)) {
                        // For minScale 0.5 the range is 0.5 to 2; fingers going from 200 to 300 px
                        // apart give a ratio of 1.5 and take scale from 0.5 to 0.75.
                        scaleRatio = (float) (newDistance / lastDistance);//每次增大放大比例
                        scale *= scaleRatio;
                        if (scale > minScale * 4f)
                            scale = minScale * 4f;
                        else if (scale < minScale)
                            scale = minScale;
                        invalidate();
                        lastDistance = newDistance;
                    }
                } else if (event.getPointerCount() == 1)// one move
                {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                    }
                    drawMode = DRAW_MODE_DRAGGED;
                    deltaX = touchX - lastTouchX;
                    deltaY = touchY - lastTouchY;
                    // 点击拖动图片，让外部ViewPager 不滑动
                    if (transX + deltaX >= 50 || viewWidth - (transX + deltaX) >= imageWidth) {
                        getParent().requestDisallowInterceptTouchEvent(false);// 让外部ViewPager滑动
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);// 不让外部ViewPager滑动,只让该ZoomImageView可以移动照片
                    }
                    //移动到边界,不让移动
                    if (transX + deltaX > 0) {
                        deltaX = 0;
                    } else if (viewWidth - (transX + deltaX) > imageWidth) {
                        deltaX = 0;
                    }
                    if (transY + deltaY > 0) {
                        deltaY = 0;
                    } else if (viewHeight - (transY + deltaY) > imageHeight) {
                        deltaY = 0;
                    }
                    invalidate();
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2)// two move
                {
                    lastDistance = spacing(event);
                }
                break;

        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!fitted) {
            drawMode = DRAW_MODE_FIT;
            fitted = true;
        }
        switch (drawMode) {
            case DRAW_MODE_FIT:
                drawFit(canvas);
                // falls through and draws again with the same matrix
            default:
                // Reached from the fit case and from any other mode; it sets drawMode back to
                // DRAW_MODE_FIT after drawing.
                if (bitmap != null) {
                    drawMode = DRAW_MODE_FIT;
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            case DRAW_MODE_SCALED:
            case DRAW_MODE_SCALED_RESTORE: // image zoom
                drawScaled(canvas);
                break;
            case DRAW_MODE_DRAGGED:
                drawDragged(canvas);
                break;
        }
    }

    /**
     * Rebuilds the matrix from the current scale. On an axis that was wider than the view, the new
     * offset keeps the point under the pinch centre still: transX 0, centre 540 and ratio 1.5 give
     * -270, and the image point drawn at 540 lands at 540 × 1.5 − 270 = 540 again. The offset is
     * then clamped so no gap opens at either edge.
     */
    private void drawScaled(Canvas canvas) {
        float finalTransX = 0;
        float finalTransY = 0;
        matrix.reset();
        matrix.postScale(scale, scale);

        if (bitmap != null) {
            float scaledWidth = bitmap.getWidth() * scale;
            float scaledHeight = bitmap.getHeight() * scale;
            // the centering decision uses the size from the previous draw
            if (imageWidth < viewWidth) {
                finalTransX = (viewWidth - scaledWidth) / 2;
            } else {
                finalTransX = transX * scaleRatio + pinchCenterX * (1 - scaleRatio);

                if (finalTransX > 0)
                    finalTransX = 0;
                else if (viewWidth - finalTransX > scaledWidth)
                    finalTransX = viewWidth - scaledWidth;
            }

            if (imageHeight < viewHeight) {
                finalTransY = (viewHeight - scaledHeight) / 2;
            } else {
                finalTransY = transY * scaleRatio + pinchCenterY * (1 - scaleRatio);
                if (finalTransY > 0)
                    finalTransY = 0;
                else if (viewHeight - finalTransY > scaledHeight)
                    finalTransY = viewHeight - scaledHeight;
            }

            matrix.postTranslate(finalTransX, finalTransY);
            transX = finalTransX;
            transY = finalTransY;
            imageWidth = scaledWidth;
            imageHeight = scaledHeight;
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Adds the deltas, already bounded in onTouchEvent, to the offset and redraws at the unchanged
     * scale.
     */
    private void drawDragged(Canvas canvas) {
        if (bitmap != null) {
            matrix.reset();
            transX += deltaX;
            transY += deltaY;
            matrix.postScale(scale, scale);
            matrix.postTranslate(transX, transY);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Centres the bitmap unscaled if it fits both ways; otherwise it scales by the axis that
     * overflows more and centres along the other. In both cases it sets minScale to the fit scale.
     */
    private void drawFit(Canvas canvas) {
        if (bitmap != null) {
            matrix.reset();

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float x;
            float y;

            // A 500×400 bitmap in a 1080×1920 view is drawn at scale 1 from (290, 760).
            if (w <= viewWidth && h <= viewHeight) {
                x = (viewWidth - bitmap.getWidth()) / 2f;
                y = (viewHeight - bitmap.getHeight()) / 2f;
                matrix.postTranslate(x, y);
                transX = x;
                transY = y;
                minScale = 1;
                scale = 1;
                imageWidth = w;
                imageHeight = h;
            } else {
                // A 2160×1000 bitmap in a 1080×1920 view overflows by 1080 and -920, so s =
                // 1080/2160 = 0.5; it is drawn 1080×500 with y = (1920 − 500)/2 = 710.
                if (w - viewWidth > h - viewHeight) {
                    float s = viewWidth / (w * 1.0f);

                    matrix.postScale(s, s);
                    y = (viewHeight - h * s) / 2;
                    matrix.postTranslate(0, y);
                    transX = 0;
                    transY = y;
                    minScale = s;
                    scale = s;
                } else {
                    float s = viewHeight / (h * 1.0f);
                    matrix.postScale(s, s);
                    x = (viewWidth - w * s) / 2;
                    matrix.postTranslate(x, 0);
                    transX = x;
                    transY = 0;
                    minScale = s;
                    scale = s;
                }
                imageWidth = w * minScale;
                imageHeight = h * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Straight-line distance between the first two pointers; (100, 100) and (400, 500) are 500 px
     * apart.
     */
    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers, which drawScaled keeps fixed while zooming.
     */
    private void updatePinchCenter(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        pinchCenterX = (x0 + x1) / 2;
        pinchCenterY = (y0 + y1) / 2;
    }

}
