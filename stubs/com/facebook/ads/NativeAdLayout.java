// Stand-in for Audience Network's NativeAdLayout (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): a plain container for a native ad, usable in layout XML.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
