/*
 * Writes the time chosen in a picker into a TitleTimeView. It formats the time with
 * TimeUtil.getDateID when the view's dateOnly flag is set and with TimeUtil.getSecond otherwise,
 * then stores the same string as both the text and the tag of the time text view.
 */
package app.station.tableview.binding;

import android.view.View;

import com.pridevex.gasstation.common.util.TimeUtil;
import com.pridevex.gasstation.common.view.tableview.TitleTimeView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public class TitleTimeViewPickerListener implements OnTimeSelectListener {
    public final TitleTimeView timeView;

    public TitleTimeViewPickerListener(TitleTimeView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String time;
        if (timeView.dateOnly) {
            time = TimeUtil.getDateID(date);
        } else {
            time = TimeUtil.getSecond(date);
        }
        timeView.timeText.setText(time);
        timeView.timeText.setTag(time);
    }
}
