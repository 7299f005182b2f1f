package app.station.tableview.binding;

import android.view.View;

import com.pridevex.gasstation.common.util.TimeUtil;
import com.pridevex.gasstation.common.view.tableview.TitleTimeView;

import e.c.a.c.e_2;

import java.util.Date;

public class TitleTimeViewPickerListener implements e_2 {
    public final TitleTimeView timeView;

    public TitleTimeViewPickerListener(TitleTimeView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void a(Date date, View v) {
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
