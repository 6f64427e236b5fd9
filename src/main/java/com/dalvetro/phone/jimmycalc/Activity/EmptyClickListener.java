/*
 * A click listener whose handler does nothing; setting it still makes the view clickable.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.view.View;

/**
 * 空点击监听器
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 空实现
    }
}
