/*
 * Relays each edit of a titled row's field to the view's edit data listener, passing the text and
 * the edit view's edited flag, and drops the field's tag once the field holds text.
 */
package app.station.tableview.binding;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;

public class TitleRowEditViewWatcher implements TextWatcher {
    public final TitleRowEditView titleView;

    public TitleRowEditViewWatcher(TitleRowEditView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            if (titleView.editView.getTag() != null) {
                titleView.editView.setTag(null);
            }
        }
        if (titleView.editDataListener != null) {
            titleView.editDataListener.setEditData(s.toString(),titleView.editView.edited);
            // firstChange is cleared only when a listener exists, so without one it stays true
            // through any number of edits.
            if (titleView.firstChange) {
                titleView.firstChange=false;
            }
        }
    }
}
