package com.seltaro.whale.account.adapter;

import com.seltaro.whale.account.book.adapter.SelectAccountBookAdapter;

/**
 * The popup's book list: the same cells as the select-book dialog.
 */
public class PopWindowAccountBookAdapter extends SelectAccountBookAdapter {
}
