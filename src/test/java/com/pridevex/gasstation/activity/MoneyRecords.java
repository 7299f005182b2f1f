/*
 * Helpers shared by the money-record tests. signIn stores the preferences for a user taken from
 * the server's shopUsers table. consume appends a paid consumption row to shopConsumes. row lays a
 * RecyclerView out and returns one row's view, and daysAgo gives a past timestamp. Tests call
 * signIn and consume before starting an activity, so the rows exist when it first loads.
 */
package com.pridevex.gasstation.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.common.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** Signs a station user in, books consumptions in the shape the cashier saves them (shopConsumes), finds list rows. */
class MoneyRecords {
    static void signIn(StubServer server, int userId) {
        // The row found by id supplies the stored user name.
        Map<String, Object> user = server.find("shopUsers", "id", userId);
        Constant.mPreManager.setAccess_token(server.login(userId));
        Constant.mPreManager.setUserId(userId);
        Constant.mPreManager.setGroupId(1);
        // String.valueOf writes the text null if the row has no userName.
        Constant.mPreManager.setUserName(String.valueOf(user.get("userName")));
    }

    static Map<String, Object> consume(StubServer server, int userId, double payAmount, Date time, String truckNum) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Ids start at 100 and follow the table size, so appended rows get increasing ids; with 2
        // rows already present, the next id is 102.
        row.put("id", 100 + server.table("shopConsumes").size());
        // Joins the time in milliseconds with the id, so rows stamped at the same instant still
        // get different codes.
        row.put("consumeCode", "XF" + time.getTime() + row.get("id"));
        row.put("payWay", 2);
        row.put("goodsName", "LNG");
        row.put("goodsUnit", "5.2");
        row.put("unit", "公斤");
        row.put("goodsNum", "10");
        row.put("billAmount", "52");
        row.put("truckNum", truckNum);
        row.put("payAmount", payAmount);
        // The cashier name comes from the given user, not from the signed-in one.
        row.put("checkerName", server.find("shopUsers", "id", userId).get("userName"));
        row.put("status", 1);
        row.put("statusName", "已支付");
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        row.put("consumeTime", row.get("createTime"));
        row.put("shopUserId", userId);
        row.put("shopId", 1);
        server.table("shopConsumes").add(row);
        return row;
    }

    /** The view of a list's row, after laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        // Laid out at 1000 by 5000 px so that view holders exist; a position that does not fit
        // returns null, and the call throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Date daysAgo(int days) {
        // 86400000 ms is one day. The long literal keeps the product from overflowing int: for
        // example, 30 days is 2592000000 ms.
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }
}
