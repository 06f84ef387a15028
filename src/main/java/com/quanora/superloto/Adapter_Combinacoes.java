/*
 * ArrayAdapter of combination strings on the platform's one-line item layout. The list screen and
 * the search listener fill it through addItem and empty it through clearItems.
 */
package com.quanora.superloto;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The saved combinations screen's list: a row shows a combination's text, one line per line of it.
 */
public class Adapter_Combinacoes extends ArrayAdapter<String> {

    public Adapter_Combinacoes(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void clearItems() {
        clear();
    }

    public void addItem(String combination, int lotteryType) {
        add(combination);
    }
}
