/*
 * Draws a progress gauge: two end dots on a horizontal middle line, a bent line from each dot to a
 * moving vertex, and a filled bubble above that vertex showing the number. updateProgress stores
 * the value and invalidates. onDraw then recomputes all geometry from the current size and
 * padding, so the many geometry fields are scratch values rewritten on every frame. All three
 * coloured paints take the shared theme colour at construction.
 */
package com.cyroza.mobile.update.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.cyroza.mobile.update.UpdateConfiguration
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

class ProgressView : View {

    companion object {
        private val TAG = ProgressView::class.java.name
    }

    private lateinit var mContext: Context

    private lateinit var mPointPaint: Paint

    private lateinit var mLinePaint: Paint

    private lateinit var mTextPaint: TextPaint

    private lateinit var mBubblePaint: Paint

    private var mPaddingBottom: Int = 0

    private var mPaddingTop: Int = 0

    private var mPaddingLeft: Int = 0

    private var mPaddingRight: Int = 0

    private var mLeftStart: Float = 0.toFloat()

    internal var tmpX: Float = 0.toFloat()

    internal var tmpY: Float = 0.toFloat()

    internal var degree: Double = 0.toDouble()

    internal var totalDegree: Double = 0.toDouble()

    internal var tmpLength: Double = 0.toDouble()

    internal var radius: Double = 0.toDouble()

    internal var tmpA: Float = 0.toFloat()

    internal var tmpBb: Float = 0.toFloat()

    private lateinit var mBubble: Rect

    internal var mMaxDeep: Int = 0

    private var mProgress: Int = 0

    internal var mTargetX: Double = 0.toDouble()

    internal var mTargetY: Double = 0.toDouble()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * The value should lie in 0 to 100, because onDraw scales it by totalDegree/100. It is not
     * clamped, and invalidate makes the next frame redraw from it.
     */
    fun updateProgress(progress: Int) {
        this.mProgress = progress
        this.invalidate()
    }

    private fun init(context: Context) {
        this.mContext = context
        mPointPaint = Paint()
        mPointPaint.color = mContext.resources.getColor(UpdateConfiguration.INSTANCE.themeColor)
        mPointPaint.strokeWidth = 6f
        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLinePaint.color = mContext.resources.getColor(UpdateConfiguration.INSTANCE.themeColor)
        mLinePaint.strokeWidth = 6f
        mTextPaint = TextPaint()
        mTextPaint.color = Color.WHITE
        mTextPaint.strokeWidth = 6f
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.textSize = 28f
        mBubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBubblePaint.color = mContext.resources.getColor(UpdateConfiguration.INSTANCE.themeColor)
        mBubblePaint.style = Paint.Style.FILL
        mBubble = Rect()
    }

    /**
     * Only an EXACTLY spec keeps the full offered size. AT_MOST and UNSPECIFIED take half, so
     * AT_MOST 600 by AT_MOST 200 measures 300 by 100.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 非精确模式时取一半大小
        setMeasuredDimension(if (widthMode != MeasureSpec.EXACTLY) widthSize * 1 / 2 else widthSize,
                if (heightMode != MeasureSpec.EXACTLY) heightSize * 1 / 2 else heightSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaddingLeft = paddingLeft
        mPaddingRight = paddingRight
        mPaddingTop = paddingTop
        mPaddingBottom = paddingBottom
        // The names cross here: width holds the measured height and height the measured width.
        // Below, height/2 is the horizontal centre and width/2 is the middle line where the end
        // dots sit.
        val width = measuredHeight
        val height = measuredWidth
        mLeftStart = mPaddingLeft.toFloat()
        // 绘制左右两个点
        canvas.drawPoint(mLeftStart, ((width).div(2)).toFloat(), mPointPaint)
        canvas.drawPoint((height.minus(mPaddingLeft)).toFloat(), ((width).div(2)).toFloat(), mPointPaint)
        // 左起点到中心的水平距离
        tmpX = height.toFloat() / 2 - mPaddingLeft
        // 顶部到中心的垂直距离
        tmpY = width.toFloat() / 2 - mPaddingTop

        // 斜边与竖直方向的夹角(角度)
        degree = Math.atan((tmpX / tmpY).toDouble()) / Math.PI * 180
        //总角度
        totalDegree = (90 - (degree)) * 4
        //斜边长度
        tmpLength = sqrt((tmpX * tmpX + tmpY * tmpY).toDouble())
        //圆半径
        radius = tmpLength / 2 / cos(degree * (Math.PI / 180))
        // As an example, take measured width 400, height 200 and padding 20. Then tmpX is 180,
        // tmpY is 80, degree is about 66.0, totalDegree about 95.8 and radius about 242.5.
        // Progress 50 gives degree_b 0 and a vertex at (200, 180), the bottom padding edge.
        // Progress 0 gives degree_b about 47.9° and a vertex at (20, 100), the left dot.
        var bigDegree = mProgress / 100.0 * totalDegree
        // 当前进度相对中线的角度(弧度)
        var degree_b = (totalDegree / 2 - bigDegree) * (Math.PI / 180)
        //b的边长
        val tmpBb = radius - tmpY
        // The vertex lies on a circle of this radius centred tmpBb above the middle line. tmpB is
        // the ray from that centre to the middle line at angle degree_b, and tmpA is its
        // horizontal offset. The remaining radius beyond that ray gives tmpDrawHeight and the drop
        // below the line.
        val tmpB = tmpBb / cos(degree_b)
        val tmpA = tmpBb * tan(degree_b)
        val tmpDrawHeight = (radius - tmpB) * sin(degree_b)
        mTargetY  = width / (2.0) + (radius - tmpB) * cos(degree_b)
        mTargetX = height / 2.0f - tmpDrawHeight - tmpA
        // 绘制进度折线
        canvas.drawLine(mLeftStart, (width).div(2).toFloat(), mTargetX.toFloat(), mTargetY.toFloat(), mLinePaint)
        canvas.drawLine(mTargetX.toFloat(), mTargetY.toFloat(), (height.minus(mPaddingLeft)).toFloat(), (width).div(2).toFloat(), mLinePaint)
        // 显示百分比
        val text = "100"
        // Measuring the fixed text "100" keeps the bubble the same width whatever the progress
        // value.
        val textWidth = mTextPaint.measureText(text)
        //默认比XX小30 ，比YY小70px
        val left = (mTargetX - 30.0).toFloat()
        val top = (mTargetY - 70.0).toFloat()
        mBubble.left = left.toInt()
        mBubble.top = top.toInt()
        mBubble.right = (mBubble.left + textWidth + 10f).toInt()
        mBubble.bottom = mBubble.top + 40
        var path = Path()
        // 三角形的左上顶点
        path.moveTo(((mBubble.left + 15)).toFloat(), mBubble.bottom.toFloat())
        // 三角形的下方顶点
        path.lineTo((mBubble.left + (10 + textWidth) / 2),
                (mBubble.bottom + 10).toFloat())
        // 三角形的右上顶点
        path.lineTo((mBubble.right - 15).toFloat(),
                mBubble.bottom.toFloat())
        // Closing the path makes a triangle centred on the bubble's width, hanging 10px below its
        // bottom edge.
        path.close()
        canvas.drawPath(path, mBubblePaint)
        // 气泡矩形
        canvas.drawRect(mBubble, mBubblePaint)
        // 显示进度数值
        canvas.drawText(mProgress.toString(), (mBubble.left + (textWidth / 2) + 5f),
                (mBubble.top + 30).toFloat(), mTextPaint)
    }
}
