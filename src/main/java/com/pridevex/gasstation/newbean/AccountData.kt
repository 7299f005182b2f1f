package com.pridevex.gasstation.newbean

/**
 * Every field has a default, so a missing value in the data becomes zero or empty rather than
 * absent.
 */
data class AccountData(
    var totalMoney: Double? = 0.0, //账户余额
    var chargeNum: Int? = 0, //充值次数
    var costNum: Int? = 0,  //消费次数
    var accountId: Int? = 0,  //账户id
    var accountName: String? = "", //账户名称
    var tax: Int? = 0  //费率
);
