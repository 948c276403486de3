package com.evvanor.popo.adapter;

/**
 * The "新人" list's card: the same card as the "推荐" list's.
 */
public class TwoRecyclerAdapter extends OneRecyclerAdapter {
}
