package app.text.builder.support;

import android.view.View;
import android.widget.TextView;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

/** Builds the labelled texts of list rows: a prefix followed by a value. */
public class StringHelper {
    /**
     * A builder seeded with prefix, for the caller to append to.
     */
    public static StringBuilder text(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Sets prefix followed by the map's value of key (any value as text) on the view. */
    public static void setText(SelfHashMap<String, Object> map, String key, StringBuilder prefix, TextView view) {
        // Appends to prefix itself. A builder reused for a second call keeps the first value too:
        // "No: " then "A1" then "B2" gives "No: A1B2".
        view.setText(prefix.append(map.getAllString(key)).toString());
    }

    /** The prefix to build the text of view on; view must be there (name tells which in the error). */
    public static StringBuilder checkedText(View view, String name, String prefix) {
        // Fails at once with the view's name rather than later at setText.
        if (view == null) throw new NullPointerException(name);
        return new StringBuilder(prefix);
    }
}
