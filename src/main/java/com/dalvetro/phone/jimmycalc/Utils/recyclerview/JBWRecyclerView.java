package com.dalvetro.phone.jimmycalc.Utils.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The like grid of the user-info screens, which sits inside a ScrollView: on each touch that it
 * sees it calls back, so that the screen can keep the scroll view from taking the gesture.
 */
public class JBWRecyclerView extends RecyclerView {
    public TouchInterceptListener callBack;

    public interface TouchInterceptListener {
        void onIntercept();
    }

    public JBWRecyclerView(Context context) {
        super(context);
    }

    public JBWRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(TouchInterceptListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (callBack != null) {
            callBack.onIntercept();
        }
        return super.onInterceptTouchEvent(e);
    }
}
