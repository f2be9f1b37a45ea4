/*
 * Draws a circular knob control: a themed background, a pie-shaped wedge that reveals a track
 * image up to the current angle, and a knob image rotated to that angle, with optional middle and
 * overlay images. Geometry comes from the theme's sweep angle, and sizes come from onMeasure and
 * onSizeChanged, which feeds reloadDrawables to build bounds, the arc shader and knobRadius. Two
 * angles are kept: targetAngle is the logical value and valueAngle is what is drawn. setValue,
 * animateIn and shakeKnob animate valueAngle through onAnimationUpdate, while dragging sets both
 * angles directly. onDraw turns valueAngle into a percent and reports it, along with a pending
 * release, to the listener.
 */
package net.fenvaro.eq.bassbooster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.ColorCompat;
import unnamed.EqTheme;
import unnamed.Logger;
import unnamed.ThemeRegistry;

public class ArcProgressView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * When false, each step is half of anglePerUnit, so percent runs over twice as many steps: 0
     * to 200 rather than 0 to 100 across the arc.
     */
    public final boolean integerStep;//是否 动画步数类型 整数
    /**
     * Upper end of the value scale used by getValue and setValue; the full arc maxAngle maps to
     * this number.
     */
    public final int maxProgress;//最大步数 1000
    /**
     * Read from the isVolume attribute; it picks the theme's alternate resource set, and in theme
     * type 7 it also enables the two overlay images.
     */
    public final boolean useAltResources;//是否 使用不同资源
    public final PaintFlagsDrawFilter drawFilter; //抗锯齿
    public Paint arcPaint;//用于划过的轨迹
    public RectF arcRect;
    public int backgroundWidth;
    public int middleResId = 0;//中间控制资源
    public Drawable middleDrawable = null;//中间控制
    /**
     * Degrees per reported percent step, derived from anglePerUnit and integerStep; percent is an
     * angle divided by this, truncated.
     */
    public float anglePerStep;
    public Path circlePath = new Path();
    public int knobX;
    public int knobY;
    /**
     * Set in reloadDrawables; touches farther than 4/3 of this from the centre are not taken as
     * drags.
     */
    public float knobRadius;
    public int backgroundResId;
    public int trackResId;
    public int progressResId;
    public int knobResId;
    public int knobDisabledResId;
    public int knobPressedResId;
    public float sweepAngle;

    {
        // Default that the constructor replaces in both branches with the theme's sweep angle
        // before deriving the arc geometry.
        sweepAngle = 47.0f;
    }

    public Drawable backgroundDrawable;
    public Drawable knobDrawable;
    public Drawable overlayStartDrawable;
    public Drawable overlayEndDrawable;
    /**
     * Overlay images are loaded only when the theme type is 7 and useAltResources is set; the
     * start overlay is drawn above the wedge but under the knob, and the end overlay above
     * everything.
     */
    public int overlayStartResId = equalizer.bassboost.volume.booster.R.drawable.btn_volume_boost_08_3;
    public int overlayEndResId = equalizer.bassboost.volume.booster.R.drawable.btn_volume_boost_08_5;

    /**
     * Single animator slot; every starter cancels the previous animator first, so only one drives
     * valueAngle at a time.
     */
    public ValueAnimator valueAnimator;//移动的动画  漂移值
    /**
     * Angle actually drawn, kept within 0..maxAngle while dragging; animations move it toward
     * targetAngle.
     */
    public float valueAngle = 0;//当前显示的角度

    /**
     * Logical position read by getPercent and getValue; setValue computes it and dragging copies
     * valueAngle into it.
     */
    public float targetAngle = 0;//动画的目标角度

    public float maxAngle = 274f;//扫略角度
    public float anglePerUnit = 2.74f;//每单位的角度   100单位对应274角度
    public float startAngle = 144f;//圆弧起始渲染点的角度
    /**
     * Half the arc, subtracted from valueAngle when rotating the knob so the knob image sits
     * unrotated at mid-range: with maxAngle 274 it turns -137° at 0 and +137° at the end.
     */
    public float rotationOffset = 274f / 2;//按钮旋转的偏移角度
    public OnPercentChangeListener progressListener;
    //中心点
    public float centerX;
    public float centerY;
    /**
     * Switched between progressResId and trackResId by setImageResource according to enable.
     */
    public int trackCurrentResId;//进度条当前渲染资源
    /**
     * Switched between the normal and disabled knob by setImageResource according to enable; the
     * pressed knob is shown only during a touch.
     */
    public int knobCurrentResId;//按钮当前资源
    /**
     * Last percent seen; dispatchPercentChange notifies the listener only when the newly computed
     * percent differs from it.
     */
    private int percent;//百分比
    /**
     * Lets animateIn run once; nothing in this class sets it back to true.
     */
    public boolean canAnimate = true;

    /**
     * Angle of the previous touch point, used to turn each move into a relative delta.
     */
    public float lastTouchAngle;
    /**
     * True from an accepted ACTION_DOWN until UP or CANCEL; while it is set, animation frames
     * cancel their animator instead of moving the knob.
     */
    public boolean touchActive;
    public boolean enable = true;

    /**
     * Once set during a gesture it stays set until UP or CANCEL, so a finger that leaves the ring
     * and comes back does not resume dragging.
     */
    public boolean dragOutOfRange = false; // 拖出触摸范围
    /**
     * Set on UP or CANCEL and consumed by the next onDraw, which calls onDragReleased once.
     */
    public boolean pendingRelease = false; // 松手后待通知

    /**
     * The smaller side minus the start padding, set in onSizeChanged; compared with the
     * background's intrinsic width to decide scaling.
     */
    public int availableSize = 0;//可用的最大尺寸
    public boolean scaled;//可用尺寸被取值后，是否需要对尺寸进行缩放
    public float scaleFactor = 1.0F;//缩放值
    /**
     * Set by every accepted touch event and cleared after each draw, so the percent reported in
     * that draw is flagged as coming from the user.
     */
    public boolean userDragging;//用户在拖动

    /**
     * Reads the three XML attributes, picks normal or alternate resource ids from the current
     * theme and derives the arc geometry from the theme's sweep angle; all images except the
     * background are loaded later in reloadDrawables, once the view has a size.
     */
    public ArcProgressView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, equalizer.bassboost.volume.booster.R.styleable.ArcProgressView);
        integerStep = typedArray.getBoolean(equalizer.bassboost.volume.booster.R.styleable.ArcProgressView_integerStep, true);
        maxProgress = typedArray.getInt(equalizer.bassboost.volume.booster.R.styleable.ArcProgressView_maxProgress, 1000);
        useAltResources = typedArray.getBoolean(equalizer.bassboost.volume.booster.R.styleable.ArcProgressView_isVolume, true);
        typedArray.recycle();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcRect = new RectF();
        EqTheme theme = ThemeRegistry.currentTheme;
        if (useAltResources) {
            backgroundResId = theme.getAltBackgroundRes();
            trackResId = theme.getAltTrackRes();
            progressResId = theme.getAltProgressRes();
            knobResId = theme.getAltKnobRes();
            knobDisabledResId = theme.getAltKnobDisabledRes();
            knobPressedResId = theme.getAltKnobPressedRes();
            sweepAngle = theme.getAltSweepAngle();
        } else {
            backgroundResId = theme.getBackgroundRes();
            trackResId = theme.getTrackRes();
            progressResId = theme.getProgressRes();
            knobResId = theme.getKnobRes();
            knobDisabledResId = theme.getKnobDisabledRes();
            knobPressedResId = theme.getKnobPressedRes();
            sweepAngle = theme.getSweepAngle();
        }
        trackCurrentResId = trackResId;

        // Theme type 6 adds a middle image, which starts in its off variant because the knob also
        // starts disabled.
        if (theme.getThemeType() == 6) {
            if (useAltResources)
                middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_volume_boost_07_middle_off;
            else
                middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_bass_07_middle_off;
        }

        // The knob begins with the disabled image until setImageResource applies the enabled
        // state.
        knobCurrentResId = knobDisabledResId;
        // Example: sweepAngle 47 gives maxAngle 360 - 2*43 = 274, anglePerUnit 2.74, startAngle
        // 133 (canvas degrees clockwise from 3 o'clock) and rotationOffset 137.
        maxAngle = 360 - (90 - sweepAngle) * 2;//扫略角度
        anglePerUnit = maxAngle / 100;//每单位的角度   100单位
        startAngle = 180 - sweepAngle;//圆弧起始渲染点的角度

        rotationOffset = maxAngle / 2;
        anglePerStep = integerStep ? anglePerUnit : anglePerUnit / 2;
        // Background width is read now so onMeasure can cap the view to it before any layout pass.
        backgroundDrawable = ColorCompat.getDrawable(mContext, backgroundResId);
        if (backgroundDrawable != null) {
            backgroundWidth = backgroundDrawable.getIntrinsicWidth();
        }
    }

    /**
     * Renders the drawable into a new bitmap of the given size, using RGB_565 when the drawable
     * reports itself opaque and ARGB_8888 otherwise; returns null for a null drawable or a
     * non-positive size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable != null && width > 0 && height > 0) {
            Bitmap cur = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cur);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return cur;
        } else {
            return null;
        }
    }

    /**
     * Runs on each animation frame: it stores the drawn angle and updates percent directly, then
     * redraws.
     */
    private void setValueAnim(float angle) {
        valueAngle = angle;
        int p = (int) (angle / anglePerStep);
        percent = p;
        invalidate();
    }

    /**
     * Returns the direction from (cx, cy) to (x, y) in degrees, clockwise from the positive x axis
     * with screen y pointing down, matching canvas arc angles. For example, right of centre gives
     * 0, below gives 90, left gives 180 and slightly above-right gives nearly 360; a point
     * straight above (dx 0) gives -90 instead of 270.
     */
    public final float getTouchAngle(float cx, float cy, float x, float y) {
        float dx;//坐标差
        float dy;//坐标差
        double angle;//弧度
        dx = x - cx;
        dy = y - cy;
        // atan of |dy/dx| gives 0..90°, which the signs of dx and dy then place into the right
        // quarter.
        if (dx != 0.0F) {
            angle = Math.abs(dy / dx);
            if (dx > 0.0F) {
                if (dy < 0.0F) {
                    angle = Math.PI * 2 - Math.atan(angle);
                } else {
                    angle = Math.atan(angle);
                }
            } else if (dy < 0.0F) {
                angle = Math.PI + Math.atan(angle);
            } else {
                angle = Math.PI - Math.atan(angle);
            }
        } else if (dy > 0.0F) {
            angle = Math.PI / 2;
        } else {
            angle = -Math.PI / 2;
        }

        return (float) (angle * 180L / Math.PI);
    }


    /**
     * Returns bounds of the drawable's intrinsic size times scale, centred in the view; e.g. a 400
     * px drawable at scale 0.5 in a 300 px view gets 50..250.
     */
    public final Rect getScaledBounds(Drawable drawable, float scale) {
        float width = (float) drawable.getIntrinsicWidth() * scale;
        float height = (float) drawable.getIntrinsicHeight() * scale;
        return new Rect((int) (((float) this.getWidth() - width) / 2.0F),
                (int) (((float) this.getHeight() - height) / 2.0F),
                (int) (((float) this.getWidth() - width) / 2.0F + width),
                (int) (((float) this.getHeight() - height) / 2.0F + height));
    }

    /**
     * Rebuilds everything that depends on the view size: it loads the current images, computes
     * scaleFactor, centres each image and builds a shader from the track image so the arc paint
     * shows that image. It does nothing while the view has no width or height; an
     * IllegalArgumentException is printed, and the fields not yet reached keep their old values.
     */
    public final void reloadDrawables() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        try {
            Drawable trackDrawable = ColorCompat.getDrawable(this.getContext(), this.trackCurrentResId);
            backgroundDrawable = ColorCompat.getDrawable(this.getContext(), this.backgroundResId);
            knobDrawable = ColorCompat.getDrawable(this.getContext(), this.knobCurrentResId);

            // With theme type 6 and middleResId 0, the previous middle drawable is kept; other
            // themes drop it.
            if (ThemeRegistry.currentTheme.getThemeType() == 6) {
                if (this.middleResId != 0)
                    middleDrawable = ColorCompat.getDrawable(this.getContext(), this.middleResId);
            } else
                middleDrawable = null;

            if (ThemeRegistry.currentTheme.getThemeType() == 7 && this.useAltResources) {
                overlayStartDrawable = ColorCompat.getDrawable(this.getContext(), this.overlayStartResId);
                overlayEndDrawable = ColorCompat.getDrawable(this.getContext(), this.overlayEndResId);
            } else {
                overlayStartDrawable = null;
                overlayEndDrawable = null;
            }

            // Shrinks only when the background is wider than the space; otherwise the drawables keep
            // their own size.
            boolean needScale;
            if (availableSize < backgroundDrawable.getIntrinsicWidth())
                needScale = true;
            else
                needScale = false;

            this.scaled = needScale;
            if (needScale) {
                // E.g. availableSize 450 and a 600 px background give 0.75; every image and the
                // track bitmap use the same factor, so they stay aligned.
                scaleFactor = (float) availableSize * 1.0F / ((float) backgroundDrawable.getIntrinsicWidth() * 1.0F);
            } else {
                scaleFactor = 1.0F;
            }

            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(this.getScaledBounds(backgroundDrawable, scaleFactor));
            }

            if (knobDrawable != null) {
                knobDrawable.setBounds(this.getScaledBounds(knobDrawable, scaleFactor));
            }

            if (middleDrawable != null) {
                middleDrawable.setBounds(this.getScaledBounds(middleDrawable, scaleFactor));
            }

            if (overlayStartDrawable != null)
                overlayStartDrawable.setBounds(this.getScaledBounds(overlayStartDrawable, scaleFactor));
            if (overlayEndDrawable != null)
                overlayEndDrawable.setBounds(this.getScaledBounds(overlayEndDrawable, scaleFactor));
            this.centerX = (float) this.getWidth() / 2.0F;
            this.centerY = (float) this.getHeight() / 2.0F;
            if (trackDrawable == null) {
                return;
            }

            // The track image is rasterised at the scaled size so a BitmapShader can paint it;
            // CLAMP repeats edge pixels outside the bitmap.
            Bitmap bitmap = drawableToBitmap(trackDrawable,
                    (int) ((float) trackDrawable.getIntrinsicWidth() * scaleFactor),
                    (int) ((float) trackDrawable.getIntrinsicHeight() * scaleFactor));
            Matrix matrix = new Matrix();
            if (bitmap == null) {
                return;
            }

            float bitmapWidth = (float) bitmap.getWidth();
            float bitmapHeight = (float) bitmap.getHeight();
            Logger.d("bw=" + bitmapWidth + "_bh=" + bitmapHeight);
            RectF srcRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
            float halfWidth = bitmapWidth / 2.0F;
            float halfHeight = bitmapHeight / 2.0F;
            // Source and destination are the same size, so the matrix only moves the bitmap's
            // centre onto the view centre; mapping the source rectangle through it gives arcRect,
            // so the wedge drawn in onDraw covers exactly the track image.
            matrix.setRectToRect(srcRect,
                    new RectF((float) this.getWidth() / 2.0F - halfWidth, (float) this.getHeight() / 2.0F - halfHeight,
                            (float) this.getWidth() / 2.0F + halfWidth, (float) this.getHeight() / 2.0F + halfHeight),
                    Matrix.ScaleToFit.CENTER);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            this.arcPaint.setShader(shader);
            matrix.mapRect(this.arcRect, srcRect);
            // 95% of half the scaled background width; e.g. a 600 px background at scale 0.75
            // gives 213.75.
            this.knobRadius = (float) this.backgroundDrawable.getIntrinsicWidth() * scaleFactor / 2.0F * 95.0F / 100.0F;
            this.circlePath.reset();
            this.circlePath.addCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.knobRadius, Path.Direction.CW);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event asks the parent not to intercept, so a scrolling container cannot take over
        // a drag; onTouchEvent hands control back when a touch lands outside the ring.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onProgressIdle() {
    }

    /**
     * One-time entry animation from 0 to targetAngle over 500 ms; later calls do nothing because
     * canAnimate has been cleared.
     */
    public void animateIn() {
        if (canAnimate) {
            canAnimate = false;

            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator = null;
            }
            valueAnimator = ValueAnimator.ofFloat(0.0F, targetAngle);
            valueAnimator.setDuration(500L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }
    }

    /**
     * Called from onDraw: converts valueAngle to a percent and notifies the listener only on a
     * change, passing userDragging as the source flag. Animation frames store the new percent in
     * setValueAnim before drawing, so the difference seen here comes from code that writes
     * valueAngle directly, such as dragging.
     */
    public final void dispatchPercentChange() {
        int p = (int) (valueAngle / anglePerStep);
        if (p != percent) {
            percent = p;
            if (progressListener != null) {
                progressListener.onPercentChanged(this, percent, userDragging);
            }
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Percent of the logical position, not the drawn one: targetAngle 137 with anglePerStep 2.74
     * gives 50.
     */
    public int getPercent() {
        return (int) (targetAngle / anglePerStep);
    }

    /**
     * Maps targetAngle onto 0..maxProgress and truncates; e.g. 137 of 274 with maxProgress 1000
     * gives 500.
     */
    public int getValue() {
        return (int) (targetAngle / maxAngle * maxProgress);
    }

    /**
     * Only stores the flag that onTouchEvent checks; the enabled or disabled images follow it at
     * the next setImageResource call.
     */
    public void setEnable(boolean enabled) {
        enable = enabled;
    }

    public void setOnPercentChangeListener(OnPercentChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Wobbles the knob 10 degrees either way around targetAngle in 150 ms and plays twice because
     * of the single repeat; targetAngle itself is left unchanged.
     */
    public void shakeKnob() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        valueAnimator = ValueAnimator.ofFloat(targetAngle, targetAngle + 10.0f, targetAngle - 10.0f, targetAngle);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(this);
        valueAnimator.setRepeatCount(1);
        valueAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A drag in progress overrides any animation: the first frame after touch down cancels the
        // animation.
        if (touchActive) {
            valueAnimator.cancel();
            return;
        }
        setValueAnim((Float) valueAnimator.getAnimatedValue());
    }

    /**
     * Draws the background, the middle image, the wedge from startAngle sweeping valueAngle, the
     * start overlay, the knob rotated about the centre and the end overlay. Percent is reported
     * first, and userDragging is then cleared so later animation-driven draws count as not coming
     * from the user.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(this.drawFilter);
        if (backgroundDrawable == null) {
            return;
        }

        this.dispatchPercentChange();
        this.userDragging = false;
        this.backgroundDrawable.draw(canvas);
        if (middleDrawable != null) {
            middleDrawable.draw(canvas);
        }

        canvas.save();
        canvas.drawArc(this.arcRect, this.startAngle,
                this.valueAngle == 0 ? 0.001F : valueAngle, true, this.arcPaint);
        if (overlayStartDrawable != null) {
            // The canvas is restored and saved again so the overlay is drawn unrotated while one
            // save stays open for the knob rotation below.
            canvas.restore();
            overlayStartDrawable.draw(canvas);
            canvas.save();
        }

        canvas.rotate(this.valueAngle - this.rotationOffset, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
        if (knobDrawable != null) {
            this.knobDrawable.draw(canvas);
        }

        canvas.restore();
        if (overlayEndDrawable != null) {
            overlayEndDrawable.draw(canvas);
        }

        // Point on the knobRadius circle at valueAngle, measured clockwise from 12 o'clock; it is
        // stored here and not used for drawing.
        knobX = (int) ((float) (this.getWidth() / 2) + this.knobRadius * Math.cos((double) (this.valueAngle - 90.0F) * Math.PI / 180D));
        knobY = (int) ((float) (this.getHeight() / 2) + this.knobRadius * Math.sin((double) (this.valueAngle - 90.0F) * Math.PI / 180D));

        // onDragReleased is sent once, on the first draw after UP or CANCEL.
        if (progressListener != null && pendingRelease) {
            progressListener.onDragReleased();
        }
        pendingRelease = false;
    }

    /**
     * Makes the view square at the smaller of the offered width and height, capped at the
     * background's intrinsic width and keeping the parent's modes; e.g. 800x600 with a 500 px
     * background gives 500x500, and with a 700 px background gives 600x600.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (this.backgroundWidth < size) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.backgroundWidth, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(this.backgroundWidth, MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(heightMeasureSpec)));
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The start padding is subtracted once from the smaller side; reloadDrawables then
        // rebuilds for the new size.
        this.availableSize = Math.min(this.getWidth(), this.getHeight()) - this.getPaddingStart();
        this.reloadDrawables();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // A disabled view reports onTouchRejected and consumes nothing.
        if (!enable) {
            if (progressListener != null) {
                progressListener.onTouchRejected();
            }
            return false;
        }

        userDragging = true;
        switch (evt.getAction()) {
            // Shows the pressed knob first, then restores the normal knob and returns false if the
            // touch is beyond 4/3 of knobRadius, so such touches go to the parent.
            case MotionEvent.ACTION_DOWN:
                Drawable knobDrawable = ColorCompat.getDrawable(this.getContext(), knobPressedResId);
                this.knobDrawable = knobDrawable;
                if (this.knobDrawable != null) {
                    this.knobDrawable.setBounds(this.getScaledBounds(knobDrawable, scaleFactor));
                }

                float x = evt.getX();
                float y = evt.getY();
                this.lastTouchAngle = this.getTouchAngle(this.centerX, this.centerY, x, y);
                if (Math.pow((double) (x - (float) this.getWidth() / 2.0F), 2.0D) + Math.pow((double) (y - (float) this.getHeight() / 2.0F), 2.0D) > Math.pow((double) (this.knobRadius * 4.0F / 3.0F), 2.0D)) {
                    this.knobDrawable = ColorCompat.getDrawable(this.getContext(), knobCurrentResId);
                    if (this.knobDrawable != null)
                        this.knobDrawable.setBounds(this.getScaledBounds(this.knobDrawable, scaleFactor));
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                this.touchActive = true;
                this.invalidate();
                break;
            // Restores the normal knob, clears the out-of-range flag and schedules onDragReleased
            // for the next draw.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable knobDrawable2 = ColorCompat.getDrawable(this.getContext(), knobCurrentResId);
                this.knobDrawable = knobDrawable2;
                if (this.knobDrawable != null)
                    this.knobDrawable.setBounds(this.getScaledBounds(knobDrawable2, scaleFactor));

                dragOutOfRange = false;
                pendingRelease = true;

                this.invalidate();
                this.touchActive = false;
                break;
            // Moves are relative: the knob turns by the change in touch angle, not to the touch
            // angle itself.
            case MotionEvent.ACTION_MOVE:
                x = evt.getX();
                y = evt.getY();
                float touchAngle = this.getTouchAngle(this.centerX, this.centerY, x, y);
                final double distanceSq = Math.pow((double) (x - (float) this.getWidth() / 2.0F), 2.0D)
                        + Math.pow((double) (y - (float) this.getHeight() / 2.0F), 2.0D); //((x1-x2)的Math.pow2次方) + ((y1-y2)的Math.pow2次方)

                if (dragOutOfRange || distanceSq > Math.pow(knobRadius * 4.0f / 3.0f, 2.0)) {
                    dragOutOfRange = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                float delta = touchAngle - this.lastTouchAngle;

                // Unwraps a jump across the 0/360 seam: a last angle of 355 and a new one of 5
                // give -350, corrected to +10; any change larger than 270 in size is treated as a
                // wrap.
                if (delta < -270.0F) {
                    delta += 360.0F;
                } else if (delta > 270.0F) {
                    delta -= 360.0F;
                }

                this.lastTouchAngle = touchAngle;

                // Clamped to 0..maxAngle; targetAngle follows so the getters and any later
                // setValue animation start from the dragged position.
                valueAngle += delta;
                if (valueAngle > maxAngle) {
                    valueAngle = maxAngle;
                }
                if (valueAngle < 0.0F) {
                    valueAngle = 0.0F;
                }
                targetAngle = valueAngle;

                if (this.progressListener != null) {
                    this.progressListener.onProgressDragged();
                }

                this.invalidate();
                break;
        }

        return true;
    }

    /**
     * Applies a theme, or with null only re-applies the enable state, while keeping the current
     * value: it recomputes the geometry, reloads the drawables and re-animates to the same value
     * on the new arc. E.g. value 500 of 1000 moves from 137 to 150 degrees if maxAngle becomes
     * 300.
     */
    public void setImageResource(EqTheme eqTheme) {
        int value = this.getValue();
        if (eqTheme != null) {
            if (this.useAltResources) {
                this.backgroundResId = eqTheme.getAltBackgroundRes();
                this.trackResId = eqTheme.getAltTrackRes();
                this.progressResId = eqTheme.getAltProgressRes();
                this.knobResId = eqTheme.getAltKnobRes();
                this.knobDisabledResId = eqTheme.getAltKnobDisabledRes();
                this.knobPressedResId = eqTheme.getAltKnobPressedRes();
                sweepAngle = eqTheme.getAltSweepAngle();
            } else {
                this.backgroundResId = eqTheme.getBackgroundRes();
                this.trackResId = eqTheme.getTrackRes();
                this.progressResId = eqTheme.getProgressRes();
                this.knobResId = eqTheme.getKnobRes();
                this.knobDisabledResId = eqTheme.getKnobDisabledRes();
                this.knobPressedResId = eqTheme.getKnobPressedRes();
                sweepAngle = eqTheme.getSweepAngle();
            }
        }

        // When enabled, the wedge shows the progress image; when disabled, it shows the plain
        // track.
        if (this.enable)
            this.trackCurrentResId = this.progressResId;
        else
            this.trackCurrentResId = this.trackResId;

        if (eqTheme != null && eqTheme.getThemeType() == 6) {
            if (this.useAltResources) {
                if (this.enable)
                    middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_volume_boost_07_middle;
                else
                    middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_volume_boost_07_middle_off;
            } else {
                if (this.enable)
                    middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_bass_07_middle;
                else
                    middleResId = equalizer.bassboost.volume.booster.R.drawable.btn_bass_07_middle_off;
            }
        }

        if (this.enable)
            knobCurrentResId = knobResId;
        else
            knobCurrentResId = knobDisabledResId;

        maxAngle = 360 - (90 - sweepAngle) * 2;//扫略角度
        anglePerUnit = maxAngle / 100;//每单位的角度   100单位
        startAngle = 180 - sweepAngle;//圆弧起始渲染点的角度
        rotationOffset = maxAngle / 2;
        anglePerStep = integerStep ? anglePerUnit : anglePerUnit / 2;
        backgroundDrawable = ColorCompat.getDrawable(this.getContext(), this.backgroundResId);
        if (this.backgroundDrawable != null) {
            this.backgroundWidth = this.backgroundDrawable.getIntrinsicWidth();
        }

        // requestLayout lets onMeasure apply the new background width; reloadDrawables runs now
        // for the current size, and onSizeChanged runs it again if the size changes.
        this.requestLayout();
        this.reloadDrawables();
        this.setValue(value);
    }

    /**
     * Sets targetAngle to value/maxProgress of maxAngle and animates valueAngle there over 500 ms,
     * starting from the previous targetAngle; e.g. 250 of 1000 with maxAngle 274 gives 68.5.
     */
    public void setValue(int value) {
        float fromAngle = this.targetAngle;
        this.targetAngle = maxAngle * ((float) value * 1.0F / maxProgress);

        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        valueAnimator = ValueAnimator.ofFloat(fromAngle, this.targetAngle);
        valueAnimator.setDuration(500L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    /**
     * onPercentChanged is called from onDraw, onProgressDragged from each accepted move,
     * onDragReleased from the first draw after a release, and onTouchRejected from touches while
     * disabled.
     */
    public interface OnPercentChangeListener {
        void onPercentChanged(ArcProgressView progressView, int percent, boolean fromUser);

        void onProgressDragged();

        void onDragReleased(); // 拖動手指離開（還原小圓圈）

        void onTouchRejected(); // 禁用時使用者碰到控件

    }
}
