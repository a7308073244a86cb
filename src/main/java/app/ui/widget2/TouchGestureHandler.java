/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener. create
 * picks the richest handler the API level supports and attaches the listener, which must be set
 * before any event arrives. Each subclass first does its own work, such as tracking the active
 * pointer or feeding the scale detector, and then passes the event to its parent, so the base drag
 * and fling logic runs last. The base handler starts a VelocityTracker on down and reports
 * movement deltas once the touch has passed the slop. On up it sends a fling if the faster axis
 * reaches the minimum fling velocity.
 */
package app.ui.widget2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureHandler {
    public GestureListener listener;
    
    public abstract boolean onTouchEvent(MotionEvent e);
    public abstract boolean isInProgress();
    
    public static TouchGestureHandler create(Context context, GestureListener listener) {
        TouchGestureHandler handler;
        if (Build.VERSION.SDK_INT < 5) {
            handler = new BaseTouchHandler(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            handler = new MultiPointerTouchHandler(context);
        } else {
            handler = new ScaleTouchHandler(context);
        }
        
        handler.listener = listener;
        return handler;
    }
    
    public interface GestureListener {
        void onDrag(final float offsetX, final float offsetY);
        void onScale(float scale, float center_x, float center_y);
        void onFling(float pos_x, float pos_y, float vx, float vy);
    }
    
    public static class BaseTouchHandler extends TouchGestureHandler {
        /**
         * Both thresholds come from ViewConfiguration in pixels scaled for density; the fling
         * minimum is in pixels per second.
         */
        public final float minFlingVelocity;
        public final float touchSlop;
        
        public boolean dragging;
        public float lastX, lastY;
        /**
         * The touch readers are overridable so that the multi-pointer subclass can read the active
         * pointer instead of the first one.
         */
        public float getTouchX(MotionEvent e) {
            return e.getX();
        }
        
        public float getTouchY(MotionEvent e) {
            return e.getY();
        }
        
        public VelocityTracker velocityTracker;
        public BaseTouchHandler(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            touchSlop = vc.getScaledTouchSlop();
        }
        
        public boolean isInProgress() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // The action is not masked here, so pointer-down and pointer-up actions match no case
            // and are ignored by the base logic.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    
                    // Start tracking velocity
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(e);
                    
                    // Save touch location
                    lastX = getTouchX(e);
                    lastY = getTouchY(e);
                    
                    // Each new touch must cross the slop again before drags are reported.
                    dragging = false;
                    
                    break;
                    
                case MotionEvent.ACTION_MOVE:
                    
                    float x = getTouchX(e);
                    float y = getTouchY(e);
                    float xDif = (x - lastX);
                    float yDif = (y - lastY);
                    
                    if (!dragging) {
                        // Has the touch moved far enough to be considered a drag?
                        dragging = Math.sqrt(xDif * xDif + yDif * yDif) >= touchSlop;
                    }
                    
                    if (dragging) {
                        // Fire dragging event to listeners
                        listener.onDrag(xDif, yDif);
                        
                        // The last position moves only while dragging, so movement inside the slop
                        // piles up instead of being lost.
                        lastX = x;
                        lastY = y;
                        
                        // Update velocity tracker
                        if (velocityTracker != null)
                            velocityTracker.addMovement(e);                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        
                        // Get screen touch position
                        lastX = getTouchX(e);
                        lastY = getTouchY(e);
                        velocityTracker.addMovement(e);
                        
                        // Compute current velocity
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        float maxV = Math.max(Math.abs(vx), Math.abs(vy));
                        // The faster axis decides; for example, vx 300 and vy -1200 with a minimum
                        // of 150 gives 1200, so the fling is sent.
                        if (maxV >= minFlingVelocity) {
                            // Send a fling event
                            listener.onFling(lastX, lastY, -vx, -vy);
                        }
                    }
                    
                    // Clean-up resources for tracking velocity
                    if (velocityTracker != null) {
                        // The tracker goes back to the system pool, and nulling the field stops
                        // any later use of it.
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                default:
                    break;
            }
            // Returning true every time keeps the rest of the gesture coming to this handler.
            return true;
        }
    }
    
    @TargetApi(5)
    public static class MultiPointerTouchHandler extends BaseTouchHandler {        
        /**
         * -1 means no pointer is active.
         */
        public int activePointerId = -1;
        public int activePointerIndex = 0;
        
        public MultiPointerTouchHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(final MotionEvent e) {
            // Maintain active pointers
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = e.getPointerId(0);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // The index of the pointer that went up sits in the index bits; for example, a
                    // pointer-up whose index bits hold 1 means the second pointer lifted.
                    int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = e.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = e.getPointerId(newPointerIndex);
                        lastX = e.getX(newPointerIndex);
                        lastY = e.getY(newPointerIndex);
                    }
                    
                    break;
            }
            
            // Pointer indexes can change between events while ids stay fixed, so the index is
            // looked up again on every event. Pointer id 0 is used when no pointer is active.
            activePointerIndex = e.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
            
            return super.onTouchEvent(e);
        }

        @Override
        public float getTouchX(MotionEvent e) {
            try {
                // If reading at the stored index throws, the first pointer's coordinate is used
                // instead.
                return e.getX(activePointerIndex);                
            } catch (Exception ex) {
                return e.getX();
            }
        }

        @Override
        public float getTouchY(MotionEvent e) {
            try {
                return e.getY(activePointerIndex);
            } catch (Exception ex) {
                return e.getY();
            }
        }
    }
    
    @TargetApi(8)
    public static class ScaleTouchHandler extends MultiPointerTouchHandler {
        /**
         * The detector sees every event before the drag logic and calls scaleListener while a
         * pinch is in progress.
         */
        public final ScaleGestureDetector detector;
        public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous handled event, so onScale gets
                // step factors such as 1.05 rather than a total.
                listener.onScale(
                        detector.getScaleFactor(), 
                        detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true here lets the detector go on to send onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        
        public ScaleTouchHandler(Context context) {
            super(context);
            detector = new ScaleGestureDetector(context, scaleListener);
        }
        
        /**
         * True only while the detector is in a pinch; the other handlers always return false.
         */
        public boolean isInProgress() {
            return detector.isInProgress();
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Both the detector and the parent drag logic see each event, so the active pointer
            // can still raise onDrag during a pinch.
            detector.onTouchEvent(e);
            return super.onTouchEvent(e);
        }
    }
}
