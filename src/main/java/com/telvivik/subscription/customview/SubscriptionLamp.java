/*
 * An ImageView that draws a status lamp: a filled circle in a state colour inside a grey stroked
 * ring. For the busy, registered and unregistered states, updateState takes the colour from
 * mColorArr. For the ringing state it instead starts a runnable on the handler, which swaps the
 * colour between the first two array entries every 500 ms and redraws. The loop continues only
 * while the state stays ringing, and removeCallbacks drops a pending step.
 */
package com.telvivik.subscription.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellabex.view.DensityUtil;

public class SubscriptionLamp extends ImageView {

    public static int STATE_BUSYING = 0;
    public static int STATE_REGSTER = 1;
    public static int STATE_NOREGESTER = 2;
    public static int STATE_RINGING = 3;

    private int mLampInitValue = 0;
    private int mCurrentState = STATE_NOREGESTER;
    /**
     * Indexed by state value: 0 busy, 1 registered, 2 unregistered. Ringing (3) has no entry and
     * is drawn by the blink loop.
     */
    private int[] mColorArr = {0xffff0000, 0xff00ff00, 0xff888888};// 红 绿 灰
    private int mCurrentColor = mColorArr[STATE_NOREGESTER];

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Each run checks the state first, so once updateState sets another state, the
                // next scheduled run does nothing and the loop stops. mLampInitValue alternates 1,
                // 0, 1, …, picking the two colours in turn.
                if (mCurrentState == STATE_RINGING) {
                    // 绿红交替闪烁
                    mLampInitValue = (mLampInitValue + 1) % 2;
                    mCurrentColor = mColorArr[mLampInitValue];
                    invalidate();
                    handler.postDelayed(this, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Paint mCirclePanit = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRingPanit = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mStrikeWidth;

    public SubscriptionLamp(Context context) {
        this(context, null);
    }

    public SubscriptionLamp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionLamp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCirclePanit.setAntiAlias(true);// 抗锯齿效果
        // This is 2 dp in pixels, used both as the ring's stroke width and to inset the filled
        // circle from the edge.
        mStrikeWidth = DensityUtil.dip2px(context, 2);

        mRingPanit.setColor(Color.parseColor("#4A4849"));// 外圈颜色
        mRingPanit.setAntiAlias(true);
        mRingPanit.setStyle(Paint.Style.STROKE);// 设置画笔属性为空心
        mRingPanit.setStrokeWidth(mStrikeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates use the width. The fill has radius w/2 - stroke, and the ring,
        // whose stroke straddles its path, has radius w/2 - stroke/2. The ring's inner edge
        // therefore meets the fill and its outer edge meets the view edge: with w 40 and stroke 4,
        // the fill radius is 16 and the ring covers 16 to 20.
        mCirclePanit.setColor(mCurrentColor);
        // Canvas::drawCircle(float cx, float cy, float radius, Paint paint)
        // cx,cy 圆心xy坐标 ，radius 圆半径
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2 - mStrikeWidth, mCirclePanit);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2 - mStrikeWidth / 2, mRingPanit);

    }

    public synchronized void updateState(int state) {
        mCurrentState = state;
        if (state != STATE_RINGING) {
            mCurrentColor = mColorArr[mCurrentState];
            mCirclePanit.setColor(mCurrentColor);
            invalidate();
        } else {
            // Any pending blink is dropped before posting, so repeated calls keep a single
            // blink loop running.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    public void resetState() {
        updateState(STATE_NOREGESTER);
    }

    public void removeCallbacks() {
        handler.removeCallbacks(runnable);
    }
}
