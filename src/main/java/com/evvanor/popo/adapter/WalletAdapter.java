package com.evvanor.popo.adapter;

/**
 * The wallet tabs' history rows: the same withdrawal rows as the history screen's.
 */
public class WalletAdapter extends MoneyHistoryAdapter {
}
