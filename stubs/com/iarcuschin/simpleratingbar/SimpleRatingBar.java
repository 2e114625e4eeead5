// Stand-in for the SimpleRatingBar library, an outside view that no registry serves: the
// framework's RatingBar, which draws the stars and keeps setRating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * srb_ XML attributes are ignored here.
 */
public class SimpleRatingBar extends RatingBar {
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
