// Stand-in for Audience Network's AdIconView (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): a solid grey placeholder for the advertiser's icon.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }
}
