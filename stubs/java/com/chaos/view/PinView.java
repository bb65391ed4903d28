/*
 * Stand-in for com.chaos.view.PinView, the OTP entry field, which no registry here serves: a plain
 * text field whose text OtpVerification reads and clears.
 */
package com.chaos.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PinView extends AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
