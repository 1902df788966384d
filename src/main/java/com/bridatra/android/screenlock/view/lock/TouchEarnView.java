/*
 * Lock-screen slider: the user presses the center button and drags a glowing highlight toward the
 * left or right target. On release it either sends message 100 or 101 to the injected handler or
 * springs the highlight back through SlideRunnable. Touch events update touchX and the active
 * flag, computeZone maps touchX to a zone and sets indicator states, and onDraw paints the
 * highlight at touchX while dragging or at currentX while sliding back. prepareRects builds the
 * geometry and paints lazily. setMainHandler must be called before any release or cancel, and
 * children with the ids center and left, plus one with the id right, must exist when the view is
 * attached.
 */
package com.bridatra.android.screenlock.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;

public class TouchEarnView extends RelativeLayout {

    /**
     * Receives the selection messages and runs SlideRunnable; it is set through setMainHandler and
     * used without a null check on release and cancel.
     */
    Handler mainHandler = null;

    private Rect leftRect = null;
    private Rect rightRect = null;
    private Rect centerRect = null;
    private Paint ringPaint = null;
    private Paint gradientPaint = null;
    RadialGradient shader = null;
    private Rect highlightRect = new Rect();
    private RectF highlightRectF = new RectF();
    private Rect tempRect = new Rect();

    /**
     * drawHighlight draws only while one of these is set: active during a drag, animating while
     * SlideRunnable is moving the highlight back.
     */
    private boolean active = false;
    boolean animating = false;

    /**
     * currentX is the highlight's left edge during the return slide, and targetX is its resting
     * left edge, which puts the center button in the horizontal middle.
     */
    int currentX;
    int targetX;
    private int centerY;
    /**
     * touchX is the raw x on press but the x scaled by 1.2 on move and release.
     */
    private int touchX;

    ImageView centerButton;

    private StateIndicator leftIndicator;
    private StateIndicator rightIndicator;

    public TouchEarnView(Context context){
        super(context);
    }

    public TouchEarnView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TouchEarnView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Runs on every attach, rebinding both indicators to the children found at that moment.
        initIndicators(getContext());
    }

    private void initIndicators(Context context){
        centerButton = (ImageView)findViewById(R.id.center);
        View left = findViewById(R.id.left);
        View right = findViewById(R.id.right);
        leftIndicator = new StateIndicator(context);
        rightIndicator = new StateIndicator(context);
        leftIndicator.bind(left, (ImageView)left.findViewById(R.id.icon),
                (TextView)left.findViewById(R.id.text));
        rightIndicator.bind(right, (ImageView)right.findViewById(R.id.right_icon),
                (TextView) right.findViewById(R.id.right_text));
        // A ViewGroup skips onDraw by default, so this flag must be cleared for the highlight to
        // be drawn.
        this.setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        drawHighlight(canvas);
    }


    private void drawHighlight(Canvas canvas){
        if(active){
            // While dragging, the highlight is centered on touchX; while sliding back, currentX is
            // its left edge. In both cases it keeps the center button's size and row.
            int left = touchX - centerRect.width() / 2;
            int top = centerRect.top;
            highlightRect.set(left, top, left + centerRect.width(), top + centerRect.height());
        }else{
            if (animating) {
                int left = currentX;
                int top = centerRect.top;
                highlightRect.set(left, top, left + centerRect.width(), top + centerRect.height());
            }else{
                return;
            }
        }
        highlightRectF.set(highlightRect);
        // The gradient is rebuilt every frame at the new center. A 100-pixel button gets a white
        // core of radius 20 fading to transparent and a ring of radius 33.
        float radius = highlightRectF.width()/5;
        shader = new RadialGradient(highlightRectF.centerX(), highlightRectF.centerY(),
                radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        canvas.drawOval(highlightRectF, gradientPaint);
        canvas.drawCircle(highlightRect.centerX(), highlightRect.centerY(), highlightRect.width()/3, ringPaint);
    }


    /**
     * 12 ms between frames and a 0.9 ratio give SlideRunnable a 10-pixel step.
     */
    static int stepDelay = 12;
    static float stepRatio = 0.9f;
    Runnable slideRunnable = new SlideRunnable(this);


    /**
     * spring like running back
     */
    private void returnToCenter(MotionEvent event){
        prepareRects();

        leftIndicator.setState(StateIndicator.STATE_NORMAL);
        rightIndicator.setState(StateIndicator.STATE_NORMAL);

        // The slide starts at the finger's scaled x. If that point is already inside the center
        // button, currentX jumps to targetX, so the first run ends the animation and reveals the
        // button.
        currentX = touchX;

        if(centerRect.contains(touchX, centerY)){
            currentX = targetX;
        }
        mainHandler.postDelayed(slideRunnable, stepDelay);
    }


    private void prepareRects(){
        // Values of zero or below mean "not computed yet", so they are taken once from the
        // laid-out size: a 720-wide view with a 100-wide button gives targetX 310.
        if(centerY <= 0){
            centerY = getHeight()/2;
        }
        if(targetX <= 0){
            targetX = getWidth()/2 - centerButton.getWidth()/2;
        }

        // Each rectangle is captured only once, so later layout changes are not picked up.
        if(leftRect == null){
            leftRect = new Rect();
            leftIndicator.fillHitRect(this.leftRect);
        }

        if(rightRect == null){
            rightRect = new Rect();
            rightIndicator.fillHitRect(rightRect);
        }

        if(centerRect == null){
            centerRect = new Rect();
            centerButton.getHitRect(centerRect);
        }

        if(ringPaint == null){
            ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            ringPaint.setColor(Color.argb(160, 255, 255, 255));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(2f);
        }

        if(gradientPaint == null){
            gradientPaint = new Paint();
            // This initial shader is replaced on every frame by drawHighlight.
            shader = new RadialGradient(centerRect.centerX(), centerRect.centerY(),
                    centerRect.width()/5, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            gradientPaint.setShader(shader);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event){
        boolean result = true;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Geometry must exist before onPress tests the press against centerRect.
                prepareRects();
                touchX = x;
                result = onPress(event);
                break;

            case MotionEvent.ACTION_UP:
                // Scaling moves the highlight and the zone checks ahead of the finger: x 500
                // becomes 600.
                touchX = (int) (x * 1.2);
                active = false;
                // A release in a side zone sends the selection; anywhere else, the highlight
                // springs back.
                if(!triggerSelection()){
                    returnToCenter(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = (int) (x * 1.2);
                // computeZone may have just cleared active because the finger passed a target's
                // center; only an active drag hides the button on the first move and redraws on
                // later ones.
                if(updateIndicators(event)){
                    if(centerButton.getVisibility() != View.INVISIBLE){
                        centerButton.setVisibility(View.INVISIBLE);
                    }else{
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                active = false;
                returnToCenter(event);
                break;

            default:
                result = super.onTouchEvent(event);
        }

        return result;
    }


    private boolean onPress(MotionEvent event){
        boolean result = true;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Only a press inside the center button starts a drag. Returning false here makes the view
        // decline the gesture, so the later moves and the release are not delivered to it.
        if(centerRect.contains(x, y)){
            active = true;
            centerButton.setVisibility(View.INVISIBLE);
        }else{
            active = false;
            result = false;
        }

        return result;
    }


    private boolean updateIndicators(MotionEvent event){

        // Zone 0 puts both indicators in the unlocked state, while zones 1 and 2 select one side
        // and leave the other as it was.
        switch(computeZone()){

            case 0 :
                leftIndicator.setState(StateIndicator.STATE_UNLOCKED);
                rightIndicator.setState(StateIndicator.STATE_UNLOCKED);
                break;

            case 1 :
                leftIndicator.setState(StateIndicator.STATE_SELECTED);
                break;

            case 2 :
                rightIndicator.setState(StateIndicator.STATE_SELECTED);
                break;
        }

        return active;
    }


    /**
     * 1 when the touch is on the left target, 2 on the right one, 0 otherwise.
     */
    private int computeZone(){
        int result = 0;
        prepareRects();

        // The left target is checked first. A zone is entered when touchX is inside a target or
        // past its center, and going past the center ends the drag. With a left target from 40 to
        // 120, touchX 100 gives zone 1 and stays active, while touchX 70 is past the center at 80
        // and clears active.
        if(leftRect.contains(touchX, centerY) || leftRect.centerX() >= touchX){
            if(leftRect.centerX() >= touchX){
                active = false;
            }else{
                active = true;
            }
            result = 1;
        }else if(rightRect.contains(touchX, centerY) || rightRect.centerX() <= touchX){
            if(rightRect.centerX() <= touchX){
                active = false;
            }else{
                active = true;
            }
            result = 2;
        }

        return result;
    }


    private boolean triggerSelection(){
        boolean result = true;
        int zone = computeZone();

        if(zone == 1){
            // The left zone sends what 100 and the right zone sends 101, with no arguments
            // attached.
            mainHandler.obtainMessage(100).sendToTarget();
        }else if(zone == 2){
            mainHandler.obtainMessage(101).sendToTarget();
        }else{
            result = false;
        }

        return result;
    }


    public void setMainHandler(Handler mainHandler){
        this.mainHandler = mainHandler;
    }


    private int getScreenWidth(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's width in pixels through the window service.
        return windowManager.getDefaultDisplay().getWidth();
    }

}
