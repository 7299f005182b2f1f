/*
 * Fills one account row inside a Mine card: the total money after a "￥" prefix, and the account
 * name with every occurrence of the company-type suffix removed. The name is split on the suffix
 * with Kotlin's sequence split, and the pieces are joined with an empty separator, prefix and
 * postfix in the manner of Kotlin's joinTo. A null account or a null name leaves the name text
 * null, which a TextView shows as empty.
 */
package com.pridevex.gasstation.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.newbean.AccountData;

import app.text.builder.support.StringHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;

import java.util.Iterator;

public final class MineCardItemAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        AccountData accountData = (AccountData) item;
        String accountText = null;
        if (helper != null) {
            TextView tvRow = helper.getView(R.id.tv_message_row);
            TextView tvRowRow = helper.getView(R.id.tv_row_row);
            tvRowRow.setText(StringHelper.checkedText(tvRowRow, "tv_row_row", "￥")
                    .append(String.valueOf(accountData != null ? accountData.getTotalMoney() : null)).toString());
            Intrinsics.checkExpressionValueIsNotNull(tvRow, "tv_message_row");
            if (accountData != null) {
                String accountName = accountData.getAccountName();
                if (accountName != null) {
                    int count = 0;
                    // Split the name on the company-type suffix and join the pieces back without it
                    // Kotlin's split gives the pieces themselves, so the transform keeps each as it is
                    Sequence ranges = StringsKt.splitToSequence(accountName, new String[]{"有限责任公司"}, false, 0);
                    Function1<String, String> transform = part -> part;
                    Sequence parts = new TransformingSequence<>(ranges, transform);
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
                        Object part = iterator.next();
                        boolean isText = true;
                        // count starts at 0, so the empty separator is appended only before the
                        // second and later pieces; with an empty separator the result equals plain
                        // concatenation.
                        if (++count > 1) {
                            builder.append("");
                        }
                        // Each piece from the split is a String, so the CharSequence branch takes
                        // it; the other two branches cover element types this split never yields.
                        if (part != null) {
                            isText = part instanceof CharSequence;
                        }
                        if (isText) {
                            builder.append((CharSequence) part);
                            continue;
                        }
                        if (part instanceof Character) {
                            builder.append(((Character) part).charValue());
                            continue;
                        }
                        builder.append(String.valueOf(part));
                    }
                    builder.append("");
                    accountText = builder.toString();
                    Intrinsics.checkExpressionValueIsNotNull(accountText, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                }
            }
            tvRow.setText(accountText);
        } else {
            Intrinsics.checkNotNullParameter(helper, "helper");
            throw null;
        }
    }

    public MineCardItemAdapter(int layoutResId) {
        super(layoutResId);
    }
}
