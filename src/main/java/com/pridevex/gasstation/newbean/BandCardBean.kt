/*
 * Bundles a bank card entity, its virtual account entity, a number and a license string as a
 * picker item.
 */
package com.pridevex.gasstation.newbean

import app.gas.pay.entity.BankcardEntity
import app.gas.pay.entity.VaccountEntity
import com.contrarywind.interfaces.IPickerViewData

data class BandCardBean(
    val Bankcard: BankcardEntity,
    val No: Int,
    val Vaccount: VaccountEntity,
    val license: String
): IPickerViewData {
    override fun getPickerViewText(): String {
        throw NullPointerException()
    }
}
