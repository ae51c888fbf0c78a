// Stand-in for the NumberPickerView library (cn.carbswang.android), which the registry does not serve.
// A scrolling number/text picker; the platform's NumberPicker does the work (values, displayed
// texts, fling, value-change listener). The app only places it in a layout.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Built on the platform NumberPicker; the library's picker is its own View.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
