package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad networks' banner and native ad views (not served here; no ad is fetched):
 * a plain labelled box that fills an ad slot.
 */
public class AdSlotView extends TextView {

    public AdSlotView(Context context, String slot) {
        super(context);
        setText("Ad: " + slot);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFD8D8D8);
        setPadding(16, 12, 16, 12);
    }
}
