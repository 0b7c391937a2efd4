/*
 * Lays out a RecyclerView that uses AdpaterPointHistory over two history items parsed with Gson,
 * then checks each row's bound texts and the colour of the amount for each transaction type.
 */
package com.velrero.electricalquiz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrero.electricalquiz.models.ItemPointHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdpaterPointHistoryTest {

    @Test
    public void showsRowsWithCreditGreenAndDebitRed() {
        Context context = RuntimeEnvironment.getApplication();
        // The TypeToken keeps the generic list type, so Gson builds ItemPointHistory elements
        // rather than maps.
        ArrayList<ItemPointHistory> items = new Gson().fromJson(
                "[{tran_type:'credit',amount:'50',remarks:'Quiz',inserted_at:'2026-12-01'},"
                        + "{tran_type:'debit',amount:'20',remarks:'Redeem',inserted_at:'2026-12-02'}]",
                new TypeToken<ArrayList<ItemPointHistory>>() {}.getType());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new AdpaterPointHistory(items, context));
        // Measuring and laying out at 480 by 800 pixels makes the list create and bind its view
        // holders without a window; both rows fit, so two children exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        AdpaterPointHistory.MyViewHolder credit = (AdpaterPointHistory.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("2026-12-01", credit.tvDate.getText().toString());
        assertEquals("Quiz", credit.tvRemarks.getText().toString());
        // The amount is shown as the raw string, with no sign or formatting added.
        assertEquals("50", credit.tvAmt.getText().toString());
        assertEquals(Color.parseColor("#2ABF88"), credit.tvAmt.getCurrentTextColor());
        AdpaterPointHistory.MyViewHolder debit = (AdpaterPointHistory.MyViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(Color.parseColor("#ff0000"), debit.tvAmt.getCurrentTextColor());
    }
}
