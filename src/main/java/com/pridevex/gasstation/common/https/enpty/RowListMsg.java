package com.pridevex.gasstation.common.https.enpty;

/**
 * List envelope {code, desc, data:[...], recordsFiltered}: recordsFiltered is the number of rows of the
 * whole search, of which data is one page.
 */
public class RowListMsg<T> {
    public int code;
    public String desc;
    public T data;
    /**
     * For example, 25 with 10 rows per page means three pages, the last holding five rows.
     */
    public int recordsFiltered;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getRecordsFiltered() {
        return recordsFiltered;
    }
}
