/*
 * Holds a balance, recharge and spend counts, a name, a rate and an AccountData list.
 */
package com.pridevex.gasstation.newbean

data class MineData(
    var totalMoney: Double? = 0.0,
    var chargeNum: Int? = 0,
    var costNum: Int? = 0,
    var name: String? = "",
    var tax: Int? = 0,//费率
    var list: List<AccountData>? = null //账户集合
);
