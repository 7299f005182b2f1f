/*
 * Keeps a list of ExtraItem entries and reads them under one lock on the ExtraRegistry class
 * object, so calls on different instances also exclude each other. A null entry can be added as a
 * placeholder, and both readers skip null entries: joinTexts joins the non-empty texts with ';'
 * endings, and findValue returns the first non-null value in list order.
 */
package com.autonavi.extra;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtraRegistry {

    public List<ExtraItem> items = new ArrayList<>();

    /**
     * The null check guards the public field in case it has been set to null from outside. The
     * added null only takes up a slot, since joinTexts and findValue pass over null entries.
     */
    public final void addPlaceholder() {
        synchronized (ExtraRegistry.class) {
            if (items != null) {
                items.add(null);
            }
        }
    }

    public final void reload() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    public final void sync() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    public final void check() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    public final void prune() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    public final void clear() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
            // The list is emptied while the class lock is held, so a reader running under the same
            // lock sees either every entry or none of them.
            items.clear();
        }
    }

    /**
     * Joins the non-empty texts of all items, each terminated by ";".
     */
    public final String joinTexts() {
        synchronized (ExtraRegistry.class) {
            // Example: entries "a", a null item, "" and "b;" give "a;b;". The null item and the
            // empty text add nothing, and ';' is appended only when the text does not already end
            // with one.
            StringBuffer sb = new StringBuffer();
            for (ExtraItem item : items) {
                if (item != null) {
                    String itemText = item.getText();
                    if (!TextUtils.isEmpty(itemText)) {
                        sb.append(itemText);
                        if (!itemText.endsWith(";")) {
                            sb.append(";");
                        }
                    }
                }
            }
            return sb.toString();
        }
    }

    public final void flush() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    public final void warmUp() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
            }
        }
    }

    /**
     * Returns the first non-null value among the items, or null.
     */
    public final Object findValue() {
        synchronized (ExtraRegistry.class) {
            for (ExtraItem item : items) {
                if (item != null) {
                   // Entries are checked in list order, so an earlier item's value wins. An empty
                   // list, or one whose values are all null, falls through to the null below.
                   Object value =  item.getValue();
                   if (value !=null){
                       return value;
                   }
                }
            }
        }
        return null;
    }



}
