/*
 * Clears a marked state on a titled row's edit field once the user types something: if the field
 * has a tag, the tag is removed and the background is reset to transparent. Emptying the field
 * afterwards does not restore the mark.
 */
package app.station.tableview.binding;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditText;

public class TitleRowEditTextWatcher implements TextWatcher {
    public final TitleRowEditText titleText;

    public TitleRowEditTextWatcher(TitleRowEditText titleText) {
        this.titleText = titleText;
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
            if (titleText.editView.getTag() != null) {
                titleText.editView.setTag(null);
                titleText.editView.setBackgroundColor(titleText.getResources().getColor(R.color.transparent));
            }
        }
    }
}
