/*
 * Draws a rounded horizontal bar whose filled part uses a start-to-end color gradient, and
 * animates the fill from empty to full over a given time. The constructor reads colors, radius,
 * width and text size from styled attributes. startAnimotion runs a ValueAnimator, and each frame
 * sets the filled width and a percent string, redraws, and calls the optional listener. onDraw
 * resets the bar width from the laid-out width each time, and later frames scale against that
 * width.
 */
package com.network.mrcat.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.network.mrcat.R;

public class MrCatProgressBar extends View {


    /**
     * Called after each animation frame, once the progress and percent text are updated; when
     * null, no callback is made.
     */
    public OnMrCatAnimationListener onMrCatAnimationListener;
    /**
     * UI参数
     */
    // 默认宽度为
    private int mProgressWidth;
    // 圆角半径
    private int mRadius;
    // 进度宽度
    private float mCurrentProgress;
    // 字体
    private String mContent = "0%";
    // 画笔
    private Paint mPaint;
    // 外轮圆底色
    private int mBgColor;
    // 外轮圆进度的颜色
    private int mStartColor;
    //结束颜色
    private int mEndColor;
    // 大小
    private int mTextSize;
    // 颜色
    private int mTextColor;
    // 内部字体大小的矩形框
    private Rect mBounds;
    //加载速度
    private int mLoadSpeed;


    public MrCatProgressBar(Context context) {
        this(context, null);
    }


    public MrCatProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @SuppressLint("NewApi")
    public MrCatProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MirrorProgressBarsTYLE, defStyleAttr, 0);
        // getIndexCount counts only the attributes actually set in XML or a style, so a field
        // whose attribute is left out keeps its Java default of 0 (a transparent color, zero
        // radius or zero text size), not the fallback passed to the getters below.
        int allr = typedArray.getIndexCount();

        //遍历所有属性

        for (int i = 0; i < allr; i++) {
            int index = typedArray.getIndex(i);
            // getIndex returns the attribute's position in the MirrorProgressBarsTYLE array, so
            // these case numbers depend on that array's order; if the order changes, each case
            // fills a different field.
            switch (index) {
                case 0: //外轮圆底色
                    mBgColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 1://渐变色结束
                    mEndColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 2://矩形宽度
                    // The 200dp fallback is converted with the screen density, e.g. 200dp at
                    // density 2.0 gives 400px.
                    mProgressWidth = typedArray.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                                    getResources().getDisplayMetrics()));
                    break;
                case 3://加载速度
                    mLoadSpeed =  typedArray.getInt(index, 10);
                    break;
                case 4://圆角
                    mRadius = typedArray.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                    getResources().getDisplayMetrics()));
                    break;
                case 5://渐变色开始
                    mStartColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 6://字体颜色
                    mTextColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 7://字体的大小
                    mTextSize = typedArray.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        typedArray.recycle();

        init();
    }

    /**
     * 初始化画笔参数
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);                  //抗锯齿
        mBounds = new Rect();
    }

    /**
     * 画跟随百分比的进度条
     *
     * @param canvas 画笔
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);                                               //首先调用父类的onDraw()方法
        mPaint.setColor(mBgColor);                                                //设置矩形内容
        mPaint.setStyle(Paint.Style.FILL);     //设置矩形内容
        // Frames scale against this value, so before the first draw they use the attribute width,
        // or 0 if none was set.
        mProgressWidth = getWidth();                                              //进度条宽度
        canvas.drawRoundRect(0, 0, mProgressWidth, getHeight(), mRadius, mRadius, mPaint);//绘制底层的圆角底层矩形

        // The gradient spans the whole bar rather than the filled part, so a half-filled bar shows
        // only the first half of the color ramp.
        LinearGradient linearGradient = new LinearGradient(0, getHeight() / 2, mProgressWidth, getHeight() / 2, mStartColor, mEndColor, Shader.TileMode.MIRROR);
        mPaint.setShader(linearGradient);
        canvas.drawRoundRect(0, 0, mCurrentProgress, getHeight(), mRadius, mRadius, mPaint);//绘制圆角加载矩形

        // Reset clears the shader; without it, the next draw's background rectangle would be
        // painted with this gradient instead of mBgColor.
        mPaint.reset();                                                     // 重置画笔
        mPaint.setAntiAlias(true);                                        //抗锯齿
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.getTextBounds(mContent, 0, mContent.length(), mBounds);
    }


    public void setOnMrCatAnimationListener(OnMrCatAnimationListener onMrCatAnimationListener) {
        this.onMrCatAnimationListener = onMrCatAnimationListener;
    }

    public interface OnMrCatAnimationListener {
        void onAnimatioChanger();
    }

    ValueAnimator animator;

    /**
     * timer is the duration in milliseconds. Each call builds a new animator, and getAnimator
     * returns null until the first call. An earlier animator is cancelled without telling its
     * listeners.
     */
    public void startAnimotion(int timer) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(timer);
        animator.addUpdateListener(animation -> {
            float mPredictProgress = (float) animation.getAnimatedValue();
            mCurrentProgress = mPredictProgress * mProgressWidth;
            // Example: width 400 and animated value 0.256 give 102.4px, and Math.round(25.6) gives
            // 26%; when mProgressWidth is 0, the division is 0/0, which is NaN, and Math.round
            // turns it into 0%.
            int progress = Math.round(mCurrentProgress / (float) mProgressWidth * 100);
            mContent = progress + "%";
            // The listener runs after invalidate, so it already sees the new progress for this
            // frame.
            invalidate();
            if (onMrCatAnimationListener != null) {
                onMrCatAnimationListener.onAnimatioChanger();
            }
        });

        animator.start();//开启动画
    }

    public ValueAnimator getAnimator(){
        return animator;
    }

    public void setFinish(){
        // Fills to the current width but leaves mContent as it was, so the label keeps the last
        // animated percent.
        mCurrentProgress = mProgressWidth;
        invalidate();
    }

}
