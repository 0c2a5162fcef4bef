package com.ZALRIVIO.utility;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that tells a listener whether a finger is down on it or its children, before normal
 * dispatch.
 */
public class TouchableWrapper extends FrameLayout {

    public TouchableWrapper(Context context) {
        super(context);
    }
    private OnTouchListener onTouchListener;

    public void setTouchListener(OnTouchListener touchListener) {
        this.onTouchListener = touchListener;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener must be set before the first DOWN, UP or CANCEL arrives. Only these actions
        // change the flag; a cancelled gesture ends like a lifted finger.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchListener.setTouched(true);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchListener.setTouched(false);
                break;
        }
        // The event is always passed on, so children still receive it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes this class's own OnTouchListener, not View's; same effect as setTouchListener.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public interface OnTouchListener {
        void setTouched(Boolean touched);
    }
}
